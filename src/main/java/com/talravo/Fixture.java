/*
 * Proxy for a native fixture that ShapeHelper creates with memOwn false, so its delete and
 * finalize clear the handle without freeing anything.
 */
package com.talravo;

public class Fixture {
  private int cPtr;
  protected boolean memOwn;

  protected Fixture(int cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        Box2DWrapJNI.delete_b2Fixture(cPtr);
      }
      cPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }
}
