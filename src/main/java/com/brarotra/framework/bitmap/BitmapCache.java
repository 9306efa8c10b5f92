/*
 * Resolves integer bitmap ids to decoded Android bitmaps or to their pixel sizes, from three
 * sources: image files found by scanning a directory, regions of atlas sheets known to
 * AtlasManager, and app resources. A process-wide singleton holds the file table and a size cache.
 * init must run first, because it sets the id base that decides which ids count as files and
 * starts file ids there. decodeBitmap and computeSize test the sources in the same order: file
 * range, then atlas, then resource. The load helpers recycle any intermediate bitmap they create,
 * so the caller gets one result.
 */
package com.brarotra.framework.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.render.atlas.AtlasManager;
import com.brarotra.framework.render.atlas.AtlasRegion;
import com.brarotra.framework.scene.ViewUtils;
import com.brarotra.framework.util.AssetUtils;
import com.brarotra.framework.util.IndexScanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BitmapCache
{
	private static BitmapCache INSTANCE = new BitmapCache();
	private int baseResId;
	private static final int MAX_FILES = 1000;
	/**
	 * Maps each file id to its FileEntry; addFileEntry hands out these ids one by one, starting at
	 * baseResId.
	 */
	private HashMap fileEntries = new HashMap();
	private boolean initialized;
	private int nextId;
	private Class resourceClass;
	/**
	 * Sizes per id, filled lazily by getCachedSize and never cleared here.
	 */
	private HashMap sizeCache = new HashMap();
	
	private BitmapCache()
	{
		
	}
	
	/**
	 * The sheet id goes back through loadBitmap, so it may itself be a file or resource id; a
	 * missing sheet gives null.
	 */
	private static Bitmap loadAtlasRegion(int regionId)
	{
		AtlasRegion region = AtlasManager.getInstance().getRegion(regionId);
		Bitmap mapSheet = BitmapCache.loadBitmap(region.getTextureId());
		Bitmap map = null;
		if (mapSheet != null)
		{
			map = Bitmap.createBitmap(mapSheet, region.getX(), region.getY(), region.getWidth(), region.getHeight());
			// The full sheet is recycled once the region is copied (unless the region is the whole
			// sheet), so each call decodes the sheet again.
			if (map != mapSheet)
				mapSheet.recycle();
		}
		return map;
	}
	
	public static Bitmap loadScaled(int resId, int scaleWidth, int scaleHeight)
	{
		Bitmap bitmap = loadBitmap(resId);
		if (bitmap != null)
		{
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, false);
			// The source is recycled unless scaling returned it unchanged, so callers only ever get
			// one usable bitmap.
			if (scaled != bitmap)
				bitmap.recycle();
			return scaled;
		}
		return null;
	}
	
	public static Bitmap loadCropped(int resId, int startX, int startY, int regionWidth, int regionHeight)
	{
		Bitmap mapSheet = loadBitmap(resId);
		if (mapSheet != null)
		{
			Bitmap map = Bitmap.createBitmap(mapSheet, startX, startY, regionWidth, regionHeight);
			if (map != mapSheet)
				mapSheet.recycle();
			return map;
		}
		return null;
	}
	
	public static Bitmap decodeBitmap(Context context, Integer bitmapId)
	{
		Bitmap newBitmap = null;
		// Null, zero and negative ids decode nothing and give null.
		if (bitmapId != null && bitmapId > 0)
		{
			BitmapFactory.Options ops = new BitmapFactory.Options();
			// inScaled false keeps the stored pixel size instead of scaling by screen density.
			ops.inScaled = false;
			
            if (isFileBacked(bitmapId))
            {
            	FileEntry entry = (FileEntry) getInstance().fileEntries.get(bitmapId);
                try (FileInputStream in = new FileInputStream(entry.file))
                {
                    // A file that has gone missing gives a null bitmap.
                    newBitmap = BitmapFactory.decodeStream(in, null, ops);
                } catch (IOException e) { }
            }
            else if (AtlasManager.getInstance().hasRegion(bitmapId))
    			newBitmap = loadAtlasRegion(bitmapId);
            else
            	newBitmap = BitmapFactory.decodeResource(context.getResources(), bitmapId, ops);
		}

		return newBitmap;
	}
	
	public static BitmapCache getInstance()
	{
		return INSTANCE;
	}
	
	public static Bitmap loadBitmap(Integer bitmapId)
    {
        Context context = ViewUtils.getActivity();
        return decodeBitmap(context, bitmapId);
    }
	
	public static Vector2 computeSize(Integer bitmapId)
	{
		Vector2 size = null;
		if (bitmapId != null && bitmapId > 0)
		{
			BitmapFactory.Options ops = new BitmapFactory.Options();
			ops.inScaled = false;
			// inJustDecodeBounds reads only the dimensions into outWidth and outHeight, so no
			// pixels are allocated.
			ops.inJustDecodeBounds = true;
			
	        if (isFileBacked(bitmapId))
            {
            	FileEntry entry = (FileEntry) getInstance().fileEntries.get(bitmapId);
                try (FileInputStream in = new FileInputStream(entry.file))
                {
                     BitmapFactory.decodeStream(in, null, ops);
                     size = new Vector2(ops.outWidth, ops.outHeight);
                } catch (IOException e) { }
            }
	        else if (AtlasManager.getInstance().hasRegion(bitmapId))
	        {
		        // Atlas regions take their size from the region record, with no decoding.
		        AtlasRegion region = AtlasManager.getInstance().getRegion(bitmapId);
		        size = new Vector2(region.getWidth(), region.getHeight());
	        }
	        else
	        {
		        BitmapFactory.decodeResource(ViewUtils.getActivity().getResources(), bitmapId, ops);
		        size = new Vector2(ops.outWidth, ops.outHeight);
	        }
		}
		return size;
	}
	
	/**
	 * Linear search over all file entries; gives null when no file has this name.
	 */
	private Integer findIdByName(String name)
	{
        for (Iterator iterator = this.fileEntries.entrySet().iterator(); iterator.hasNext();)
		{
			Map.Entry entry = (Map.Entry)iterator.next();
			FileEntry fileEntry = (FileEntry)entry.getValue();
			if (fileEntry.name.equals(name))
				return (Integer)entry.getKey();
		}
		return null;
	}
	
	// Ids from baseResId up to MAX_FILES above it refer to bitmaps loaded from files
	private static boolean isFileBacked(Integer bitmapId)
	{
		 // With baseResId 5000, id 5003 gives index 3 and is file-backed, while 6000 gives 1000
		 // and is not.
		 int fileIndex = bitmapId - getInstance().baseResId;
		 return fileIndex >= 0 && fileIndex < MAX_FILES;
	}
	
	public int addFileEntry(File file, String name)
	{
		fileEntries.put(nextId, new FileEntry(file, name));
		// Returns the id just used and then advances, so ids are consecutive in the order files
		// are added.
		return nextId++;
	}
	
	public Vector2 getCachedSize(Integer bitmapId)
	{
		// Only the first lookup per id computes. A failed computation is stored as 1x1 and
		// returned from then on instead of being retried.
		if (!sizeCache.containsKey(bitmapId))
		{
			Vector2 size = computeSize(bitmapId);
			if (size != null)
				sizeCache.put(bitmapId, size);
			else
				sizeCache.put(bitmapId, new Vector2(1, 1));
		}
		return (Vector2)sizeCache.get(bitmapId);
	}
	
	public void init(Class resourceIds, int baseResId)
	{
		// Only the first call sets the resource class and id base; later calls just rescan the
		// images directory.
		if (!initialized)
		{
			resourceClass = resourceIds;
			this.baseResId = baseResId;
			nextId = this.baseResId;
			initialized = true;
		}
		rescan();
	}
	
	public void scanDirectory(String path)
	{
		ArrayList files = new ArrayList();
		ArrayList names = new ArrayList();
		AssetUtils.listFiles(path, names, files);
		for (int i = 0; i < names.size(); i++)
		{
			// Names already registered are skipped, so a rescan adds only new files and existing
			// ids keep their values. Both lists are read at the same index, so each name is paired
			// with its file.
			if (findIdByName((String)names.get(i)) == null)
				addFileEntry((File)files.get(i), (String)names.get(i));
		}
	}
	
	public Integer getResourceId(String name)
	{
		// File names win over same-named ids found in the class given to init.
		Integer resId = findIdByName(name);
		if (resId == null)
			resId = IndexScanner.getIntByName(resourceClass, name);

		return resId;
	}
	
	public void rescan()
	{
		scanDirectory(AssetUtils.getImagesPath());
	}
}
