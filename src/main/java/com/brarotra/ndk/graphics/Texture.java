package com.brarotra.ndk.graphics;

public class Texture extends ITexture
{
  private int nativePtr;

  public Texture(int jarg1, boolean ownsNative)
  {
    // Textures from TextureManager arrive with ownsNative false, so deleting them never frees
    // native memory.
    super(NDK_GraphicsJNI.SWIGTextureUpcast(jarg1), ownsNative);
    nativePtr = jarg1;
  }

  @Override
  public synchronized void delete()
  {
    if (nativePtr != 0)
    {
      if (ownsMemory)
      {
        // Cleared first so the ITexture delete below does not free the upcast pointer again.
        ownsMemory = false;
        NDK_GraphicsJNI.delete_Texture(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  public void setGLPara(float jarg1, float jarg2, float jarg3, float jarg4)
  {
    NDK_GraphicsJNI.Texture_setGLPara(nativePtr, jarg1, jarg2, jarg3, jarg4);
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
