/*
 * Root layout of a message dialog. On every size change it copies the fullscreen flag from the
 * theme's window onto the dialog's window.
 */
package com.obvora.yukon;

import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

class DialogContentLayout extends LinearLayout 
{

	DialogContentLayout(MessageDialog dialog, Context context)
	{
		super(context);
		this.dialog = dialog;
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		// The flag is always either set or cleared here. After each resize the dialog therefore
		// matches the theme window, even if that window changed while the dialog was open.
		if ((dialog.owner.theme.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0)
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	final MessageDialog dialog;
}
