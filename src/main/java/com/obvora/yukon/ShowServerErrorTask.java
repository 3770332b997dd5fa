package com.obvora.yukon;

/**
 * Posted when the import reply code is neither 200 nor 404. It shows the owner's generic error
 * notice as a dialog.
 */
class ShowServerErrorTask implements Runnable
{
	ShowServerErrorTask(StatsImportThread statsImportThread) {
		this.uploadThread = statsImportThread;
	}
	
	public void run() 
	{
		uploadThread.owner.showDialog(uploadThread.owner.createNoticeDialog(uploadThread.owner.theme.strings.errorMessage()));
	}
	
	final StatsImportThread uploadThread;
}
