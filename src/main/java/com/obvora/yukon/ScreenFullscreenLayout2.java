/*
 * Stats sub-dialog root layout that mirrors the theme window's fullscreen flag onto its dialog's
 * window each time the layout is resized.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

class ScreenFullscreenLayout2 extends LinearLayout {
	final StatsDialog owner;
	private final Dialog dialog;
	
	ScreenFullscreenLayout2(StatsDialog owner, Context context, Dialog dialog) {
		super(context);
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	  super.onSizeChanged(w, h, oldw, oldh);
	  // A cleared flag on the theme window clears it on the dialog, and a set flag sets it, so the
	  // two windows match after each resize.
	  if ((owner.theme.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0)
	    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	  else
	    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
