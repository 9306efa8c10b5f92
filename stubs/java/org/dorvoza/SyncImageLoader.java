// Stand-in for org.dorvoza.SyncImageLoader of the ad wall's SDK: com.dralerex.AdWallActivity's
// list loads each app icon through it (loadImage), holds loading while the list scrolls (lock,
// unlock) and limits it to the rows near the visible ones (setLoadLimit). This one fetches the
// icon on a thread and hands it to the listener on the main thread; it keeps no cache.
package org.dorvoza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

public class SyncImageLoader
{
	public interface OnImageLoadListener
	{
		public void onImageLoad(Integer position, Bitmap bitmap);

		public void onError(Integer position);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean locked;
	private int startLoadLimit = 0;
	private int stopLoadLimit = Integer.MAX_VALUE;

	public SyncImageLoader(Context context, String cacheDir)
	{
	}

	public void lock()
	{
		locked = true;
	}

	public void unlock()
	{
		locked = false;
	}

	public void setLoadLimit(int start, int end)
	{
		startLoadLimit = start;
		stopLoadLimit = end;
	}

	public void loadImage(final Integer position, final String imageUrl, final OnImageLoadListener listener)
	{
		if (locked || position < startLoadLimit || position > stopLoadLimit)
			return;
		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream is = new URL(imageUrl).openStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (Exception e) {
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					public void run() {
						if (result != null)
							listener.onImageLoad(position, result);
						else
							listener.onError(position);
					}
				});
			}
		}).start();
	}
}
