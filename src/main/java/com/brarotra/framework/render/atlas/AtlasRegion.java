/*
 * Describes one texture sub-rectangle, read from an integer-array resource as x, y, width, height,
 * together with its UVs in QUAD_TEXCOORDS corner order.
 */
package com.brarotra.framework.render.atlas;

import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.bitmap.BitmapCache;
import com.brarotra.framework.scene.ViewUtils;

public class AtlasRegion {

	private Integer textureId;
	private float[] uvs;
	private Integer atlasId;
	private final int[] rect;
	
	public AtlasRegion(int atlas)
	{
		atlasId = atlas;
		rect = ViewUtils.getResources().getIntArray(atlas);
		updateUvs();
	}
	
	public void updateUvs()
	{
		// Retries on every call until the lookup gives a positive id; after that the UVs are
		// fixed, and later calls do nothing.
		if (textureId == null || textureId <= 0)
		{
			textureId = AtlasManager.getInstance().loadTextureId(atlasId);
			if (textureId != null && textureId > 0)
			{
				Vector2 texture = getTextureSize();
				
				// A half-texel inset keeps sampling inside the rectangle: x 0 and width 64 on a
				// 256-wide texture give u from 0.5/256 to 63.5/256.
				float u0 = (rect[0] + 0.5f) / texture.x;
				float v0 = (rect[1] + 0.5f) / texture.y;
				float u1 = (rect[0] + rect[2] - 0.5f) / texture.x;
				float v1 = (rect[1] + rect[3] - 0.5f) / texture.y;
				
				uvs = new float[]{ u0, v0,
								   u0, v1,
								   u1, v0,
								   u1, v1,};
			}
		}
	}
	
	public Vector2 getTextureSize()
	{
		return BitmapCache.getInstance().getCachedSize(textureId);
	}
	
	public Integer getAtlasId() {
		return atlasId;
	}

	public Integer getTextureId() {
		return textureId;
	}
	
	public int getX()
	{
		return rect[0];
	}
	
	public int getY()
	{
		return rect[1];
	}
	
	public int getWidth()
	{
		return rect[2];
	}
	
	public int getHeight()
	{
		return rect[3];
	}
	
	public float getAspectRatio()
	{
		// Height over width: a region 64 wide and 32 high gives 0.5.
		return (float)getHeight() / getWidth();
	}
}
