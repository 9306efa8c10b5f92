/*
 * Static bridge between the Java app and its native game code: native entry points for lifecycle,
 * frame stepping, texture and animation data and file slots, plus two Java helpers that native
 * code can call to upload a cached bitmap into the bound GL texture or read a cached size. Both
 * helpers pack width and height into one int, so one return value carries both.
 */
package com.brarotra.ndk;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.brarotra.framework.bitmap.BitmapCache;
import com.brarotra.framework.geometry.Vector2;

import java.io.FileDescriptor;

import javax.microedition.khronos.opengles.GL10;

public class JNILibrary
{
	public static int screenWidth;
	public static int screenHeight;
	
	public static GL10 gl;
	
	public static final native void deviceReset(int screenWidth, int screenHeight);
	public static final native void step(float delta);
	public static final native void appEnd();
	public static final native void appStart();

	public static final native void bindTexture(int index);
	
	// Uploads the bitmap to the bound texture; returns width in the high 16 bits, height in the low 16 bits
	public static int texImage2D(int id)
	{
		Bitmap bitmap = BitmapCache.loadBitmap(id);
		// Example: a 300x200 bitmap packs as 300 << 16 | 200 = 19661000, and the caller reads
		// height back from the low 16 bits, so each side must fit in 16 bits.
		int bitmapSize = bitmap.getWidth() << 16 | bitmap.getHeight();
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// GLUtils has already copied the pixels into GL, so the bitmap is recycled here and must
		// not be used again.
		bitmap.recycle();
		return bitmapSize;
	}
	
	public static final native void setTextureData(int[] textures);
	public static final native void setAnimationData(int[] textures);
	
	// Returns the cached size packed as width << 16 | height
	public static int getTexSize(int id)
	{
		Vector2 bitmapSize = BitmapCache.getInstance().getCachedSize(id);
		// Float sizes are truncated toward zero before packing.
		return (int)bitmapSize.x << 16 | (int)bitmapSize.y;
	}
	
	public static final native void passNativeFileInfo(int slotId, FileDescriptor fileDescriptor, int offset, int length);
}
