/*
 * Declares a single native method taking a handle and a float array.
 */
package com.talravo;

public class JNILibrary {
  public static final native void syncData(int jarg1, float[] jarg2);
}
