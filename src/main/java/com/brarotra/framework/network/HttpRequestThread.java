/*
 * Runs one HTTP request on its own thread and posts the outcome to an Android Handler as a Message
 * whose data is a Bundle. get or postWithParser stores a GetTask or PostTask and starts the
 * thread, and run executes that task, which calls back into runGet or runPost here. On HTTP 200
 * both of these fill the Bundle through the ResponseParser. On other status codes or I/O errors
 * they put a "response" status string instead, then pass the Bundle to sendResult. A cancel flag
 * shared between threads stops delivery.
 */
package com.brarotra.framework.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestThread extends Thread
{
    /**
     * Written by cancel on the caller's thread and read in sendResult on the worker thread, so it
     * is volatile.
     */
    private volatile boolean cancelled;
    private final Handler handler;
    public static DefaultResponseHandler defaultParser = new DefaultResponseHandler();

    /**
     * Set before start, so the started thread sees it; a Thread can only be started once, so each
     * instance carries a single request.
     */
    private RequestTask task;

    public HttpRequestThread(Handler handler)
    {
        this.handler = handler;
    }

    private void sendResult(Bundle bundle)
    {
        try
        {
            // A cancelled request delivers nothing, even when its response has already arrived.
            if (handler != null && !cancelled)
            {
                Message msg = handler.obtainMessage();
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
        catch (Exception ex)
        {

        }
    }

    final void runGet(String url, ResponseParser parser)
    {
        Bundle bundle = new Bundle();
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setDoInput(true);
            connection.connect();
            // Only a 200 reaches the parser; any other status, such as 404, is reported as
            // NoConnection.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                parser.parse(connection.getInputStream(), bundle);
            }
            else
            {
                bundle.putString("response", "NoConnection");
            }
        }
        catch (IOException ex)
        {
            // Connection failures, including the 10000 ms connect timeout, become OutOfService.
            bundle.putString("response", "OutOfService");
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        // Runs after disconnect, so both HTTP outcomes and IOException failures post a bundle.
        sendResult(bundle);
    }

    final void runPost(String url, Object object, ResponseParser parser)
    {
        Bundle bundle = new Bundle();
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-type", "application/x-java-serialized-object");
            connection.connect();
            OutputStream outputStream = connection.getOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(outputStream);  
            oos.writeObject(object);  
            oos.flush();  
            // The body must be fully written and closed before getResponseCode, which completes
            // the request and waits for the reply.
            oos.close();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                parser.parse(connection.getInputStream(), bundle);
            }
            else
            {
                bundle.putString("response", "NoConnection");
            }
        }
        catch (IOException ex)
        {
            bundle.putString("response", "OutOfService");
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        sendResult(bundle);
    }

    public void cancel()
    {
        cancelled = true;
        interrupt();
    }

    public void get(String url, ResponseParser parser)
    {
        task = new GetTask(this, url, parser);
        start();
    }

    /**
     * Uses the shared defaultParser as parser.
     */
    public void post(String url, Object object)
    {
        postWithParser(url, object, defaultParser);
    }

    public void postWithParser(String url, Object object, ResponseParser parser)
    {
        task = new PostTask(this, url, object, parser);
        start();
    }

    @Override
    public void run()
    {
        // Without a prior get or post there is no task, and the thread ends at once.
        if (task != null)
        {
            task.execute();
        }
    }
}
