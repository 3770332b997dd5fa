package com.obvora.yukon;

import android.view.View;
import android.view.animation.Animation;

/**
 * Forward twin of FlipAnimationEndListener: once the summary page has slid out, its vertical
 * scrollbars are turned off (the back flip turns them on again) and the new page takes the focus.
 */
class AnimationEndListener implements Animation.AnimationListener {
	final StatsDialog owner;
	private final View page;
	
	AnimationEndListener(StatsDialog owner, View page) {
		this.owner = owner;
		this.page = page;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	  // Runs only once the slide has ended, so the scrollbar stays on while the page is still
	  // moving.
	  owner.scrollView.setVerticalScrollBarEnabled(false);
	  page.requestFocus();
	}
}
