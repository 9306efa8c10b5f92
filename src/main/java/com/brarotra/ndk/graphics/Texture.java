/*
 * ITexture subclass that adds GL filter and wrap parameters. Its constructor is public, and
 * TextureManager uses it to wrap addresses it looks up.
 */
package com.brarotra.ndk.graphics;

public class Texture extends ITexture
{
  private int nativePtr;

  public Texture(int cPtr, boolean ownsNative)
  {
    super(NDK_GraphicsJNI.SWIGTextureUpcast(cPtr), ownsNative);
    nativePtr = cPtr;
  }

  @Override
  public synchronized void delete()
  {
    // Frees as a Texture when owned, then ITexture.delete only clears its upcast address, because
    // ownsMemory is now false.
    if (nativePtr != 0)
    {
      if (ownsMemory)
      {
        ownsMemory = false;
        NDK_GraphicsJNI.delete_Texture(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  public void setGLPara(float minFilter, float magFilter, float wrapS, float wrapT)
  {
    // Filter and wrap values are passed as floats.
    NDK_GraphicsJNI.Texture_setGLPara(nativePtr, minFilter, magFilter, wrapS, wrapT);
  }

  @Override
  public void bindTexture()
  {
    NDK_GraphicsJNI.Texture_bindTexture(nativePtr);
  }

  protected void finalize()
  {
    delete();
  }
}
