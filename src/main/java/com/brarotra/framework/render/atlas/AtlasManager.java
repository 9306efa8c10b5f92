/*
 * Caches one AtlasRegion per atlas resource id and exports their rectangles to native code. On its
 * first call, init records the resource class and creates a region for each id that IndexScanner
 * finds under the "altas" prefix; later calls instead make every region retry its texture lookup.
 * loadTextureId maps an atlas id back to its field name and takes the text before the first
 * underscore as the bitmap name.
 */
package com.brarotra.framework.render.atlas;

import com.brarotra.framework.bitmap.BitmapCache;
import com.brarotra.framework.util.IndexScanner;
import com.brarotra.ndk.JNILibrary;

import java.util.HashMap;

public class AtlasManager {

	private static final AtlasManager instance = new AtlasManager();
	
	private boolean initialized;
	private Class resourceClass;
	private HashMap<Integer, AtlasRegion> regions = new HashMap<Integer, AtlasRegion>();
	
	private AtlasManager()
	{
	}
	
	public static AtlasManager getInstance()
	{
		return instance;
	}
	
	public AtlasRegion getRegion(Integer atlas)
	{
		// A region is created and cached on first request, so any id, scanned or not, gets a
		// region.
		if (!regions.containsKey(atlas))
		{
			AtlasRegion region = new AtlasRegion(atlas);
			regions.put(atlas, region);
		}
		return regions.get(atlas);
	}
	
	public void init(Class rClass)
	{
		if (!initialized)
		{
			resourceClass = rClass;
			
			if (rClass != null)
			{
				int[] indices = IndexScanner.getIntsByPrefix(rClass, "altas", null);
				for (int i = 0; i < indices.length; ++i)
				{
					getRegion(indices[i]);
				}
			}
			
			initialized = true;
		}
		else
		{
			for (AtlasRegion region : regions.values())
				region.updateUvs();
		}
	}
	
	public Integer loadTextureId(Integer atlasId)
	{
		String name = IndexScanner.getNameByValue(resourceClass, atlasId.intValue());
		int index = name.indexOf('_');
		// The name must contain an underscore; a field named "ui_button" would look up the bitmap
		// "ui".
		return BitmapCache.getInstance().getResourceId(name.substring(0, index));
	}
	
	public void uploadTextureData()
	{
		// Six ints per region (atlas id, texture id or -1, x, y, width, height) plus a closing 0,
		// so two regions give 13 ints. Regions appear in HashMap iteration order.
		int[] datas = new int[regions.size() * 6 + 1];
		int index = 0;
		for (AtlasRegion region : regions.values())
		{
			datas[index++] = region.getAtlasId();
			
			Integer resId = region.getTextureId();
			if (resId == null)
				resId = -1;
			datas[index++] = resId;
			
			datas[index++] = region.getX();
			datas[index++] = region.getY();
			datas[index++] = region.getWidth();
			datas[index++] = region.getHeight();
		}
		datas[index++] = 0;
		JNILibrary.setTextureData(datas);
	}
	
	public boolean hasRegion(Integer atlas)
	{
		return regions.containsKey(atlas);
	}
}
