/*
 * Closes the dialog on the Back key: it dismisses when the key is released and consumes both press
 * and release. Any other key goes to the normal Dialog handling.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

class BackDismissDialog extends Dialog 
{
	BackDismissDialog(StatsDialog owner, Context context, int themeId) {
		super(context, themeId);
		this.owner = owner;
	}

	@Override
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
	
	final StatsDialog owner;
}
