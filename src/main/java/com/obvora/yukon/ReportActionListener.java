/*
 * Turns a click on one of five report buttons into a share request. Ids 320, 321, 322, 329 and 333
 * select message kinds 0 to 4; the owner builds the message for that kind, and share receives the
 * same kind number. The menu dialog closes after any click.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.view.View;

class ReportActionListener implements View.OnClickListener {
	final StatsDialog owner;
	private final Dialog dialog;
	
	ReportActionListener(StatsDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
    public void onClick(View v) {
      final String subject = owner.theme.strings.getReportSubject();
      if (v.getId() == 320) {
        final String text = owner.buildMessage(0);
        owner.parent.share(0, subject, text);
      } else if (v.getId() == 321) {
        final String text = owner.buildMessage(1);
        owner.parent.share(1, null, text);
      } else if (v.getId() == 322) {
        final String text = owner.buildMessage(2);
        owner.parent.share(2, subject, text);
      } else if (v.getId() == 329) {
        // Kinds 3 and 4 get no separate subject; instead the subject, a colon and a blank line
        // head the text.
        final String text = new StringBuilder(String.valueOf(subject)).append(":\n\n").append(owner.buildMessage(3)).toString();
        owner.parent.share(3, null, text);
      } else if (v.getId() == 333) {
        final String text = new StringBuilder(String.valueOf(subject)).append(":\n\n").append(owner.buildMessage(4)).toString();
        owner.parent.share(4, null, text);
      }
      dialog.dismiss();
    }
}
