package com.obvora.yukon;

/**
 * Posted by the import thread when the request throws while that thread is still the owner's
 * worker. It shows the fail notice.
 */
class ShowImportFailTask implements Runnable
{
	ShowImportFailTask(StatsImportThread statsImportThread) {
		this.uploadThread = statsImportThread;
	}
	
	public void run() {
        uploadThread.owner.showDialog(uploadThread.owner.createNoticeDialog(uploadThread.owner.theme.strings.failMessage()));
	}
	
	final StatsImportThread uploadThread;
}
