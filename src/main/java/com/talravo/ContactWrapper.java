/*
 * Owning proxy for a native record of one contact that exposes two body ids and a vertical touch
 * coordinate; ContactListener.putContact passes its handle to native code.
 */
package com.talravo;

public class ContactWrapper {
  private int cPtr;
  protected boolean memOwn;

  public ContactWrapper() {
    this(Box2DWrapJNI.new_b2ContactWrapper(), true);
  }

  protected ContactWrapper(int cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

    /**
     * Protected, so classes outside this package cannot read the handle; null yields 0.
     */
    protected static int getCPtr(ContactWrapper obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        Box2DWrapJNI.delete_b2ContactWrapper(cPtr);
      }
      cPtr = 0;
    }
  }

  public int getBodyId1() {
    return Box2DWrapJNI.b2ContactWrapper_bodyId1_get(cPtr);
  }

  public int getBodyId2() {
    return Box2DWrapJNI.b2ContactWrapper_bodyId2_get(cPtr);
  }

  public float getTouchY() {
    return Box2DWrapJNI.b2ContactWrapper_touchY_get(cPtr);
  }

  protected void finalize() {
    delete();
  }
}
