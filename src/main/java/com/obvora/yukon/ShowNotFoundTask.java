package com.obvora.yukon;

import android.app.Dialog;

class ShowNotFoundTask implements Runnable 
{
	ShowNotFoundTask(StatsImportThread statsImportThread) {
		this.uploadThread = statsImportThread;
	}
	
	public void run() 
	{
		Dialog dialog = uploadThread.owner.createNoticeDialog(uploadThread.owner.theme.settings.notFoundMessage());
	    uploadThread.owner.showDialog(dialog);
	}
	
	final StatsImportThread uploadThread;
}
