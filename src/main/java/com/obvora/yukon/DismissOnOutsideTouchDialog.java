/*
 * Dialog that closes itself when the back key is released, or when its content leaves a touch
 * release unhandled, such as a tap outside the content views. Keys other than back get the default
 * handling.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

class DismissOnOutsideTouchDialog extends Dialog {
	final StatsDialog owner;
	
	DismissOnOutsideTouchDialog(StatsDialog owner, Context context, int theme) {
		super(context, theme);
		this.owner = owner;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean processedKey = true;
		// The back key's press is also reported as handled, so only its release acts.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP)
				dismiss();
		} else {
			processedKey = super.dispatchKeyEvent(event);
		}
		return processedKey;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touches go to the content first; the dialog closes only on a release no view took.
		boolean processedKey = super.dispatchTouchEvent(event);
		if (!processedKey) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				dismiss();
			}
		}
		return true;
	}
}
