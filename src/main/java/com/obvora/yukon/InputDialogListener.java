/*
 * Handles the input dialog's buttons by view id. Id 301 just closes it. Id 331 closes it, shows a
 * progress message and then passes the typed text to the owner's sendString.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class InputDialogListener implements View.OnClickListener {
	  final Dialog dialog;
	  private final EditText input;
	  final StatsDialog owner;
	  
	  InputDialogListener(StatsDialog owner, Dialog dialog, EditText input) {
	     this.owner = owner;
		 this.input = input;
		 this.dialog = dialog;
	  }


	  public void onClick(View v) 
	  {
		  if (v.getId() == 301)
			  dialog.dismiss();
		  else if (v.getId() == 331) {
			  dialog.dismiss();

			  // The progress message is shown before the text is sent.
			  owner.showDialog(owner.createSimpleDialog(owner.theme.strings.progressMessage()));

			  owner.sendString(input.getText().toString());
		  }
	  }
}
