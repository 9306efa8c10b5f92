/*
 * Declares the native functions that the wrappers in this package forward to. Functions that act
 * on an object take its address as an int first argument, and constructors and lookups return an
 * int address. The wrappers store those addresses and call in here, so this class keeps no state.
 * Because it is package-private, only these wrappers reach it.
 */
package com.brarotra.ndk.graphics;

class NDK_GraphicsJNI {
  /**
   * An address from new_FloatArray must be released with delete_FloatArray; FloatArray.delete does
   * this when it owns the memory.
   */
  public final static native int new_FloatArray(int jarg1);
  public final static native void FloatArray_set(int jarg1, float jarg2, int jarg3);
  public final static native void delete_FloatArray(int jarg1);
  /**
   * Native constant getters; Sprite reads each of them once into a static final field.
   */
  public final static native int Sprite_NoInverse_get();
  public final static native int Sprite_InverseX_get();
  public final static native int Sprite_InverseY_get();
  /**
   * Each upcast turns a derived-object address into its base-class address, which the base wrapper
   * stores separately from the derived one.
   */
  public final static native int SWIGSprite2DUpcast(int jarg1);
  public final static native int SWIGSequentialSpriteUpcast(int jarg1);
  /**
   * Sprite_flush takes no object address, unlike every other call in the Sprite group.
   */
  public final static native void Sprite_flush(boolean jarg1);
  /**
   * __SWIG_n suffixes tell native overloads apart: _0 takes a position, _1 adds an angle.
   */
  public final static native void Sprite_setPosition__SWIG_0(int jarg1, float jarg2, float jarg3);
  public final static native void Sprite_setPosition__SWIG_1(int jarg1, float jarg2, float jarg3, float jarg4);
  public final static native void Sprite_setTexId(int jarg1, int jarg2);
  public final static native void Sprite_render(int jarg1, float jarg2);
  public final static native float Sprite_getAngle(int jarg1);
  public final static native void Sprite_setAngle(int jarg1, float jarg2);
  public final static native void Sprite_setColor__SWIG_0(int jarg1, float jarg2);
  public final static native void delete_Sprite(int jarg1);
  /**
   * Sprite2D and SequentialSprite each have a sized constructor and a constructor with no
   * arguments.
   */
  public final static native int new_Sprite2D__SWIG_0(float jarg1, float jarg2);
  public final static native int new_Sprite2D__SWIG_2();
  public final static native void Sprite2D_setTexId(int jarg1, int jarg2);
  public final static native void Sprite2D_setSize(int jarg1, float jarg2, float jarg3);
  public final static native void delete_Sprite2D(int jarg1);
  public final static native int new_SequentialSprite__SWIG_0(float jarg1, float jarg2);
  public final static native int new_SequentialSprite__SWIG_2();
  public final static native void SequentialSprite_setChangeTime(int jarg1, float jarg2);
  public final static native void SequentialSprite_setTexId(int jarg1, int jarg2);
  public final static native void SequentialSprite_setLoop(int jarg1, boolean jarg2);
  public final static native void SequentialSprite_render(int jarg1, float jarg2);
  public final static native void SequentialSprite_setStop(int jarg1, boolean jarg2);
  public final static native boolean SequentialSprite_isStopped(int jarg1);
  public final static native void delete_SequentialSprite(int jarg1);
  public final static native int SWIGTextureUpcast(int jarg1);
  /**
   * TextureManager_getInstance returns a shared address that the Java wrapper wraps without owning
   * it.
   */
  public final static native int TextureManager_getInstance();
  /**
   * Returns 0 when the lookup finds nothing, and TextureManager maps 0 to null.
   */
  public final static native int TextureManager_getTexture__SWIG_1(int jarg1, int jarg2);
  public final static native void delete_TextureManager(int jarg1);
  /**
   * Filter and wrap settings travel as four floats.
   */
  public final static native void Texture_setGLPara(int jarg1, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void Texture_bindTexture(int jarg1);
  public final static native void delete_Texture(int jarg1);
  public final static native int new_ScaleSprite__SWIG_1();
  public final static native void ScaleSprite_setScaleInfo(int jarg1, float jarg2, float jarg3, float jarg4);
  public final static native void ScaleSprite_render(int jarg1, float jarg2);
  public final static native void ScaleSprite_setSprite(int jarg1, int jarg2);
  public final static native void ScaleSprite_setLoop(int jarg1, boolean jarg2);
  public final static native void ScaleSprite_setChangeTime(int jarg1, float jarg2);
  public final static native void ScaleSprite_setFold(int jarg1, boolean jarg2);
  public final static native void delete_ScaleSprite(int jarg1);
  /**
   * ITexture calls; Texture overrides bindTexture with Texture_bindTexture.
   */
  public final static native void ITexture_bindTexture(int jarg1);
  public final static native void delete_ITexture(int jarg1);
  public final static native void SpriteRects_render(int jarg1, float jarg2);
  /**
   * Takes two FloatArray addresses, for vertices and UVs, plus a count.
   */
  public final static native int new_SpriteRects(int jarg1, int jarg2, int jarg3);
  public final static native void delete_SpriteRects(int jarg1);
  public final static native void SpriteRects_setPosition(int jarg1, float jarg2, float jarg3, float jarg4);
  public final static native void SpriteRects_setTexId(int jarg1, int jarg2);
  /**
   * OESSprite has its own copies of the inversion constants, separate from Sprite's.
   */
  public final static native int OESSprite_NoInverse_get();
  public final static native int OESSprite_InverseX_get();
  public final static native int OESSprite_InverseY_get();
  public final static native void OESSprite_setScale(int jarg1, float jarg2);
  public final static native int new_OESSprite();
  public final static native void OESSprite_setColor__SWIG_2(int jarg1, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void OESSprite_setTexId(int jarg1, int jarg2);
  /**
   * OESSprite positions and sizes are ints, where Sprite and SpriteRects use floats.
   */
  public final static native void OESSprite_setLeftTop(int jarg1, int jarg2, int jarg3);
  public final static native boolean OESSprite_hitTest(int jarg1, float jarg2, float jarg3);
  public final static native int OESSprite_getTop(int jarg1);
  public final static native void OESSprite_setWidthConstrainProportion(int jarg1, float jarg2);
  public final static native void OESSprite_setPosition(int jarg1, int jarg2, int jarg3);
  public final static native int OESSprite_getWidth(int jarg1);
  public final static native void OESSprite_setHeightConstrainProportion(int jarg1, float jarg2);
  public final static native void OESSprite_setSize(int jarg1, int jarg2, int jarg3);
  public final static native int OESSprite_getHeight(int jarg1);
  public final static native int OESSprite_getCenterX(int jarg1);
  /**
   * Drawing takes no elapsed time, unlike the render calls above.
   */
  public final static native void OESSprite_drawOES(int jarg1);
  public final static native void delete_OESSprite(int jarg1);
}
