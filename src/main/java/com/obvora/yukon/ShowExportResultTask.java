package com.obvora.yukon;

import android.app.Dialog;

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
        final String body = GameView.replaceFirst(exportThread.owner.theme.settings.resultTemplate(), "\u0001", response);
        Dialog dialog = exportThread.owner.createNoticeDialog(body);
        exportThread.owner.showDialog(dialog);
	}
	
	final StatsExportThread exportThread;
}
