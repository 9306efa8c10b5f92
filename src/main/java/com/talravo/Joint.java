/*
 * Base proxy for a native joint; World.createJoint builds it without ownership.
 */
package com.talravo;

public class Joint {
  private int cPtr;
  protected boolean memOwn;

  protected Joint(int cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

    public static int getCPtr(Joint obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        // Reached only when this proxy owns its joint; memOwn is cleared first, so a second call
        // skips this branch and just zeroes the handle.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      cPtr = 0;
    }
  }
}
