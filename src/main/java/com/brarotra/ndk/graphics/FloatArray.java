/*
 * Java handle to a native float array that is created with a count and filled one element at a
 * time; its address is handed to other native objects such as SpriteRects.
 */
package com.brarotra.ndk.graphics;

public class FloatArray {
  private int nativePtr;
  protected boolean ownsMemory;
  
  public FloatArray(int count) {
    this(NDK_GraphicsJNI.new_FloatArray(count), true);
  }

  protected FloatArray(int cPtr, boolean ownsNative) {
    nativePtr = cPtr;
    ownsMemory = ownsNative;
  }

  /**
   * A null array maps to address 0.
   */
  public static int getPointer(FloatArray obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Frees native memory only when owned, then zeroes the address so a repeat call or the finalizer
   * does nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0)
    {
      if (ownsMemory)
      {
        ownsMemory = false;
        NDK_GraphicsJNI.delete_FloatArray(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void setValue(float value, int index) {
    NDK_GraphicsJNI.FloatArray_set(nativePtr, value, index);
  }

  protected void finalize() {
    delete();
  }
}
