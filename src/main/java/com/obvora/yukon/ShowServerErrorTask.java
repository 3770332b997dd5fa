package com.obvora.yukon;

import android.app.Dialog;

class ShowServerErrorTask implements Runnable
{
	ShowServerErrorTask(StatsImportThread statsImportThread) {
		this.uploadThread = statsImportThread;
	}
	
	public void run() 
	{
		Dialog dialog = uploadThread.owner.createNoticeDialog(uploadThread.owner.theme.settings.errorMessage());
	    uploadThread.owner.showDialog(dialog);
	}
	
	final StatsImportThread uploadThread;
}
