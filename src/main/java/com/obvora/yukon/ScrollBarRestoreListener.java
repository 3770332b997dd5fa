/*
 * When its animation ends, the options page view's vertical scroll bar is enabled again, the same
 * as ScrollBarAnimListener; other events are ignored.
 */
package com.obvora.yukon;

import android.view.animation.Animation;

class ScrollBarRestoreListener implements Animation.AnimationListener {
	final OptionsDialog owner;

	ScrollBarRestoreListener(OptionsDialog owner) {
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
