/*
 * Owning proxy for a native two-component vector, built empty or from x and y, read by component,
 * and passed by handle to World, Body and RevoluteJointDef.
 */
package com.talravo;

public class Vec2 {
  private int cPtr;
  protected boolean memOwn;

  public Vec2() {
    this(Box2DWrapJNI.new_b2Vec2__SWIG_0(), true);
  }

  public Vec2(float x, float y) {
    this(Box2DWrapJNI.new_b2Vec2__SWIG_1(x, y), true);
  }

  protected Vec2(int cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

    /**
     * Protected, yet Body, World and RevoluteJointDef can call it because they share this package;
     * null maps to 0.
     */
    protected static int getCPtr(Vec2 obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        Box2DWrapJNI.delete_b2Vec2(cPtr);
      }
      cPtr = 0;
    }
  }

  public void set(float x, float y) {
    Box2DWrapJNI.b2Vec2_Set(cPtr, x, y);
  }

  public float getX() {
    return Box2DWrapJNI.b2Vec2_x_get(cPtr);
  }

  public float getY() {
    return Box2DWrapJNI.b2Vec2_y_get(cPtr);
  }

  protected void finalize() {
    delete();
  }
}
