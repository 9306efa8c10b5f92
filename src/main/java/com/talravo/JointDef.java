/*
 * Base proxy for a native joint definition; RevoluteJointDef extends it with an upcast handle, and
 * World.createJoint reads it through getCPtr.
 */
package com.talravo;

public class JointDef {
  private int cPtr;
  protected boolean memOwn;

  protected JointDef(int cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

    protected static int getCPtr(JointDef obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        Box2DWrapJNI.delete_b2JointDef(cPtr);
      }
      cPtr = 0;
    }
  }

  /**
   * Writes through the base handle, so it sets the field for subclass instances as well.
   */
  public void setCollideConnected(boolean collideConnected) {
    Box2DWrapJNI.b2JointDef_collideConnected_set(cPtr, collideConnected);
  }

  protected void finalize() {
    delete();
  }
}
