/*
 * Root layout of the number pad dialog. On each size change it sets or clears FLAG_FULLSCREEN on
 * that dialog's window to match the theme window, using the same test the dialog's constructor
 * uses to pick its style.
 */
package com.obvora.yukon;

import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

class ShellFullscreenLayout extends LinearLayout {
	final NumberPadDialog owner;
	
	ShellFullscreenLayout(NumberPadDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if ((owner.config.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0)
			owner.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			owner.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
