/*
 * Animates a card moving from one pile to another by interpolating the owner's dragOrigin between
 * a start point and an end point, and sets movingCard while it runs. Both points are computed in
 * onAnimationStart from the piles at that moment, so setPages must be called before the animation
 * starts. In game state 5 the two points coincide, and the owner's rotationAngle sweeps through
 * half a turn instead, in a direction chosen by reverse. Callbacks are forwarded to a delegate,
 * and the end marks the destination column dirty.
 */
package com.obvora.yukon;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.obvora.graphics.Point;

class PageTurnAnimation extends Animation implements Animation.AnimationListener {

	// Variables
	final BoardScreen owner;
	/**
	 * These points are reused and overwritten on each start.
	 */
	private final Point startPoint = new Point(0, 0);
	private final Point endPoint = new Point(0, 0);
	/**
	 * The game state captured at start. applyTransformation reads it, so a state change in
	 * mid-animation does not switch the behaviour.
	 */
	private int mode;
	private int fromPage;
	private int toPage;
	private boolean reverse;
	AnimationListener delegateListener;

	// Constructor
	public PageTurnAnimation(BoardScreen owner) {
		this.owner = owner;
	}

	// Set Pages
	public void setPages(int fromPage, int toPage, boolean reverse) {
		this.fromPage = fromPage;
		this.toPage = toPage;
		this.reverse = reverse;
		// The overridden setter only stores a delegate, so this super call registers the object
		// itself as the listener.
		super.setAnimationListener(this);
		// In state 5 the angle is preset to where the sweep begins, 0 when reversing and 180
		// otherwise, so the first frame does not jump.
		if (this.owner.owner.getState() == 5) {
			if (reverse) {
				this.owner.rotationAngle = 0;
			} else {
				this.owner.rotationAngle = 180;
			}
		}
	}

	// Apply Transformation
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (this.mode == 5) {
			if (this.reverse) {
				// The reverse sweep runs from 0 to -180 and the forward sweep from 180 to 360.
				// Both cover half a turn.
				owner.rotationAngle = -interpolatedTime * 180;
			} else {
				owner.rotationAngle = 180 + (interpolatedTime * 180);
			}
		}
		// This is linear interpolation. For example, start x 100 and end x 300 at time 0.25 give
		// 150. In mode 5 the start and end match, so the position does not change.
		owner.dragOrigin.x = (int) (startPoint.x + (endPoint.x - startPoint.x) * interpolatedTime);
		owner.dragOrigin.y = (int) (startPoint.y + (endPoint.y - startPoint.y) * interpolatedTime);
		owner.movingCard = true;
	}

	// Reset Animation On End
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.movingCard = false;
		owner.markColumnDirty(this.toPage);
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
		
		this.mode = owner.owner.getState();
		if (this.mode == 5) {
			// deckStates is indexed by page - 4, so fromPage must be at least 4 here and in the
			// branches below.
			DeckState column = owner.deckStates[this.fromPage - 4];
			startPoint.x = column.posX;
			startPoint.y = column.posY;
			endPoint.x = column.posX;
			endPoint.y = column.posY;
			owner.view.getSound().playState(7);
		} else {
			owner.view.getSound().playState(4);
			IntStack fromPile = owner.owner.getPiles().pile(this.fromPage);
			IntStack toPile = owner.owner.getPiles().pile(this.toPage);

			// Set Start and End Points
			if (fromPile.getCapacity() == 1) {
				DeckState column = owner.deckStates[this.fromPage - 4];
				startPoint.x = column.posX + BoardScreen.hoverOffset;
				startPoint.y = column.posY + BoardScreen.hoverOffset;
				if (fromPile.size() > 0) {
					startPoint.y += BoardScreen.stackOffsetYMax;
				}
			} else {
				Point point = owner.getCardPosition(this.fromPage);
				startPoint.x = point.x + BoardScreen.hoverOffset;
				startPoint.y = point.y + BoardScreen.hoverOffset;
			}

			if (toPile.getCapacity() == 1) {
				DeckState column = owner.deckStates[this.toPage - 4];
				endPoint.x = column.posX;
				endPoint.y = column.posY;
				// Control type 0 also adds the hover offset at the destination. Other control
				// types end exactly at the column or card position.
				if (owner.view.getControlType() == 0) {
					endPoint.x += BoardScreen.hoverOffset;
					endPoint.y += BoardScreen.hoverOffset;
				}
				if (toPile.size() > 0) {
					endPoint.y += BoardScreen.stackOffsetYMax;
				}
			} else {
				Point point = owner.getCardPosition(this.toPage);
				endPoint.x = point.x;
				endPoint.y = point.y;
				if (owner.view.getControlType() == 0) {
					endPoint.x += BoardScreen.hoverOffset;
					endPoint.y += BoardScreen.hoverOffset;
				}
			}			
		}

		// Set current render point
		owner.dragOrigin.x = startPoint.x;
		owner.dragOrigin.y = startPoint.y;
		owner.movingCard = true;
	}

	// Set Animation Listener
	@Override
	public void setAnimationListener(AnimationListener listener) {
		this.delegateListener = listener;
	}

}
