/*
 * Moves a prerendered sprite of cards from one pile to another by interpolating the owner's
 * spritePosition between startOffset and endOffset, plus the card margin. Both offsets are filled
 * by ScrollFrameTask, which onAnimationStart queues on the owner's view only when the game state
 * is 1. setRange must therefore supply the pile indexes and the card count before the animation
 * starts. Callbacks are forwarded to a delegate, and the end hides the drag sprite.
 */
package com.obvora.yukon;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.obvora.graphics.Point;

class ScrollAnimation extends Animation implements Animation.AnimationListener {

	// Variables
	final BoardScreen owner;
	final Point startOffset = new Point(0, 0);
	final Point endOffset = new Point(0, 0);
	int fromIndex;
	int toIndex;
	int shiftCount;
	Animation.AnimationListener delegateListener;
	/**
	 * The game state read at start, which decides whether the frame task is queued.
	 */
	private int state;
	
	// Frame Task
	private final Runnable frameTask = new ScrollFrameTask(this);

	// Constructor
	ScrollAnimation(BoardScreen owner) {
		this.owner = owner;
	}

	// Set Range
	public void setRange(int fromIndex, int toIndex, int shiftCount) {
		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
		this.shiftCount = shiftCount;
		// This super call registers the object itself, because the overridden setter only stores a
		// delegate.
		super.setAnimationListener(this);
	}

	// Apply Transformation
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// cardMargin is added back because ScrollFrameTask draws the cards at minus cardMargin
		// inside the offscreen frame.
		owner.spritePosition.x = (int) (startOffset.x + (endOffset.x - startOffset.x) * interpolatedTime) + BoardScreen.cardMargin.width;
		owner.spritePosition.y = (int) (startOffset.y + (endOffset.y - startOffset.y) * interpolatedTime) + BoardScreen.cardMargin.height;
	}

	// On Animation End
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.hasDragSprite = false;
		if (this.delegateListener != null) {
			this.delegateListener.onAnimationEnd(animation);
		}
	}

	// On Animation Repeat
	@Override
	public void onAnimationRepeat(Animation animation) {
		if (this.delegateListener != null) {
			this.delegateListener.onAnimationRepeat(animation);
		}
	}

	// On Animation Start
	@Override
	public void onAnimationStart(Animation animation) {
		if (this.delegateListener != null) {
			this.delegateListener.onAnimationStart(animation);
		}

		// Queue Sprite Task
		this.state = this.owner.owner.getState();
		// In any other state no offsets are recomputed, so the interpolation uses whatever
		// startOffset and endOffset already hold.
		if (this.state == 1) {
			this.owner.view.queueEvent(frameTask);
		}
	}

	// Set Animation Listener
	@Override
	public void setAnimationListener(AnimationListener listener) {
		this.delegateListener = listener;
	}

}
