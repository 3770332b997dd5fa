package com.obvora.yukon;

class ShowExportResultTask implements Runnable
{
	ShowExportResultTask(StatsExportThread statsExportThread, String response) {
		this.exportThread = statsExportThread;
		this.response = response;
	}
	
	private final String response;
	
	public void run() 
	{
        // put the code returned by the server into the message template
        final String body = GameView.replaceFirst(exportThread.owner.theme.strings.resultTemplate(), "\u0001", response);
        exportThread.owner.showDialog(exportThread.owner.createNoticeDialog(body));
	}
	
	final StatsExportThread exportThread;
}
