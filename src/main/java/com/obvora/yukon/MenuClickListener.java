/*
 * Handles the stats menu buttons. Id 310 opens the info dialog and 331 opens the entry dialog. Id
 * 330 shows a progress dialog, writes all stats values into memory and passes the bytes to the
 * owner to send. The menu dialog is dismissed after any click, whatever the id.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

class MenuClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final StatsDialog owner;
	
	MenuClickListener(StatsDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
	  if (v.getId() == 310) {
	    owner.createInfoDialog().show();
	  } else if (v.getId() == 331) {
	    owner.createEntryDialog().show();
	  } else if (v.getId() == 330) {
      final Dialog waitDialog = owner.createSimpleDialog(owner.theme.strings.progressMessage());
      owner.showDialog(waitDialog);

		    // Serialize the 66 stats values, which is what the import reads back, and send them.
		    try {
		      // The whole record is built in a byte array first, so sendBytes receives it as one
		      // piece.
		      final ByteArrayOutputStream bout = new ByteArrayOutputStream();
		      final DataOutputStream dataOutputStream = new DataOutputStream(bout);
		      owner.parent.game.writeAllStats(dataOutputStream);
		      final byte[] data = bout.toByteArray();
		      dataOutputStream.close();
		      bout.close();
		      owner.sendBytes(data);
		    } catch (Exception ex) {
		    }
	  }
	  dialog.dismiss();
	}
}
