// Stand-in for com.dralerex.DownloadService of the ad wall's SDK (listed in the manifest), which
// com.dralerex.AdWallActivity starts with startService to download a listed app. It downloads
// nothing: the service is started and binds to nothing.
package com.dralerex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
