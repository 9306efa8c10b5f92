/*
 * Owning proxy for a native revolute joint definition: setters configure the angle limits and the
 * motor, initialize binds two bodies at an anchor, and World.createJoint receives it as a
 * JointDef, reading the base handle.
 */
package com.talravo;

public class RevoluteJointDef extends JointDef {
  /**
   * Derived handle used by the setters here; the base class keeps its own private copy holding the
   * upcast handle.
   */
  private int cPtr;

  public RevoluteJointDef() {
    this(Box2DWrapJNI.new_b2RevoluteJointDef(), true);
  }

  protected RevoluteJointDef(int valueToProxy, boolean memoryOwn) {
    super(Box2DWrapJNI.SWIGb2RevoluteJointDefUpcast(valueToProxy), memoryOwn);
    cPtr = valueToProxy;
  }

  /**
   * Frees once through the derived handle, then clears memOwn, so the base delete only zeroes its
   * handle instead of also calling delete_b2JointDef.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        Box2DWrapJNI.delete_b2RevoluteJointDef(cPtr);
      }
      cPtr = 0;
    }
    super.delete();
  }

  public void setLowerAngle(float angle) {
    Box2DWrapJNI.b2RevoluteJointDef_lowerAngle_set(cPtr, angle);
  }

  /**
   * Bodies and anchor are sent as handles, so a null body or point arrives as 0.
   */
  public void initialize(Body a, Body b, Vec2 point) {
    Box2DWrapJNI.b2RevoluteJointDef_Initialize(cPtr, Body.getCPtr(a), Body.getCPtr(b), Vec2.getCPtr(point));
  }

  public void setUpperAngle(float angle) {
    Box2DWrapJNI.b2RevoluteJointDef_upperAngle_set(cPtr, angle);
  }

  public void setEnableLimit(boolean enabled) {
    Box2DWrapJNI.b2RevoluteJointDef_enableLimit_set(cPtr, enabled);
  }

  public void setMotorSpeed(float speed) {
    Box2DWrapJNI.b2RevoluteJointDef_motorSpeed_set(cPtr, speed);
  }

  public void setEnableMotor(boolean enableMotor) {
    Box2DWrapJNI.b2RevoluteJointDef_enableMotor_set(cPtr, enableMotor);
  }

  public void setMaxMotorTorque(float maxTorque) {
    Box2DWrapJNI.b2RevoluteJointDef_maxMotorTorque_set(cPtr, maxTorque);
  }

  protected void finalize() {
    delete();
  }
}
