package com.obvora.yukon;

import android.content.Context;
import android.view.MotionEvent;

import com.obvora.graphics.BaseTheme;
import com.obvora.widget.BorderedFrame;

/**
 * Bordered frame that hands touches to its children and then reports every touch as handled, so
 * none counts as unhandled for its enclosing stats dialog.
 */
class TouchBlockingLayout extends BorderedFrame {
	final StatsDialog owner;
	
	TouchBlockingLayout(StatsDialog owner, Context context, BaseTheme theme) {
		super(context, theme);
		this.owner = owner;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		super.dispatchTouchEvent(event);
		return true;
	}
}
