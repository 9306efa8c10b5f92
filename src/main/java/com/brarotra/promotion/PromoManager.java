/*
 * Coordinates the promotion. startFetch must run first: it records the package name, points
 * storage at the promo folder, loads any cached info and starts the background info fetch.
 * showIfReady then posts the dialog on the view's thread once canShow passes. The fetch threads
 * write info and showPromo, both volatile, and the UI thread reads them. state is shared with
 * HttpFetchThread and lets startFetch skip a new request while one is running.
 */
package com.brarotra.promotion;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class PromoManager
{
	public static final PromoManager Instance = new PromoManager();
	static float timeoutSeconds = 30;
	
	
	ConnectionState state = ConnectionState.NotConnected;
	
	/**
	 * The last-modified time of the cached info file, or 0 when none was loaded; it is sent with
	 * the info request.
	 */
	private long infoTime;
	volatile PromoInfo info;
	
	volatile boolean showPromo;
	
	private boolean initialized;
	
	private String packageName;
	
	/**
	 * Reads line by line and appends '\n' after each line, so any read text ends with a newline; a
	 * null stream gives null.
	 */
	public static String readText(InputStream is, String encoding) throws IOException
	{
		if (is != null)
		{
			StringBuilder sb = new StringBuilder();
			BufferedReader br = new BufferedReader(new InputStreamReader(is, encoding));
			String line;
			while ((line = br.readLine()) != null) 
			{
				sb.append(line).append('\n');
			}
			return sb.toString();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Scans the installed packages case-insensitively; a null name returns false without querying.
	 */
	public static boolean isPackageInstalled(Context context, String packageName)
	{
		boolean result = false;
		
		if (packageName == null)
			return result;
		
		final List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) 
		{
		    final PackageInfo packageInfo = packages.get(i);
		    if (packageInfo.packageName.equalsIgnoreCase(packageName))
		    {
		    	result = true;
		    	break;
		    }
		}
		
		return result;
	}
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1; the stream is not closed here.
	 */
	public static byte[] readBytes(InputStream is) throws IOException
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (true)
	    {
			int length = is.read(buffer);
	    	if (-1 == length)
	    		break;
	    	os.write(buffer, 0, length);
	    }
		return os.toByteArray();
	}
	
	// Shown only when the server allows it, the interval has passed and the promoted app is not installed yet.
	private boolean canShow(Context context)
	{
		// initialized becomes true only in startFetch, so showIfReady shows nothing until
		// startFetch has run.
		return initialized && showPromo && info != null && info.isExpired() && !isPackageInstalled(context, info.packageId);
	}
	
	private PromoManager()
	{
		
	}
	
	/**
	 * Runs only when no info is in memory; a missing or unreadable file leaves info null and
	 * infoTime unchanged.
	 */
	private void loadCachedInfo()
	{
		if (info == null)
		{
			String infoPath = StorageUtil.getCacheDir() + "info";
			info = (PromoInfo)StorageUtil.readObjectFromFile(infoPath, true);
			if (info != null)
			{
				File file = StorageUtil.getExistingFile(infoPath);
				infoTime = file.lastModified();
			}
		}
	}
	
	public BitmapDrawable getImage(Resources r)
	{
		return info != null ? info.getImage(r) : null;
	}
	
	public String getTitle()
	{
		return info != null ? info.title : null;
	}
	
	public synchronized void startFetch(Context context)
	{
		if (!initialized)
		{
			packageName = context.getPackageName();
			StorageUtil.setCategory("promo");
			
			loadCachedInfo();
			initialized = true;
		}
		
		// While state is Connecting or Connected, later calls start no new request.
		if (state.equals(ConnectionState.NotConnected))
		{
			// Set here under the lock, before the thread starts, so a second startFetch call
			// cannot launch a duplicate request.
			state = ConnectionState.Connecting;
			String url = "http://203.0.113.10/api/g_pro?upd=" + Long.toString(infoTime);
			HttpFetchThread thread = new HttpFetchThread(this, url, new PromoInfoCallback(this), false);
			thread.start();
		}
	}
	
	public void showIfReady(Context context, View view)
	{
		if (canShow(context))
		{
			// view.post runs the task on the view's UI thread, where the dialog can be shown.
			view.post(new ShowDialogTask(this, context));
		}
	}

	public String getPackageName() 
	{
		return packageName;
	}

	public String getMarketUrl() 
	{
		return info != null ? "market://details?id=" + info.packageId : null;
	}
}
