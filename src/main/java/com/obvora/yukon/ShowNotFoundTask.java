package com.obvora.yukon;

/**
 * Posted by the import thread when the server replies 404. It shows the owner's not-found notice
 * in a notice dialog.
 */
class ShowNotFoundTask implements Runnable 
{
	ShowNotFoundTask(StatsImportThread statsImportThread) {
		this.uploadThread = statsImportThread;
	}
	
	public void run() 
	{
		uploadThread.owner.showDialog(uploadThread.owner.createNoticeDialog(uploadThread.owner.theme.strings.notFoundMessage()));
	}
	
	final StatsImportThread uploadThread;
}
