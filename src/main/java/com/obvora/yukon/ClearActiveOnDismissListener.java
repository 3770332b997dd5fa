/*
 * When the message dialog closes, clearing the owner's worker makes any running export or import
 * thread drop its result.
 */
package com.obvora.yukon;

import android.content.DialogInterface;

class ClearActiveOnDismissListener implements DialogInterface.OnDismissListener 
{
	ClearActiveOnDismissListener(MessageDialog dialog) 
	{
		this.dialog = dialog;
	}

	public void onDismiss(DialogInterface dialogInterface) {
		dialog.owner.worker = null;
	}
	
	final MessageDialog dialog; 
}
