/*
 * Bordered frame that passes each touch to its children but always reports it handled, so the
 * stats dialog never treats a touch on the frame as unhandled.
 */
package com.obvora.yukon;

import android.content.Context;
import android.view.MotionEvent;

import com.obvora.graphics.BaseTheme;
import com.obvora.widget.BorderedFrame;

class ScreenTouchLayout extends BorderedFrame {
	final StatsDialog owner;
	
	ScreenTouchLayout(StatsDialog owner, Context context, BaseTheme theme) {
		super(context, theme);
		this.owner = owner;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		super.dispatchTouchEvent(event);
		return true;
	}  
}
