package com.obvora.yukon;

import android.app.Dialog;

class ShowExportFailTask implements Runnable
{
	ShowExportFailTask(StatsExportThread statsExportThread) {
		this.exportThread = statsExportThread;
	}
	
	public void run() {
        Dialog dialog = exportThread.owner.createNoticeDialog(exportThread.owner.theme.settings.failMessage());
        exportThread.owner.showDialog(dialog);
	}
	
	final StatsExportThread exportThread;
}
