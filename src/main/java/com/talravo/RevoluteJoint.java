/*
 * Revolute joint proxy holding two handles: its own derived one, and the upcast base handle kept
 * in Joint.
 */
package com.talravo;

public class RevoluteJoint extends Joint {
  private int cPtr;

  public RevoluteJoint(int valueToProxy, boolean memoryOwn) {
    super(Box2DWrapJNI.SWIGb2RevoluteJointUpcast(valueToProxy), memoryOwn);
    cPtr = valueToProxy;
  }

  /**
   * Frees the joint through the derived handle and clears memOwn before super.delete, so the base
   * class only zeroes its handle and never reaches its throwing branch.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        Box2DWrapJNI.delete_b2RevoluteJoint(cPtr);
      }
      cPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }
}
