/*
 * Sprite subclass for a 2D sprite, created with or without a width and height. It stores the
 * Sprite2D address and passes the upcast address to Sprite.
 */
package com.brarotra.ndk.graphics;

public class Sprite2D extends Sprite
{
  private int nativePtr;

  public Sprite2D()
  {
    this(NDK_GraphicsJNI.new_Sprite2D__SWIG_2(), true);
  }

  public Sprite2D(float width, float height)
  {
    this(NDK_GraphicsJNI.new_Sprite2D__SWIG_0(width, height), true);
  }

  protected Sprite2D(int cPtr, boolean ownsNative)
  {
    super(NDK_GraphicsJNI.SWIGSprite2DUpcast(cPtr), ownsNative);
    nativePtr = cPtr;
  }

  @Override
  public synchronized void delete()
  {
    // Frees through delete_Sprite2D when owned; super.delete then only zeroes Sprite's address,
    // because ownsMemory is now false.
    if (nativePtr != 0)
    {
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
  public void setTexId(int texId)
  {
    // Overridden so the texture is set through the Sprite2D native function with the derived
    // address.
    NDK_GraphicsJNI.Sprite2D_setTexId(nativePtr, texId);
  }

  public void setSize(float width, float height)
  {
    NDK_GraphicsJNI.Sprite2D_setSize(nativePtr, width, height);
  }

  protected void finalize()
  {
    delete();
  }
}
