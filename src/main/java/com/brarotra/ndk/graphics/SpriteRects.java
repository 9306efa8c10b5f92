/*
 * Owning handle to a native object built from two FloatArray buffers, for vertices and UVs, plus a
 * count. It is then positioned, textured and rendered like a sprite.
 */
package com.brarotra.ndk.graphics;

public class SpriteRects
{
  private int nativePtr;
  protected boolean ownsMemory;

  protected SpriteRects(int cPtr, boolean ownsNative)
  {
    nativePtr = cPtr;
    ownsMemory = ownsNative;
  }

  /**
   * Only the array addresses are passed, and 0 for a null array. The FloatArrays keep their own
   * ownership, so deleting or finalizing them still frees their native memory.
   */
  public SpriteRects(FloatArray vertices, FloatArray uvs, int count)
  {
    this(NDK_GraphicsJNI.new_SpriteRects(FloatArray.getPointer(vertices), FloatArray.getPointer(uvs), count), true);
  }

  /**
   * Frees only when owned, then zeroes the address so a repeat call does nothing.
   */
  public synchronized void delete()
  {
    if (nativePtr != 0)
    {
      if (ownsMemory)
      {
        ownsMemory = false;
        NDK_GraphicsJNI.delete_SpriteRects(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void render(float deltaTime)
  {
    NDK_GraphicsJNI.SpriteRects_render(nativePtr, deltaTime);
  }

  /**
   * Position and angle are always set together; there is no overload for position alone.
   */
  public void setPosition(float x, float y, float angle)
  {
    NDK_GraphicsJNI.SpriteRects_setPosition(nativePtr, x, y, angle);
  }

  public void setTexId(int texId)
  {
    NDK_GraphicsJNI.SpriteRects_setTexId(nativePtr, texId);
  }

  protected void finalize() {
    delete();
  }
}
