/*
 * Re-enables the vertical scroll bar of the stats dialog's scroll view once the page flip's
 * out-animation ends; ViewFlipClickListener attaches it before flipping.
 */
package com.obvora.yukon;

import android.view.animation.Animation;

class FlipAnimationEndListener implements Animation.AnimationListener {
	final ViewFlipClickListener owner;
	
	FlipAnimationEndListener(ViewFlipClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	  owner.owner.scrollView.setVerticalScrollBarEnabled(true);
	}
}
