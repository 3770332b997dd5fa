/*
 * Runs after a successful import. It redraws the owner's stats from the newly read data, then
 * dismisses the owner's current dialog.
 */
package com.obvora.yukon;

class UploadFinishTask implements Runnable
{
	UploadFinishTask(StatsImportThread statsImportThread) {
		this.uploadThread = statsImportThread;
	}
	
	public void run() 
	{
		uploadThread.owner.refreshStats();
		uploadThread.owner.dismissDialog(uploadThread.owner.currentDialog);
	}
	
	final StatsImportThread uploadThread;
}
