/*
 * Performs one HTTP request on its own thread and hands the response body to a StreamCallback when
 * the status is 200. It writes the shared PromoManager state as it goes: Connecting at the start,
 * Connected after the callback returns, and NotConnected on any other status or exception, so a
 * later startFetch can try again. The connection is disconnected in finally, so the callback must
 * finish reading the stream before it returns.
 */
package com.brarotra.promotion;

import java.net.HttpURLConnection;
import java.net.URL;

class HttpFetchThread extends Thread
{
	final PromoManager manager;
	
	private String url;
	private boolean useGet;
	private StreamCallback callback;
	
	public HttpFetchThread(PromoManager manager, String url,
			StreamCallback callback, boolean useGet)
	{
		this.manager = manager;
		this.url = url;
		this.callback = callback;
		this.useGet = useGet;
	}

	@Override
	public void run()
	{
		manager.state = ConnectionState.Connecting;
		
		HttpURLConnection connection = null;
		try
		{
			URL serverAddress = new URL(url);
			connection = (HttpURLConnection) serverAddress.openConnection();
			// timeoutSeconds of 30 gives 30000 ms, used for both the connect and the read timeout.
			connection.setConnectTimeout((int)(PromoManager.timeoutSeconds * 1000));
			connection.setReadTimeout((int)(PromoManager.timeoutSeconds * 1000));
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-type", "text/plain;charset=UTF-8");
			
			if (useGet)
				connection.setRequestMethod("GET");
				
			connection.connect();

			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK)
			{
				callback.onLoaded(connection.getInputStream());
				manager.state = ConnectionState.Connected;
			}
			else
				manager.state = ConnectionState.NotConnected;
		}
		catch (Exception e)
		{
			manager.state = ConnectionState.NotConnected;		
		}
		finally
		{
			if (connection != null)
				connection.disconnect();
		}
	}
}
