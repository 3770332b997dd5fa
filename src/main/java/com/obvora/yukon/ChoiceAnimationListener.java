package com.obvora.yukon;

import android.view.View;
import android.view.animation.Animation;

/**
 * Forward flip to a sub-page: once the main page has slid out, its vertical scroll bar is turned
 * off (the return listeners turn it on again) and the new page takes the focus.
 */
class ChoiceAnimationListener implements Animation.AnimationListener {
	final OptionsDialog owner;
	private final View page;

	ChoiceAnimationListener(OptionsDialog owner, View page) {
		this.owner = owner;
		this.page = page;
	}

	public void onAnimationEnd(Animation animation) {
		// Runs only once the slide has ended, so the scroll bar stays on while the page is still
		// moving.
		owner.pageView.setVerticalScrollBarEnabled(false);
		page.requestFocus();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
