/*
 * Fades the owner's drag sprite out. On start it shows the sprite at full alpha, each frame lowers
 * dragAlpha from 255 toward 0, and on end it hides the sprite. The object registers itself as the
 * animation's listener and forwards every callback to a separately set delegate.
 */
package com.obvora.yukon;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeAnimation extends Animation implements Animation.AnimationListener {

	// Variables
	final BoardScreen owner;
	AnimationListener delegateListener;

	// Constructor
	public FadeAnimation(BoardScreen owner) {
		this.owner = owner;
		// setAnimationListener is overridden to store only a delegate, so the super call is what
		// keeps this object as the real listener.
		super.setAnimationListener(this);
	}

	// Apply Transformation
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// For example, interpolatedTime 0.5 gives (int) 127.5, which is 127.
		owner.dragAlpha = (int) (255 * (1 - interpolatedTime));
	}

	// On Animation End
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.hasDragSprite = false;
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
		// On start the delegate runs before the sprite is shown. On end the sprite is hidden
		// before the delegate runs.
		owner.dragAlpha = 255;
		owner.hasDragSprite = true;
	}

	@Override
	public void setAnimationListener(AnimationListener listener) {
		this.delegateListener = listener;
	}

}
