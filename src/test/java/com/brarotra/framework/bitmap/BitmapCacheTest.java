/*
 * Loads real drawables and atlas regions through BitmapCache on a Robolectric activity. Scaled and
 * cropped loads must return live bitmaps, and an atlas entry must report its region's size, 512 by
 * 32.
 */
package com.brarotra.framework.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.blowup.master.R;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.render.atlas.AtlasManager;
import com.brarotra.framework.scene.ViewUtils;
import com.brarotra.framework.util.AssetUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest
{
	@Before
	public void setUp()
	{
		// A freshly built activity is registered before each test, ahead of any bitmap request.
		ViewUtils.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void fullSizeScaleOrCropIsUsable()
	{
		// Both loads ask for 32 by 32 pixels; isRecycled being false means the bitmap can still be
		// drawn.
		assertFalse(BitmapCache.loadScaled(R.drawable.star, 32, 32).isRecycled());
		assertFalse(BitmapCache.loadCropped(R.drawable.star, 0, 0, 32, 32).isRecycled());
	}

	@Test
	public void atlasRegionSizeIsTheRegions()
	{
		AssetUtils.setAppName("test");
		BitmapCache.getInstance().init(R.drawable.class, 520093696);
		// The atlas manager is given the array resource class only after the cache has been set
		// up.
		AtlasManager.getInstance().init(R.array.class);
		Vector2 size = BitmapCache.getInstance().getCachedSize(R.array.altas1_mainmenu_bottom);
		assertEquals(512, size.x, 0);
		assertEquals(32, size.y, 0);
	}
}
