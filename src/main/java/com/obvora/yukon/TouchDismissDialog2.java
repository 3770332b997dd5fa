/*
 * Dialog that closes when the Back key is released or when a touch is released without its content
 * consuming it. Every touch event is reported as handled.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

class TouchDismissDialog2 extends Dialog 
{
	TouchDismissDialog2(StatsDialog owner, Context context, int theme)
	{
		super(context, theme);
		this.owner = owner;
	}
	
	public boolean dispatchKeyEvent (KeyEvent event)
    {
		boolean isHandled = false;
		
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP)
				dismiss();
			isHandled = true;
		} 
		
		if (!isHandled)
			isHandled = super.dispatchKeyEvent(event);
		
		return isHandled;
    }
	
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Content views get the touch first. Only an ACTION_UP they did not consume dismisses the
		// dialog, and returning true stops the event going further.
		boolean consume = super.dispatchTouchEvent(event);
		if (!consume && event.getAction() == MotionEvent.ACTION_UP)
			dismiss();
		
		return true;
	}
	
	final StatsDialog owner;
}
