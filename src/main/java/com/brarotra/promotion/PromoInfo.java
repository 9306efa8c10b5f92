/*
 * Describes one promotion and persists it under the cache dir. The constructor writes the image as
 * title.png and then serializes itself to an info file; saveInfo stamps the time it was shown and
 * rewrites that file. isExpired compares that stamp with intervalMillis to limit how often the
 * dialog appears.
 */
package com.brarotra.promotion;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

class PromoInfo implements Serializable
{
	String packageId;
	
	String title;
	
	long intervalMillis;
	
	private String imagePath;
	
	/**
	 * Stays zero until saveInfo runs, so a freshly built info counts as expired at once.
	 */
	private long savedTime;
	
	public PromoInfo(String dir, String packageId, String title, long interval, byte[] image)
	{
		this.packageId = packageId;
		this.title = title;
		intervalMillis = interval;
		
		if (image != null)
		{
			// Example: a dir ending in /.promo/ and title abc give /.promo/abc.png. The file is
			// written only if its canonical path stays inside dir; otherwise imagePath is cleared
			// and no info file is written.
			imagePath = dir + title + ".png";
			if (isInsideDir(String.valueOf(dir), imagePath) && StorageUtil.saveBytes(imagePath, image, false))
			{
				String infoPath = dir + "info";
				StorageUtil.saveObject(infoPath, this, true);
			}
			else
			{
				imagePath = null;
			}
		}	
	}
	
	private static boolean isInsideDir(String dir, String path)
	{
		try
		{
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The trailing separator keeps a sibling such as /a/promo2 from matching base
			// /a/promo.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	public BitmapDrawable getImage(Resources r)
	{
		try
		{
			// Decodes the saved file on each call; a missing path or any decoding error gives
			// null.
			return ((imagePath != null) ? new BitmapDrawable(r, imagePath) : null);
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public void saveInfo(String dir)
	{
		savedTime = System.currentTimeMillis();
		String infoPath = dir + "info";
		StorageUtil.saveObject(infoPath, this, true);
	}
	
	public boolean isExpired()
	{
		return packageId != null && title != null && imagePath != null &&
				(System.currentTimeMillis() - savedTime) > intervalMillis;
	}
}
