/*
 * Fixed set of body kinds, each holding the integer that setType sends to native code and the name
 * returned by toString.
 */
package com.talravo;

public final class BodyType {
    /**
     * STATIC takes its value from native code and sets swigNext to that value plus one, so
     * KINEMATIC and DYNAMIC follow in sequence; a native value of 0 gives them 1 and 2.
     */
    public static final BodyType STATIC = new BodyType("b2_staticBody",
            Box2DWrapJNI.b2_staticBody_get());
    public static final BodyType KINEMATIC = new BodyType("b2_kinematicBody");
    public static final BodyType DYNAMIC = new BodyType("b2_dynamicBody");
    private static BodyType[] swigValues = { STATIC, KINEMATIC, DYNAMIC };
    /**
     * This initializer runs only after the three constants above are built, so resetting the
     * counter cannot change their values.
     */
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;

    private BodyType(String swigName) {
        this.swigName = swigName;
        swigValue = swigNext++;
    }

    private BodyType(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    public final int getSwigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }
}
