/*
 * Sprite2D subclass for a native sequential sprite that adds change time, loop and stop control.
 * It keeps its own derived address, while the Sprite2D and Sprite parts hold upcast addresses.
 * Texture and render calls go through the derived address.
 */
package com.brarotra.ndk.graphics;

public class SequentialSprite extends Sprite2D
{
  /**
   * Shadows Sprite2D's private address; this is the SequentialSprite address used by the methods
   * below.
   */
  private int nativePtr;

  public SequentialSprite()
  {
    this(NDK_GraphicsJNI.new_SequentialSprite__SWIG_2(), true);
  }

  public SequentialSprite(float width, float height)
  {
    this(NDK_GraphicsJNI.new_SequentialSprite__SWIG_0(width, height), true);
  }

  protected SequentialSprite(int cPtr, boolean ownsNative)
  {
    // The upcast address goes to Sprite2D so that inherited methods act on the matching base
    // object.
    super(NDK_GraphicsJNI.SWIGSequentialSpriteUpcast(cPtr), ownsNative);
    nativePtr = cPtr;
  }

  @Override
  public synchronized void delete()
  {
    // Frees through the most-derived native delete and clears the shared ownsMemory, so the
    // super.delete chain only zeroes the base addresses and frees nothing again.
    if (nativePtr != 0)
    {
      if (ownsMemory)
      {
        ownsMemory = false;
        NDK_GraphicsJNI.delete_SequentialSprite(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  public void setChangeTime(float changeTime)
  {
    NDK_GraphicsJNI.SequentialSprite_setChangeTime(nativePtr, changeTime);
  }

  @Override
  public void setTexId(int texId)
  {
    NDK_GraphicsJNI.SequentialSprite_setTexId(nativePtr, texId);
  }

  public void setLoop(boolean loop)
  {
    NDK_GraphicsJNI.SequentialSprite_setLoop(nativePtr, loop);
  }

  @Override
  public void render(float deltaTime)
  {
    // Overrides Sprite.render so the native sequential render gets the derived address.
    NDK_GraphicsJNI.SequentialSprite_render(nativePtr, deltaTime);
  }

  public void setStop(boolean stop)
  {
    NDK_GraphicsJNI.SequentialSprite_setStop(nativePtr, stop);
  }

  public boolean isStopped()
  {
    return NDK_GraphicsJNI.SequentialSprite_isStopped(nativePtr);
  }

  protected void finalize()
  {
    delete();
  }
}
