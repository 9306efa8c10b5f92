/*
 * Owning proxy for a native sensor contact record with no accessors;
 * ContactListener.putSensorContact passes its handle to native code.
 */
package com.talravo;

public class SensorContactWrapper {
  private int cPtr;
  protected boolean memOwn;

  public SensorContactWrapper() {
    this(Box2DWrapJNI.new_b2SensorContactWrapper(), true);
  }

  protected SensorContactWrapper(int cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

    protected static int getCPtr(SensorContactWrapper obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

  /**
   * Frees only when owned, then zeroes the handle, so finalize after an explicit delete does
   * nothing.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        Box2DWrapJNI.delete_b2SensorContactWrapper(cPtr);
      }
      cPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }
}
