/*
 * Base handle for a native texture object that exposes only binding; Texture passes its upcast
 * address here.
 */
package com.brarotra.ndk.graphics;

public class ITexture {
  private int nativePtr;
  protected boolean ownsMemory;

  protected ITexture(int cPtr, boolean ownsNative) {
    nativePtr = cPtr;
    ownsMemory = ownsNative;
  }

  /**
   * Frees owned memory once, then clears the address so later calls do nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0)
    {
      if (ownsMemory)
      {
      ownsMemory = false;
      NDK_GraphicsJNI.delete_ITexture(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void bindTexture() {
    NDK_GraphicsJNI.ITexture_bindTexture(nativePtr);
  }

  protected void finalize() {
    delete();
  }
}
