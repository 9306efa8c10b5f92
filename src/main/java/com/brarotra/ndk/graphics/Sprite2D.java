package com.brarotra.ndk.graphics;

public class Sprite2D extends Sprite
{
  private int nativePtr;

  public Sprite2D()
  {
    this(NDK_GraphicsJNI.new_Sprite2D__SWIG_2(), true);
  }

  public Sprite2D(float jarg1, float jarg2)
  {
    this(NDK_GraphicsJNI.new_Sprite2D__SWIG_0(jarg1, jarg2), true);
  }

  protected Sprite2D(int jarg1, boolean ownsNative)
  {
    // The base keeps the upcast Sprite pointer; this field keeps the Sprite2D one for Sprite2D_
    // calls.
    super(NDK_GraphicsJNI.SWIGSprite2DUpcast(jarg1), ownsNative);
    nativePtr = jarg1;
  }

  @Override
  public synchronized void delete()
  {
    if (nativePtr != 0)
    {
      // Freeing here and clearing the shared flag keeps the base delete from freeing a second
      // time.
      if (ownsMemory)
      {
        ownsMemory = false;
        NDK_GraphicsJNI.delete_Sprite2D(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  @Override
  public void setTexId(int jarg1)
  {
    NDK_GraphicsJNI.Sprite2D_setTexId(nativePtr, jarg1);
  }

  public void setSize(float jarg1, float jarg2)
  {
    NDK_GraphicsJNI.Sprite2D_setSize(nativePtr, jarg1, jarg2);
  }

  protected void finalize()
  {
    delete();
  }
}
