/*
 * Background thread that POSTs a byte payload to the stats server's import endpoint. On a 200
 * reply it reads the response straight into the game's stats through readStats. It reports by
 * posting to the owner's container: UploadFinishTask on success, ShowUploadErrorTask if reading
 * fails, ShowNotFoundTask for 404, ShowServerErrorTask for other codes and ShowImportFailTask for
 * any other exception. The owner's worker is checked before sending and after the reply, so a
 * request that is no longer current exits without posting.
 */
package com.obvora.yukon;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class StatsImportThread extends Thread 
{
	StatsImportThread(StatsDialog owner, byte[] payload) 
	{
		this.owner = owner;
		this.payload = payload;
	}

	public void run() 
	{
		HttpURLConnection importURL = null;
		OutputStream reqStream = null;
		DataInputStream inStream = null;
		
		try 
		{
	         URL url = new URL(StatsDialog.statsServer + "/stats/import/");
	         importURL = (HttpURLConnection)url.openConnection();
				
			// a newer request has replaced this one
			if (owner.worker != this)
				return;

            importURL.setRequestMethod("POST");
            importURL.setDoOutput(true);
            importURL.setRequestProperty("Content-Type", "application/octet-stream");
            importURL.setRequestProperty("Content-Length", String.valueOf(payload.length));

            reqStream = importURL.getOutputStream();
         
	        reqStream.write(payload);           
            reqStream.flush();
         
            int respCode = importURL.getResponseCode();
            
            // Checked again after the blocking reply, because the dialog may have been dismissed
            // while waiting. In that case readStats is never called.
            if (owner.worker != this)
            	return;

            if (respCode == 200) {
	            // An IOException from reading the stats is caught here, so it gets the
	            // upload-error notice rather than the generic fail notice from the outer catch.
	            try
	            {
	            	inStream = new DataInputStream(importURL.getInputStream());
	            	owner.parent.game.readStats(inStream);
	         
	            	owner.container.post(new UploadFinishTask(this));
	            }
	            catch (IOException e)
	            {
	 	        	owner.container.post(new ShowUploadErrorTask(this));
	            }
	         }
	         else if (respCode == 404)
	        	owner.container.post(new ShowNotFoundTask(this)); 
	         else
	        	owner.container.post(new ShowServerErrorTask(this)); 
		}
		catch (Exception x) {
	        // If this thread has been replaced or its dialog dismissed, the exception is dropped
	        // silently.
	        if (owner.worker == this)
	 	        owner.container.post(new ShowImportFailTask(this));
		   } 
	    finally {
	    	// Each close has its own try, so the request stream and the connection are still
	    	// released if closing the input fails.
	    	try 
	    	{
	           if (inStream != null)
	              inStream.close();
	        } catch (Exception x) {
	        }
	    	try 
	    	{
	           if (reqStream != null)
	        	   reqStream.close();
	        } catch (Exception x) {
	        }
	    	try 
	    	{
	           if (importURL != null)
	        	   importURL.disconnect();
	        } catch (Exception x) {
	        }
	    }       
	}

	final StatsDialog owner;
	private final byte[] payload;
}
