/*
 * Posted by the export thread when the server's reply code is not 200. It shows the owner's error
 * notice.
 */
package com.obvora.yukon;

class ShowExportErrorTask implements Runnable
{
	ShowExportErrorTask(StatsExportThread statsExportThread) {
		this.exportThread = statsExportThread;
	}
	
	public void run() 
	{
		exportThread.owner.showDialog(exportThread.owner.createNoticeDialog(exportThread.owner.theme.strings.errorMessage()));
	}
	
	final StatsExportThread exportThread;
}
