package com.brarotra.ndk.graphics;

public class OESSprite
{
  /**
   * Read from native code at class load, so the library must be loaded before this class is
   * touched.
   */
  public final static int NO_INVERSE = NDK_GraphicsJNI.OESSprite_NoInverse_get();
  public final static int INVERSE_X = NDK_GraphicsJNI.OESSprite_InverseX_get();
  public final static int INVERSE_Y = NDK_GraphicsJNI.OESSprite_InverseY_get();
  
  private int nativePtr;
  protected boolean ownsMemory;

  /**
   * The new native sprite is owned and is freed by delete or finalize.
   */
  public OESSprite()
  {
    this(NDK_GraphicsJNI.new_OESSprite(), true);
  }

  protected OESSprite(int jarg1, boolean ownsNative)
  {
    nativePtr = jarg1;
    ownsMemory = ownsNative;
  }

  public synchronized void delete()
  {
    if (nativePtr != 0)
    {
      if (ownsMemory)
      {
        // Cleared before freeing so a second delete cannot free the same pointer twice.
        ownsMemory = false;
        NDK_GraphicsJNI.delete_OESSprite(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void setScale(float jarg1)
  {
    NDK_GraphicsJNI.OESSprite_setScale(nativePtr, jarg1);
  }

  public void setColor(float jarg1, float jarg2, float jarg3, float jarg4)
  {
    NDK_GraphicsJNI.OESSprite_setColor__SWIG_2(nativePtr, jarg1, jarg2, jarg3, jarg4);
  }

  public void setTexId(int jarg1)
  {
    NDK_GraphicsJNI.OESSprite_setTexId(nativePtr, jarg1);
  }

  public void setLeftTop(int jarg1, int jarg2)
  {
    NDK_GraphicsJNI.OESSprite_setLeftTop(nativePtr, jarg1, jarg2);
  }

  public boolean hitTest(float jarg1, float jarg2)
  {
    return NDK_GraphicsJNI.OESSprite_hitTest(nativePtr, jarg1, jarg2);
  }

  public int getTop()
  {
    return NDK_GraphicsJNI.OESSprite_getTop(nativePtr);
  }

  public void setWidthConstrainProportion(float jarg1)
  {
    NDK_GraphicsJNI.OESSprite_setWidthConstrainProportion(nativePtr, jarg1);
  }

  public void setPosition(int jarg1, int jarg2)
  {
    NDK_GraphicsJNI.OESSprite_setPosition(nativePtr, jarg1, jarg2);
  }

  public int getWidth()
  {
    return NDK_GraphicsJNI.OESSprite_getWidth(nativePtr);
  }

  public void setHeightConstrainProportion(float jarg1)
  {
    NDK_GraphicsJNI.OESSprite_setHeightConstrainProportion(nativePtr, jarg1);
  }

  public void setSize(int jarg1, int jarg2)
  {
    NDK_GraphicsJNI.OESSprite_setSize(nativePtr, jarg1, jarg2);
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
   * Runs on the finalizer thread; delete is synchronized so it cannot race an explicit delete.
   */
  protected void finalize()
  {
    delete();
  }
}
