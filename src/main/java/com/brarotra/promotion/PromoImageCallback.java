/*
 * Receives the downloaded promotion image and builds a PromoInfo from it plus the fields parsed
 * earlier; that constructor writes the image and info files. The result becomes the manager's
 * current info, and any failure leaves the old info in place.
 */
package com.brarotra.promotion;

import java.io.InputStream;

class PromoImageCallback implements StreamCallback
{
	final PromoInfoCallback parent;
	
	private final String packageId;
	private final String title;
	private final long intervalMillis;
	
	PromoImageCallback(PromoInfoCallback parent, String packageId, String title, long intervalMillis)
	{
		this.parent = parent;
		this.packageId = packageId;
		this.title = title;
		this.intervalMillis = intervalMillis;
	}

	@Override
	public void onLoaded(InputStream is) 
	{
		try
		{
			byte[] buffer = PromoManager.readBytes(is);
			parent.manager.info = new PromoInfo(StorageUtil.getCacheDir(), packageId, title, intervalMillis, buffer);
		}
		catch (Exception e) 
		{
		}
	}

}
