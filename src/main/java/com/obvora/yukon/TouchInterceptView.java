/*
 * Bordered frame that passes touches on to its children but always reports them as consumed, so
 * its parent treats every touch landing inside it as handled.
 */
package com.obvora.yukon;

import android.content.Context;
import android.view.MotionEvent;
import com.obvora.graphics.BaseTheme;
import com.obvora.widget.BorderedFrame;

class TouchInterceptView extends BorderedFrame 
{
	TouchInterceptView(StatsDialog owner, Context context, BaseTheme theme)
	{
		super(context, theme);
		this.owner = owner;
	}

    @Override
	public boolean dispatchTouchEvent(MotionEvent event) 
	{
		super.dispatchTouchEvent(event);
		return true;
	}
	
    final StatsDialog owner;
}
