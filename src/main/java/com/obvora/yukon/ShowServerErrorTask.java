package com.obvora.yukon;

class ShowServerErrorTask implements Runnable
{
	ShowServerErrorTask(StatsImportThread statsImportThread) {
		this.uploadThread = statsImportThread;
	}
	
	public void run() 
	{
		uploadThread.owner.showDialog(uploadThread.owner.createNoticeDialog(uploadThread.owner.theme.settings.errorMessage()));
	}
	
	final StatsImportThread uploadThread;
}
