/*
 * Handles a stats dialog's buttons by view id. Id 301 only closes the dialog, and 310 clears the
 * game's current stats, redraws them, then closes.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.view.View;

class DialogButtonListener implements View.OnClickListener {
	  final Dialog dialog;
	  
	  final StatsDialog owner;
	  
	  DialogButtonListener(StatsDialog owner, Dialog dialog) {
	     this.owner = owner;
		 this.dialog = dialog;
	  }


	  public void onClick(View v) 
	  {
		  if (v.getId() == 301)
			  dialog.dismiss();
		  else if (v.getId() == 310) {
			  owner.parent.game.clearCurrentStats();
			  owner.refreshStats();
			  dialog.dismiss();
		  }
	  }
}
