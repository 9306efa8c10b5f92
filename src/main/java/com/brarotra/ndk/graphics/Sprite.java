/*
 * Base Java handle for native sprites. It holds the base address and the ownsMemory flag shared by
 * Sprite2D and SequentialSprite, and forwards position, angle, texture, color and render calls to
 * native code. Its only constructor is protected, so instances come from subclasses or from code
 * in this package.
 */
package com.brarotra.ndk.graphics;

public class Sprite
{
  /**
   * Read from native code once, when the class is loaded.
   */
  public final static int NO_INVERSE = NDK_GraphicsJNI.Sprite_NoInverse_get();
  public final static int INVERSE_X = NDK_GraphicsJNI.Sprite_InverseX_get();
  public final static int INVERSE_Y = NDK_GraphicsJNI.Sprite_InverseY_get();
  
  private int nativePtr;
  protected boolean ownsMemory;

  protected Sprite(int cPtr, boolean ownsNative)
  {
    nativePtr = cPtr;
    ownsMemory = ownsNative;
  }

  /**
   * Used by ScaleSprite to pass a sprite's address; null becomes 0.
   */
  protected static int getPointer(Sprite obj)
  {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Static: this call acts on no particular sprite.
   */
  public static void flush(boolean jarg1)
  {
    NDK_GraphicsJNI.Sprite_flush(jarg1);
  }

  /**
   * When reached from a subclass delete, ownsMemory is already false, so this only clears the base
   * address.
   */
  public synchronized void delete()
  {
    if (nativePtr != 0)
    {
      if (ownsMemory)
      {
        ownsMemory = false;
        NDK_GraphicsJNI.delete_Sprite(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void setPosition(float x, float y)
  {
    NDK_GraphicsJNI.Sprite_setPosition__SWIG_0(nativePtr, x, y);
  }

  /**
   * Overload that sets the angle together with the position.
   */
  public void setPosition(float x, float y, float angle)
  {
    NDK_GraphicsJNI.Sprite_setPosition__SWIG_1(nativePtr, x, y, angle);
  }

  public void setTexId(int texId)
  {
    NDK_GraphicsJNI.Sprite_setTexId(nativePtr, texId);
  }

  /**
   * SequentialSprite overrides this with its own native render.
   */
  public void render(float deltaTime)
  {
    NDK_GraphicsJNI.Sprite_render(nativePtr, deltaTime);
  }

  public float getAngle()
  {
    return NDK_GraphicsJNI.Sprite_getAngle(nativePtr);
  }

  public void setAngle(float angle)
  {
    NDK_GraphicsJNI.Sprite_setAngle(nativePtr, angle);
  }

  public void setColor(float brightness)
  {
    NDK_GraphicsJNI.Sprite_setColor__SWIG_0(nativePtr, brightness);
  }

  protected void finalize()
  {
    delete();
  }
}
