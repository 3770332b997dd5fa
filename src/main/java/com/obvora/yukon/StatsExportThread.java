/*
 * Background thread that POSTs a byte payload to the stats server's export endpoint and reports
 * back by posting tasks to the owner's container. The first line of a 200 reply goes to
 * ShowExportResultTask, any other code to ShowExportErrorTask, and an exception to
 * ShowExportFailTask. Before sending and after the reply, it checks that it is still the owner's
 * worker and otherwise stops without posting, so a dismissed or replaced request never shows a
 * dialog.
 */
package com.obvora.yukon;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class StatsExportThread extends Thread 
{
	StatsExportThread(StatsDialog owner, byte[] payload) 
	{
		this.owner = owner;
		this.payload = payload;
	}

	public void run() 
	{
		HttpURLConnection exportURL = null;
		OutputStream reqStream = null;
		InputStream inStream = null;
		
		try 
		{
			URL url = new URL(StatsDialog.statsServer + "/stats/export/");
            exportURL = (HttpURLConnection)url.openConnection();
            
            // openConnection does not connect yet, so stopping here sends nothing to the server.
            if (owner.worker != this)
            	return;

            exportURL.setRequestMethod("POST");
            exportURL.setDoOutput(true);
            exportURL.setRequestProperty("Content-Type", "application/octet-stream");
            // Content-Length is the payload's byte count, for example "48" for a 48-byte array.
            exportURL.setRequestProperty("Content-Length", String.valueOf(payload.length));

            reqStream = exportURL.getOutputStream();
         
	        reqStream.write(payload);           
            reqStream.flush();
         
            // getResponseCode blocks until the server answers. The worker is checked again
            // afterwards because the dialog may have closed in the meantime.
            int respCode = exportURL.getResponseCode();
            if (owner.worker != this)
            	return;
            if (respCode == 200) {
            	inStream = exportURL.getInputStream();
            	BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
            	String importCode = rd.readLine();
            	rd.close();
            	
            	owner.container.post(new ShowExportResultTask(this, importCode));     
            }
            else
            	owner.container.post(new ShowExportErrorTask(this)); 
		}
		catch (Exception x) {
	        // A request that is no longer current swallows its exception without any message.
	        if (owner.worker == this)
	 	        owner.container.post(new ShowExportFailTask(this));
		   } 
	    finally {
	    	// Each resource is closed in its own try, so a failure closing one still lets the
	    	// others close and disconnect.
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
	           if (exportURL != null)
	        	   exportURL.disconnect();
	        } catch (Exception x) {
	        }
	    }       
	}

	final StatsDialog owner;
	private final byte[] payload;
}
