/*
 * Java view of a native texture manager, fetched once when the class loads. getTexture looks
 * textures up by id and wraps each one in a new, non-owning Texture handle.
 */
package com.brarotra.ndk.graphics;

public class TextureManager
{
  public final static TextureManager INSTANCE;
  static
  {
    // INSTANCE is null if native code returns address 0. The handle is created without ownership,
    // so its delete and finalize never free the manager.
    int cPtr = NDK_GraphicsJNI.TextureManager_getInstance();
    INSTANCE = (cPtr == 0) ? null : new TextureManager(cPtr, false);
  }
  
  private int nativePtr;
  protected boolean ownsMemory;

  public static TextureManager getInstance()
  {
    return INSTANCE;
  }

  public Texture getTexture(int textureId)
  {
    int cPtr = NDK_GraphicsJNI.TextureManager_getTexture__SWIG_1(nativePtr, textureId);
    // A new non-owning wrapper on each call, so deleting it leaves the native texture alone;
    // address 0 yields null.
    return (cPtr == 0) ? null : new Texture(cPtr, false);
  }

  public TextureManager(int cPtr, boolean ownsNative)
  {
    nativePtr = cPtr;
    ownsMemory = ownsNative;
  }

  public synchronized void delete()
  {
    if (nativePtr != 0)
    {
      if (ownsMemory)
      {
        ownsMemory = false;
        NDK_GraphicsJNI.delete_TextureManager(nativePtr);
      }
      nativePtr = 0;
    }
  }

  protected void finalize()
  {
    delete();
  }
}
