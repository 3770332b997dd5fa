package com.obvora.yukon;

/**
 * Posted when a 200 import reply cannot be read into the game's stats. It shows the same error
 * notice as a server error.
 */
class ShowUploadErrorTask implements Runnable
{
	ShowUploadErrorTask(StatsImportThread statsImportThread) {
		this.uploadThread = statsImportThread;
	}
	
	public void run() 
	{
		uploadThread.owner.showDialog(uploadThread.owner.createNoticeDialog(uploadThread.owner.theme.strings.errorMessage()));
	}
	
	final StatsImportThread uploadThread;
}
