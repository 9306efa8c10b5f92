/*
 * Proxy for a native contact listener. It can be built here as an owner or obtained from
 * ShapeHelper.getContactListener as a non-owning view, and each method forwards to the listener by
 * handle. It has no getCPtr, so no other proxy hands it to a native call.
 */
package com.talravo;

public class ContactListener {
  private int cPtr;
  protected boolean memOwn;

  public ContactListener() {
    this(Box2DWrapJNI.new_b2MyContactListener(), true);
  }

  protected ContactListener(int cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        Box2DWrapJNI.delete_b2MyContactListener(cPtr);
      }
      cPtr = 0;
    }
  }

  public void setImpulseThreshold(float threshold) {
    Box2DWrapJNI.b2MyContactListener_setImpulseThreshold(cPtr, threshold);
  }

  /**
   * Passes the two counts straight to native code, which decides how they are used.
   */
  public void initiate(int contactCount, int sensorCount) {
    Box2DWrapJNI.b2MyContactListener_initiate(cPtr, contactCount, sensorCount);
  }

  /**
   * The wrapper is passed by handle, so a null contact arrives as 0.
   */
  public void putContact(int id, ContactWrapper contact) {
    Box2DWrapJNI.b2MyContactListener_put__SWIG_0(cPtr, id, ContactWrapper.getCPtr(contact));
  }

  public void putSensorContact(int id, SensorContactWrapper sensorContact) {
    Box2DWrapJNI.b2MyContactListener_put__SWIG_1(cPtr, id, SensorContactWrapper.getCPtr(sensorContact));
  }

  public void clear() {
    Box2DWrapJNI.b2MyContactListener_clear(cPtr);
  }

  public int getContactCount() {
    return Box2DWrapJNI.b2MyContactListener_getContactCount(cPtr);
  }

  public int getSensorContactCount() {
    return Box2DWrapJNI.b2MyContactListener_getSensorContactCount(cPtr);
  }

  protected void finalize() {
    delete();
  }
}
