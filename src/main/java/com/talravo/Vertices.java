/*
 * Owning proxy for a native vertex list whose size is fixed at construction; set writes one point
 * at the given position, and ShapeHelper passes the list by handle to build polygons or edges.
 */
package com.talravo;

public class Vertices {
  private int cPtr;
  protected boolean memOwn;

  public Vertices(int count) {
    this(Box2DWrapJNI.new_b2MyVertices(count), true);
  }

  protected Vertices(int cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

    protected static int getCPtr(Vertices obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        Box2DWrapJNI.delete_b2MyVertices(cPtr);
      }
      cPtr = 0;
    }
  }

  public void set(float x, float y, int id) {
    Box2DWrapJNI.b2MyVertices_Set(cPtr, x, y, id);
  }

  protected void finalize() {
    delete();
  }
}
