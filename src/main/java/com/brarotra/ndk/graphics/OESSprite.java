/*
 * Owning Java handle to a native sprite that uses integer coordinates. The native object is
 * created in the constructor, set up through setters for texture, color, scale, size and position,
 * queried for its geometry and for hit tests, and drawn with draw(). Each method forwards its
 * stored address to NDK_GraphicsJNI. delete() sets that address to 0, so no other method should be
 * called after it.
 */
package com.brarotra.ndk.graphics;

public class OESSprite
{
  /**
   * Read from native code once, when the class is loaded.
   */
  public final static int NO_INVERSE = NDK_GraphicsJNI.OESSprite_NoInverse_get();
  public final static int INVERSE_X = NDK_GraphicsJNI.OESSprite_InverseX_get();
  public final static int INVERSE_Y = NDK_GraphicsJNI.OESSprite_InverseY_get();
  
  private int nativePtr;
  protected boolean ownsMemory;

  public OESSprite()
  {
    this(NDK_GraphicsJNI.new_OESSprite(), true);
  }

  /**
   * Wraps an existing address; ownsNative decides whether delete frees it.
   */
  protected OESSprite(int cPtr, boolean ownsNative)
  {
    nativePtr = cPtr;
    ownsMemory = ownsNative;
  }

  /**
   * Frees only when owned, and clears ownsMemory before freeing so a second call cannot free
   * twice.
   */
  public synchronized void delete()
  {
    if (nativePtr != 0)
    {
      if (ownsMemory)
      {
        ownsMemory = false;
        NDK_GraphicsJNI.delete_OESSprite(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void setScale(float scale)
  {
    NDK_GraphicsJNI.OESSprite_setScale(nativePtr, scale);
  }

  /**
   * RGBA form of color; Sprite takes a single brightness value instead.
   */
  public void setColor(float red, float green, float blue, float alpha)
  {
    NDK_GraphicsJNI.OESSprite_setColor__SWIG_2(nativePtr, red, green, blue, alpha);
  }

  public void setTexId(int texId)
  {
    NDK_GraphicsJNI.OESSprite_setTexId(nativePtr, texId);
  }

  public void setLeftTop(int left, int top)
  {
    NDK_GraphicsJNI.OESSprite_setLeftTop(nativePtr, left, top);
  }

  /**
   * The result comes straight from the native hit test.
   */
  public boolean hitTest(float x, float y)
  {
    return NDK_GraphicsJNI.OESSprite_hitTest(nativePtr, x, y);
  }

  public int getTop()
  {
    return NDK_GraphicsJNI.OESSprite_getTop(nativePtr);
  }

  public void setWidthConstrainProportion(float width)
  {
    NDK_GraphicsJNI.OESSprite_setWidthConstrainProportion(nativePtr, width);
  }

  public void setPosition(int x, int y)
  {
    NDK_GraphicsJNI.OESSprite_setPosition(nativePtr, x, y);
  }

  public int getWidth()
  {
    return NDK_GraphicsJNI.OESSprite_getWidth(nativePtr);
  }

  public void setHeightConstrainProportion(float height)
  {
    NDK_GraphicsJNI.OESSprite_setHeightConstrainProportion(nativePtr, height);
  }

  public void setSize(int width, int height)
  {
    NDK_GraphicsJNI.OESSprite_setSize(nativePtr, width, height);
  }

  public int getHeight()
  {
    return NDK_GraphicsJNI.OESSprite_getHeight(nativePtr);
  }

  public int getCenterX()
  {
    return NDK_GraphicsJNI.OESSprite_getCenterX(nativePtr);
  }

  public void draw()
  {
    NDK_GraphicsJNI.OESSprite_drawOES(nativePtr);
  }

  /**
   * Runs delete as a fallback if delete was never called explicitly.
   */
  protected void finalize()
  {
    delete();
  }
}
