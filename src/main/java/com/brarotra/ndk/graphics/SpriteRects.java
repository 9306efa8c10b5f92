package com.brarotra.ndk.graphics;

public class SpriteRects
{
  private int nativePtr;
  protected boolean ownsMemory;

  protected SpriteRects(int jarg1, boolean ownsNative)
  {
    nativePtr = jarg1;
    ownsMemory = ownsNative;
  }

  /**
   * Null arrays become zero pointers; the arrays must outlive this object unless native code
   * copies them.
   */
  public SpriteRects(FloatArray jarg1, FloatArray jarg2, int jarg3)
  {
    this(NDK_GraphicsJNI.new_SpriteRects(FloatArray.getPointer(jarg1), FloatArray.getPointer(jarg2), jarg3), true);
  }

  public synchronized void delete()
  {
    if (nativePtr != 0)
    {
      if (ownsMemory)
      {
        // Cleared before the free so repeated delete calls free at most once.
        ownsMemory = false;
        NDK_GraphicsJNI.delete_SpriteRects(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void render(float jarg1)
  {
    NDK_GraphicsJNI.SpriteRects_render(nativePtr, jarg1);
  }

  public void setPosition(float jarg1, float jarg2, float jarg3)
  {
    NDK_GraphicsJNI.SpriteRects_setPosition(nativePtr, jarg1, jarg2, jarg3);
  }

  public void setTexId(int jarg1)
  {
    NDK_GraphicsJNI.SpriteRects_setTexId(nativePtr, jarg1);
  }

  protected void finalize() {
    delete();
  }
}
