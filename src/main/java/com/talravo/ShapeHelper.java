/*
 * Attaches shapes to bodies through a native helper built from a world handle. Each create method
 * sends the helper, body and shape parameters to native code and wraps a nonzero fixture handle in
 * a non-owning Fixture, returning null for 0. The helper also returns its contact listener as a
 * non-owning proxy, so deleting that proxy frees nothing.
 */
package com.talravo;

public class ShapeHelper {
  private int cPtr;
  protected boolean memOwn;

  protected ShapeHelper(int cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  /**
   * Owns the native helper; the world is passed by handle, so a null world arrives as 0.
   */
  public ShapeHelper(World world) {
    this(Box2DWrapJNI.new_b2MyHelper(World.getCPtr(world)), true);
  }

  public Fixture createCircle(Body body, float radius, float density, float friction, float restitution) {
    // The local cPtr shadows the field, so this.cPtr is needed for the helper's own handle.
    int cPtr = Box2DWrapJNI.b2MyHelper_CreateCircle__SWIG_0(this.cPtr, Body.getCPtr(body), radius, density, friction, restitution);
    return (cPtr == 0) ? null : new Fixture(cPtr, false);
  }

  public Fixture createRect(Body body, float width, float height, float density, float friction, float restitution) {
    int cPtr = Box2DWrapJNI.b2MyHelper_CreateRect__SWIG_0(this.cPtr, Body.getCPtr(body), width, height, density, friction, restitution);
    return (cPtr == 0) ? null : new Fixture(cPtr, false);
  }

  /**
   * Vertices are passed by handle; the Java Vertices proxy keeps its ownership and stays the
   * caller's to delete.
   */
  public Fixture createPolygon(Body body, Vertices vertices, float density, float friction, float restitution) {
    int cPtr = Box2DWrapJNI.b2MyHelper_CreatePolygon(this.cPtr, Body.getCPtr(body), Vertices.getCPtr(vertices), density, friction, restitution);
    return (cPtr == 0) ? null : new Fixture(cPtr, false);
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        Box2DWrapJNI.delete_b2MyHelper(cPtr);
      }
      cPtr = 0;
    }
  }

  public ContactListener getContactListener() {
    int cPtr = Box2DWrapJNI.b2MyHelper_getContactListener(this.cPtr);
    return (cPtr == 0) ? null : new ContactListener(cPtr, false);
  }

  /**
   * Unlike the other create methods, this one returns no fixture, so callers get no handle for the
   * edges.
   */
  public void createEdges(Body body, Vertices vertices, float density, float friction, float restitution) {
    Box2DWrapJNI.b2MyHelper_CreateEdges(cPtr, Body.getCPtr(body), Vertices.getCPtr(vertices), density, friction, restitution);
  }

  protected void finalize() {
    delete();
  }
}
