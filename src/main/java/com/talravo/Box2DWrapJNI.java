/*
 * Declares every native entry point the proxies call; each method is static, implemented in a
 * native library, and objects cross the boundary only as int handles. Functions prefixed new_
 * return the handle of a newly allocated native object, functions prefixed delete_ take one to
 * free, and the rest take the target object's handle first. Object arguments are also passed as
 * handles from each proxy's getCPtr, where 0 stands for null. This class has no static initializer
 * that loads the library, so it must be loaded before the first call, or the call throws
 * UnsatisfiedLinkError.
 */
package com.talravo;

class Box2DWrapJNI {
  /**
   * Read accessors for the three values a contact wrapper exposes; no setters are declared for
   * them.
   */
  public final static native float b2ContactWrapper_touchY_get(int jarg1);
  public final static native int b2ContactWrapper_bodyId1_get(int jarg1);
  public final static native int b2ContactWrapper_bodyId2_get(int jarg1);
  public final static native void delete_b2ContactWrapper(int jarg1);
  public final static native int new_b2ContactWrapper();
  /**
   * Only a destructor is declared for fixtures; fixture handles come from the helper create
   * functions below.
   */
  public final static native void delete_b2Fixture(int jarg1);
  /**
   * Body definition fields: angle and type are field setters, and setPosition takes the two
   * coordinates separately.
   */
  public final static native void b2BodyDef_angle_set(int jarg1, float jarg2);
  public final static native void b2BodyDef_setPosition(int jarg1, float jarg2, float jarg3);
  public final static native void b2BodyDef_type_set(int jarg1, int jarg2);
  public final static native void delete_b2BodyDef(int jarg1);
  public final static native int new_b2BodyDef();
  /**
   * Contact listener calls. The two put variants have the same signature and differ only by
   * suffix: _0 receives a contact wrapper handle and _1 a sensor contact wrapper handle, as
   * ContactListener shows.
   */
  public final static native void b2MyContactListener_setImpulseThreshold(int jarg1, float jarg2);
  public final static native void b2MyContactListener_initiate(int jarg1, int jarg2, int jarg3);
  public final static native void b2MyContactListener_put__SWIG_0(int jarg1, int jarg2, int jarg3);
  public final static native void b2MyContactListener_put__SWIG_1(int jarg1, int jarg2, int jarg3);
  public final static native void b2MyContactListener_clear(int jarg1);
  public final static native int b2MyContactListener_getContactCount(int jarg1);
  public final static native int b2MyContactListener_getSensorContactCount(int jarg1);
  public final static native void delete_b2MyContactListener(int jarg1);
  public final static native int new_b2MyContactListener();
  /**
   * The helper constructor takes a world handle. The Create functions take the helper handle, a
   * body handle, the shape sizes or a vertex handle, then density, friction and restitution, and
   * return a fixture handle; CreateEdges returns nothing.
   */
  public final static native int new_b2MyHelper(int jarg1);
  public final static native int b2MyHelper_CreateCircle__SWIG_0(int jarg1, int jarg2, float jarg3, float jarg4, float jarg5, float jarg6);
  public final static native int b2MyHelper_CreateRect__SWIG_0(int jarg1, int jarg2, float jarg3, float jarg4, float jarg5, float jarg6, float jarg7);
  public final static native int b2MyHelper_CreatePolygon(int jarg1, int jarg2, int jarg3, float jarg4, float jarg5, float jarg6);
  public final static native int b2MyHelper_getContactListener(int jarg1);
  public final static native void b2MyHelper_CreateEdges(int jarg1, int jarg2, int jarg3, float jarg4, float jarg5, float jarg6);
  public final static native void delete_b2MyHelper(int jarg1);
  /**
   * The vertex container is sized by its constructor argument; Set writes one point at the
   * position given by its last argument.
   */
  public final static native int new_b2MyVertices(int jarg1);
  public final static native void b2MyVertices_Set(int jarg1, float jarg2, float jarg3, int jarg4);
  public final static native void delete_b2MyVertices(int jarg1);
  public final static native void delete_b2SensorContactWrapper(int jarg1);
  public final static native int new_b2SensorContactWrapper();
  /**
   * Vector components are read separately; the two constructors build a default vector or one from
   * x and y.
   */
  public final static native float b2Vec2_x_get(int jarg1);
  public final static native float b2Vec2_y_get(int jarg1);
  public final static native void delete_b2Vec2(int jarg1);
  public final static native int new_b2Vec2__SWIG_0();
  public final static native int new_b2Vec2__SWIG_1(float jarg1, float jarg2);
  public final static native void b2Vec2_Set(int jarg1, float jarg2, float jarg3);
  /**
   * GetLocalPoint writes into the vector whose handle comes second and takes the point from the
   * third; SetType receives the BodyType integer.
   */
  public final static native void b2Body_GetLocalPoint(int jarg1, int jarg2, int jarg3);
  public final static native void b2Body_SetType(int jarg1, int jarg2);
  public final static native void b2Body_SetPosition(int jarg1, float jarg2, float jarg3);
  public final static native void b2Body_SetAngle(int jarg1, float jarg2);
  public final static native void b2Body_SetActive(int jarg1, boolean jarg2);
  public final static native boolean b2Body_IsActive(int jarg1);
  public final static native void b2Body_SetId(int jarg1, int jarg2);
  public final static native void b2Body_setFilter(int jarg1, int jarg2, int jarg3, int jarg4);
  public final static native void b2Body_SetAwake(int jarg1, boolean jarg2);
  public final static native void b2Body_SetAngularVelocity(int jarg1, float jarg2);
  public final static native float b2Body_GetAngularVelocity(int jarg1);
  public final static native void b2Body_SetLinearVelocity(int jarg1, float jarg2, float jarg3);
  public final static native float b2Body_GetLinearVelocityX(int jarg1);
  public final static native float b2Body_GetLinearVelocityY(int jarg1);
  public final static native void b2Body_ApplyForce(int jarg1, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void b2Body_ApplyLinearImpulse(int jarg1, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native float b2Body_GetMass(int jarg1);
  public final static native void b2Body_SetCollisionCallback(int jarg1, boolean jarg2);
  /**
   * World lifecycle and stepping; a 0 result from CreateBody or CreateJoint is turned into null by
   * the World proxy.
   */
  public final static native int new_b2World(int jarg1, boolean jarg2);
  public final static native int b2World_CreateBody(int jarg1, int jarg2);
  public final static native void b2World_Step(int jarg1, float jarg2, int jarg3, int jarg4);
  public final static native void b2World_DestroyBody(int jarg1, int jarg2);
  public final static native void delete_b2World(int jarg1);
  /**
   * Revolute joint definition fields; Initialize takes the definition, two body handles and an
   * anchor vector handle.
   */
  public final static native void b2RevoluteJointDef_lowerAngle_set(int jarg1, float jarg2);
  public final static native void b2RevoluteJointDef_Initialize(int jarg1, int jarg2, int jarg3, int jarg4);
  public final static native void b2RevoluteJointDef_upperAngle_set(int jarg1, float jarg2);
  public final static native void b2RevoluteJointDef_enableLimit_set(int jarg1, boolean jarg2);
  public final static native void b2RevoluteJointDef_motorSpeed_set(int jarg1, float jarg2);
  public final static native void b2RevoluteJointDef_enableMotor_set(int jarg1, boolean jarg2);
  public final static native void b2RevoluteJointDef_maxMotorTorque_set(int jarg1, float jarg2);
  public final static native int new_b2RevoluteJointDef();
  public final static native void delete_b2RevoluteJointDef(int jarg1);
  public final static native void delete_b2RevoluteJoint(int jarg1);
  /**
   * Supplies the integer that BodyType.STATIC is built with.
   */
  public final static native int b2_staticBody_get();
  public final static native void b2JointDef_collideConnected_set(int jarg1, boolean jarg2);
  public final static native void delete_b2JointDef(int jarg1);
  public final static native int b2World_CreateJoint(int jarg1, int jarg2);
  public final static native void b2World_DestroyJoint(int jarg1, int jarg2);
  /**
   * Map a derived handle to its base handle; RevoluteJoint and RevoluteJointDef pass the result to
   * their superclass constructors and keep the original for their own calls.
   */
  public final static native int SWIGb2RevoluteJointDefUpcast(int jarg1);
  public final static native int SWIGb2RevoluteJointUpcast(int jarg1);
}
