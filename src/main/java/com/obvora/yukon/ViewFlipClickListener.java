/*
 * Handles the stats page buttons. Id 381 slides back to the previous page with left-to-right
 * animations and then removes the last page from the flipper; id 397 opens the settings dialog.
 */
package com.obvora.yukon;

import android.view.View;

class ViewFlipClickListener implements View.OnClickListener {
	final StatsDialog owner;
	
	ViewFlipClickListener(StatsDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == 381) {
		  owner.container.setInAnimation(owner.createSlideInFromLeft());
		  owner.container.setOutAnimation(owner.createSlideOutToRight());
		  // The end listener is attached before showPrevious, so it is in place when that
		  // out-animation runs and can restore the scroll bar.
		  owner.container.getOutAnimation().setAnimationListener(new FlipAnimationEndListener(this));
		  owner.container.showPrevious();
		  owner.container.removeViewAt(owner.container.getChildCount() - 1);
	    } else if (v.getId() == 397) {
          owner.createSettingsDialog().show();	
	    }
	}
}
