/*
 * Dialog that closes itself through its StatsDialog owner when the centre or back key is released,
 * or when any touch is released. Touches never reach its content, because every touch event is
 * reported as handled without default dispatch.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

class ConfirmDismissDialog extends Dialog {
	final StatsDialog owner;
	
	ConfirmDismissDialog(StatsDialog owner, Context context, int theme) {
		super(context, theme);
		this.owner = owner;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	  // Only the release of these two keys closes the dialog; their press goes to the default
	  // handling.
	  boolean processedKey = true;
	  if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_BACK))
        owner.dismissDialog(this);
	  else
        processedKey = super.dispatchKeyEvent(event);
	  return processedKey;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	  if (event.getAction() == MotionEvent.ACTION_UP)
	    owner.dismissDialog(this);
	  return true;
	}
}
