/*
 * Owning handle to a native object that is given another Sprite's address through setSprite and
 * rendered each frame with the elapsed time. Scale info, change time, loop and fold settings are
 * passed to native code unchanged.
 */
package com.brarotra.ndk.graphics;

public class ScaleSprite
{
  private int nativePtr;
  protected boolean ownsMemory;

  public ScaleSprite()
  {
    this(NDK_GraphicsJNI.new_ScaleSprite__SWIG_1(), true);
  }

  protected ScaleSprite(int cPtr, boolean ownsNative)
  {
    nativePtr = cPtr;
    ownsMemory = ownsNative;
  }

  /**
   * Frees only when owned, then zeroes the address so a repeat call is a no-op.
   */
  public synchronized void delete()
  {
    if (nativePtr != 0)
    {
      if (ownsMemory)
      {
        ownsMemory = false;
        NDK_GraphicsJNI.delete_ScaleSprite(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * The three values reach native code in this order, after the object address.
   */
  public void setScaleInfo(float jarg1, float jarg2, float jarg3)
  {
    NDK_GraphicsJNI.ScaleSprite_setScaleInfo(nativePtr, jarg1, jarg2, jarg3);
  }

  public void render(float deltaTime)
  {
    NDK_GraphicsJNI.ScaleSprite_render(nativePtr, deltaTime);
  }

  /**
   * Only the sprite's base address is passed, and 0 for null. The Java Sprite keeps its own
   * ownership flag, so deleting or finalizing it still frees the native sprite.
   */
  public void setSprite(Sprite sprite)
  {
    NDK_GraphicsJNI.ScaleSprite_setSprite(nativePtr, Sprite.getPointer(sprite));
  }

  public void setLoop(boolean loop)
  {
    NDK_GraphicsJNI.ScaleSprite_setLoop(nativePtr, loop);
  }

  public void setChangeTime(float changeTime)
  {
    NDK_GraphicsJNI.ScaleSprite_setChangeTime(nativePtr, changeTime);
  }

  public void setFold(boolean fold)
  {
    NDK_GraphicsJNI.ScaleSprite_setFold(nativePtr, fold);
  }

  protected void finalize()
  {
    delete();
  }
}
