package com.obvora.yukon;

/**
 * Posted by the export thread when the request throws while that thread is still current. It shows
 * the fail notice.
 */
class ShowExportFailTask implements Runnable
{
	ShowExportFailTask(StatsExportThread statsExportThread) {
		this.exportThread = statsExportThread;
	}
	
	public void run() {
        exportThread.owner.showDialog(exportThread.owner.createNoticeDialog(exportThread.owner.theme.strings.failMessage()));
	}
	
	final StatsExportThread exportThread;
}
