package com.brarotra.ndk.graphics;

public class SequentialSprite extends Sprite2D
{
  /**
   * Holds the SequentialSprite pointer, separate from the upcast pointers the superclasses keep.
   */
  private int nativePtr;

  public SequentialSprite()
  {
    this(NDK_GraphicsJNI.new_SequentialSprite__SWIG_2(), true);
  }

  public SequentialSprite(float jarg1, float jarg2)
  {
    this(NDK_GraphicsJNI.new_SequentialSprite__SWIG_0(jarg1, jarg2), true);
  }

  protected SequentialSprite(int jarg1, boolean ownsNative)
  {
    // The base receives the upcast pointer and the same ownership flag, while this class keeps the
    // original.
    super(NDK_GraphicsJNI.SWIGSequentialSpriteUpcast(jarg1), ownsNative);
    nativePtr = jarg1;
  }

  @Override
  public synchronized void delete()
  {
    if (nativePtr != 0)
    {
      // The shared flag is cleared here, so the superclass delete calls below only zero their
      // pointers and never free again.
      if (ownsMemory)
      {
        ownsMemory = false;
        NDK_GraphicsJNI.delete_SequentialSprite(nativePtr);
      }
      nativePtr = 0;
    }
    // Must run after the own free so base pointers are zeroed without a second native delete.
    super.delete();
  }

  public void setChangeTime(float jarg1)
  {
    NDK_GraphicsJNI.SequentialSprite_setChangeTime(nativePtr, jarg1);
  }

  @Override
  public void setTexId(int jarg1)
  {
    NDK_GraphicsJNI.SequentialSprite_setTexId(nativePtr, jarg1);
  }

  public void setLoop(boolean jarg1)
  {
    NDK_GraphicsJNI.SequentialSprite_setLoop(nativePtr, jarg1);
  }

  @Override
  public void render(float jarg1)
  {
    NDK_GraphicsJNI.SequentialSprite_render(nativePtr, jarg1);
  }

  public void setStop(boolean jarg1)
  {
    NDK_GraphicsJNI.SequentialSprite_setStop(nativePtr, jarg1);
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
