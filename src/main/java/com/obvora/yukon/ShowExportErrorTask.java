package com.obvora.yukon;

import android.app.Dialog;

class ShowExportErrorTask implements Runnable
{
	ShowExportErrorTask(StatsExportThread statsExportThread) {
		this.exportThread = statsExportThread;
	}
	
	public void run() 
	{
		Dialog dialog = exportThread.owner.createNoticeDialog(exportThread.owner.theme.settings.errorMessage());
	    exportThread.owner.showDialog(dialog);
	}
	
	final StatsExportThread exportThread;
}
