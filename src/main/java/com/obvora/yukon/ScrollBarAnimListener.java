/*
 * Turns the options page view's vertical scroll bar back on when the animation it listens to ends;
 * start and repeat do nothing.
 */
package com.obvora.yukon;

import android.view.animation.Animation;

class ScrollBarAnimListener implements Animation.AnimationListener {
	final OptionsDialog owner;

	ScrollBarAnimListener(OptionsDialog owner) {
		this.owner = owner;
	}

	public void onAnimationEnd(Animation animation) {
		owner.pageView.setVerticalScrollBarEnabled(true);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
