package com.obvora.yukon;

class ShowUploadErrorTask implements Runnable
{
	ShowUploadErrorTask(StatsImportThread statsImportThread) {
		this.uploadThread = statsImportThread;
	}
	
	public void run() 
	{
		uploadThread.owner.showDialog(uploadThread.owner.createNoticeDialog(uploadThread.owner.theme.settings.errorMessage()));
	}
	
	final StatsImportThread uploadThread;
}
