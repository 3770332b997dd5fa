/*
 * Animation listener that acts only when an animation ends, switching off its fill-after flag; the
 * start and repeat callbacks do nothing.
 */
package com.obvora.yukon;

import android.view.animation.Animation;

class AnimationResetListener implements Animation.AnimationListener {
	AnimationResetListener(BoardScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		animation.setFillAfter(false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	final BoardScreen owner;
}
