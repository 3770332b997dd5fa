package com.obvora.yukon;

import android.app.Dialog;

class ShowImportFailTask implements Runnable
{
	ShowImportFailTask(StatsImportThread statsImportThread) {
		this.uploadThread = statsImportThread;
	}
	
	public void run() {
        Dialog dialog = uploadThread.owner.createNoticeDialog(uploadThread.owner.theme.settings.failMessage());
        uploadThread.owner.showDialog(dialog);
	}
	
	final StatsImportThread uploadThread;
}
