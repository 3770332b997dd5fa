package com.obvora.yukon;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.obvora.graphics.Point;

/**
 * Moves a card between piles, or flips it in place when the game state is 5.
 */
class PageTurnAnimation extends Animation implements Animation.AnimationListener {

	// Variables
	final BoardRenderer owner;
	private final Point startPoint = new Point(0, 0);
	private final Point endPoint = new Point(0, 0);
	private int mode;
	private int fromPage;
	private int toPage;
	private boolean reverse;
	AnimationListener delegateListener;

	// Constructor
	public PageTurnAnimation(BoardRenderer owner) {
		this.owner = owner;
	}

	// Set Pages
	public void setPages(int fromPage, int toPage, boolean reverse) {
		this.fromPage = fromPage;
		this.toPage = toPage;
		this.reverse = reverse;
		// Keeps itself as the internal listener; setAnimationListener only stores the delegate.
		super.setAnimationListener(this);
		// In state 5 the flip angle is preset so the rotation starts from the matching side.
		if (this.owner.game.getState() == 5) {
			if (reverse) {
				this.owner.flipAngle = 0;
			} else {
				this.owner.flipAngle = 180;
			}
		}
	}

	// Apply Transformation
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The mode is captured at start, so a state change during the animation does not switch
		// between flipping and moving.
		if (this.mode == 5) {
			if (this.reverse) {
				owner.flipAngle = -interpolatedTime * 180;
			} else {
				// Runs from 180 to 360 degrees, while the reverse direction runs from 0 to -180.
				owner.flipAngle = 180 + (interpolatedTime * 180);
			}
		}
		owner.movePoint.x = (int) (startPoint.x + (endPoint.x - startPoint.x) * interpolatedTime);
		owner.movePoint.y = (int) (startPoint.y + (endPoint.y - startPoint.y) * interpolatedTime);
		owner.animating = true;
	}

	// Reset Animation On End
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.animating = false;
		// The destination column is redrawn only after the move has ended.
		owner.refreshColumn(this.toPage);
		if (this.delegateListener != null) {
			this.delegateListener.onAnimationEnd(animation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		if (this.delegateListener != null) {
			this.delegateListener.onAnimationRepeat(animation);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (this.delegateListener != null) {
			this.delegateListener.onAnimationStart(animation);
		}
		
		this.mode = owner.game.getState();
		if (this.mode == 5) {
			// A flip stays in place, so the start and end points are the same.
			DeckState column = owner.columns[this.fromPage - 4];
			startPoint.x = column.posX;
			startPoint.y = column.posY;
			endPoint.x = column.posX;
			endPoint.y = column.posY;
			owner.gameView.getSound().play(7);
		} else {
			owner.gameView.getSound().play(4);
			IntStack fromPile = owner.game.getPiles().getPile(this.fromPage);
			IntStack toPile = owner.game.getPiles().getPile(this.toPage);

			// Set Start and End Points
			if (fromPile.getCapacity() == 1) {
				DeckState column = owner.columns[this.fromPage - 4];
				// The card starts lifted by the hover offset.
				startPoint.x = column.posX + BoardRenderer.hoverOffset;
				startPoint.y = column.posY + BoardRenderer.hoverOffset;
				if (fromPile.getSize() > 0) {
					startPoint.y += BoardRenderer.stackOffsetYMax;
				}
			} else {
				Point point = owner.getCardPosition(this.fromPage);
				startPoint.x = point.x + BoardRenderer.hoverOffset;
				startPoint.y = point.y + BoardRenderer.hoverOffset;
			}

			if (toPile.getCapacity() == 1) {
				DeckState column = owner.columns[this.toPage - 4];
				endPoint.x = column.posX;
				endPoint.y = column.posY;
				// The hover lift is kept at the destination only when the control type is 0.
				if (owner.gameView.getControlType() == 0) {
					endPoint.x += BoardRenderer.hoverOffset;
					endPoint.y += BoardRenderer.hoverOffset;
				}
				if (toPile.getSize() > 0) {
					endPoint.y += BoardRenderer.stackOffsetYMax;
				}
			} else {
				Point point = owner.getCardPosition(this.toPage);
				endPoint.x = point.x;
				endPoint.y = point.y;
				if (owner.gameView.getControlType() == 0) {
					endPoint.x += BoardRenderer.hoverOffset;
					endPoint.y += BoardRenderer.hoverOffset;
				}
			}			
		}

		// Set current render point
		owner.movePoint.x = startPoint.x;
		owner.movePoint.y = startPoint.y;
		owner.movingCard = true;
	}

	// Set Animation Listener
	@Override
	public void setAnimationListener(AnimationListener listener) {
		this.delegateListener = listener;
	}

}
