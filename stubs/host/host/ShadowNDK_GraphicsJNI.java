// Stands in for the sprite/texture half of the native library libphysics
// (com.brarotra.ndk.graphics.NDK_GraphicsJNI): draws nothing; gives every object a unique handle
// (upcasts keep it) and keeps what Java reads back: angles, the stopped flag of sequential sprites,
// the rectangle of OES sprites and the textures of TextureManager.
package host;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.brarotra.ndk.graphics.NDK_GraphicsJNI")
public class ShadowNDK_GraphicsJNI {
	private static final Map<Integer, Object> objects = new ConcurrentHashMap<>();
	private static final Map<Integer, Integer> textures = new ConcurrentHashMap<>();
	private static final AtomicInteger lastHandle = new AtomicInteger();
	private static int textureManager;

	/** Sprite, Sprite2D and SequentialSprite. */
	static class SpriteState {
		float angle;
		int texId;
		boolean loop = true;
		boolean stopped;
		float changeTime;
		float time;
	}

	/** OESSprite: its centre and size in pixels. */
	static class OESState {
		int centerX, centerY, width, height, texId;
	}

	private static int put(Object o) {
		int handle = lastHandle.incrementAndGet();
		objects.put(handle, o);
		return handle;
	}

	private static void delete(int handle) {
		objects.remove(handle);
	}

	private static SpriteState sprite(int handle) {
		return (SpriteState) objects.get(handle);
	}

	private static OESState oes(int handle) {
		return (OESState) objects.get(handle);
	}

	/** Width over height of a texture: an atlas region, else the bitmap size Java reports. */
	private static float aspect(int texId) {
		int[] region = ShadowNdkJNILibrary.regions.get(texId);
		int size = region != null ? region[0] << 16 | region[1] : com.brarotra.ndk.JNILibrary.getTexSize(texId);
		return (float) (size >>> 16) / (size & 0xffff);
	}

	@Implementation
	protected static int new_FloatArray(int jarg1) {
		return put(new float[jarg1]);
	}

	@Implementation
	protected static void FloatArray_set(int jarg1, float jarg2, int jarg3) {
		((float[]) objects.get(jarg1))[jarg3] = jarg2;
	}

	@Implementation
	protected static void delete_FloatArray(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static int Sprite_NoInverse_get() {
		return 0;
	}

	@Implementation
	protected static int Sprite_InverseX_get() {
		return 1;
	}

	@Implementation
	protected static int Sprite_InverseY_get() {
		return 2;
	}

	@Implementation
	protected static int SWIGSprite2DUpcast(int jarg1) {
		return jarg1;
	}

	@Implementation
	protected static int SWIGSequentialSpriteUpcast(int jarg1) {
		return jarg1;
	}

	@Implementation
	protected static void Sprite_flush(boolean jarg1) {
	}

	@Implementation
	protected static void Sprite_setPosition__SWIG_0(int jarg1, float jarg2, float jarg3) {
	}

	@Implementation
	protected static void Sprite_setPosition__SWIG_1(int jarg1, float jarg2, float jarg3, float jarg4) {
		sprite(jarg1).angle = jarg4;
	}

	@Implementation
	protected static void Sprite_setTexId(int jarg1, int jarg2) {
		sprite(jarg1).texId = jarg2;
	}

	@Implementation
	protected static void Sprite_render(int jarg1, float jarg2) {
	}

	@Implementation
	protected static float Sprite_getAngle(int jarg1) {
		return sprite(jarg1).angle;
	}

	@Implementation
	protected static void Sprite_setAngle(int jarg1, float jarg2) {
		sprite(jarg1).angle = jarg2;
	}

	@Implementation
	protected static void Sprite_setColor__SWIG_0(int jarg1, float jarg2) {
	}

	@Implementation
	protected static void delete_Sprite(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static int new_Sprite2D__SWIG_0(float jarg1, float jarg2) {
		return put(new SpriteState());
	}

	@Implementation
	protected static int new_Sprite2D__SWIG_2() {
		return put(new SpriteState());
	}

	@Implementation
	protected static void Sprite2D_setTexId(int jarg1, int jarg2) {
		sprite(jarg1).texId = jarg2;
	}

	@Implementation
	protected static void Sprite2D_setSize(int jarg1, float jarg2, float jarg3) {
	}

	@Implementation
	protected static void delete_Sprite2D(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static int new_SequentialSprite__SWIG_0(float jarg1, float jarg2) {
		return put(new SpriteState());
	}

	@Implementation
	protected static int new_SequentialSprite__SWIG_2() {
		return put(new SpriteState());
	}

	@Implementation
	protected static void SequentialSprite_setChangeTime(int jarg1, float jarg2) {
		sprite(jarg1).changeTime = jarg2;
	}

	@Implementation
	protected static void SequentialSprite_setTexId(int jarg1, int jarg2) {
		sprite(jarg1).texId = jarg2;
	}

	@Implementation
	protected static void SequentialSprite_setLoop(int jarg1, boolean jarg2) {
		sprite(jarg1).loop = jarg2;
	}

	/** A run that does not loop stops after its frames (from setAnimationData) have shown. */
	@Implementation
	protected static void SequentialSprite_render(int jarg1, float jarg2) {
		SpriteState s = sprite(jarg1);
		if (s.stopped)
			return;
		s.time += jarg2;
		Integer count = ShadowNdkJNILibrary.frames.get(s.texId);
		if (!s.loop && s.time >= (count == null ? 1 : count) * s.changeTime)
			s.stopped = true;
	}

	/** Starting again runs from the first frame. */
	@Implementation
	protected static void SequentialSprite_setStop(int jarg1, boolean jarg2) {
		SpriteState s = sprite(jarg1);
		s.stopped = jarg2;
		if (!jarg2)
			s.time = 0;
	}

	@Implementation
	protected static boolean SequentialSprite_isStopped(int jarg1) {
		return sprite(jarg1).stopped;
	}

	@Implementation
	protected static void delete_SequentialSprite(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static int SWIGTextureUpcast(int jarg1) {
		return jarg1;
	}

	@Implementation
	protected static synchronized int TextureManager_getInstance() {
		if (textureManager == 0)
			textureManager = put(new Object());
		return textureManager;
	}

	/** One texture per id, the same on every call. */
	@Implementation
	protected static int TextureManager_getTexture__SWIG_1(int jarg1, int jarg2) {
		return textures.computeIfAbsent(jarg2, id -> put(id));
	}

	@Implementation
	protected static void delete_TextureManager(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static void Texture_setGLPara(int jarg1, float jarg2, float jarg3, float jarg4, float jarg5) {
	}

	@Implementation
	protected static void Texture_bindTexture(int jarg1) {
	}

	@Implementation
	protected static void delete_Texture(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static int new_ScaleSprite__SWIG_1() {
		return put(new Object());
	}

	@Implementation
	protected static void ScaleSprite_setScaleInfo(int jarg1, float jarg2, float jarg3, float jarg4) {
	}

	@Implementation
	protected static void ScaleSprite_render(int jarg1, float jarg2) {
	}

	@Implementation
	protected static void ScaleSprite_setSprite(int jarg1, int jarg2) {
	}

	@Implementation
	protected static void ScaleSprite_setLoop(int jarg1, boolean jarg2) {
	}

	@Implementation
	protected static void ScaleSprite_setChangeTime(int jarg1, float jarg2) {
	}

	@Implementation
	protected static void ScaleSprite_setFold(int jarg1, boolean jarg2) {
	}

	@Implementation
	protected static void delete_ScaleSprite(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static void ITexture_bindTexture(int jarg1) {
	}

	@Implementation
	protected static void delete_ITexture(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static void SpriteRects_render(int jarg1, float jarg2) {
	}

	@Implementation
	protected static int new_SpriteRects(int jarg1, int jarg2, int jarg3) {
		return put(new Object());
	}

	@Implementation
	protected static void delete_SpriteRects(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static void SpriteRects_setPosition(int jarg1, float jarg2, float jarg3, float jarg4) {
	}

	@Implementation
	protected static void SpriteRects_setTexId(int jarg1, int jarg2) {
	}

	@Implementation
	protected static int OESSprite_NoInverse_get() {
		return 0;
	}

	@Implementation
	protected static int OESSprite_InverseX_get() {
		return 1;
	}

	@Implementation
	protected static int OESSprite_InverseY_get() {
		return 2;
	}

	@Implementation
	protected static void OESSprite_setScale(int jarg1, float jarg2) {
	}

	@Implementation
	protected static int new_OESSprite() {
		return put(new OESState());
	}

	@Implementation
	protected static void OESSprite_setColor__SWIG_2(int jarg1, float jarg2, float jarg3, float jarg4, float jarg5) {
	}

	@Implementation
	protected static void OESSprite_setTexId(int jarg1, int jarg2) {
		oes(jarg1).texId = jarg2;
	}

	@Implementation
	protected static void OESSprite_setLeftTop(int jarg1, int jarg2, int jarg3) {
		OESState s = oes(jarg1);
		s.centerX = jarg2 + s.width / 2;
		s.centerY = jarg3 + s.height / 2;
	}

	@Implementation
	protected static boolean OESSprite_hitTest(int jarg1, float jarg2, float jarg3) {
		OESState s = oes(jarg1);
		float left = s.centerX - s.width / 2;
		float top = s.centerY - s.height / 2;
		return jarg2 >= left && jarg2 <= left + s.width && jarg3 >= top && jarg3 <= top + s.height;
	}

	@Implementation
	protected static int OESSprite_getTop(int jarg1) {
		OESState s = oes(jarg1);
		return s.centerY - s.height / 2;
	}

	@Implementation
	protected static void OESSprite_setWidthConstrainProportion(int jarg1, float jarg2) {
		OESState s = oes(jarg1);
		s.width = (int) jarg2;
		s.height = (int) (jarg2 / aspect(s.texId));
	}

	/** The position is the centre. */
	@Implementation
	protected static void OESSprite_setPosition(int jarg1, int jarg2, int jarg3) {
		OESState s = oes(jarg1);
		s.centerX = jarg2;
		s.centerY = jarg3;
	}

	@Implementation
	protected static int OESSprite_getWidth(int jarg1) {
		return oes(jarg1).width;
	}

	@Implementation
	protected static void OESSprite_setHeightConstrainProportion(int jarg1, float jarg2) {
		OESState s = oes(jarg1);
		s.height = (int) jarg2;
		s.width = (int) (jarg2 * aspect(s.texId));
	}

	@Implementation
	protected static void OESSprite_setSize(int jarg1, int jarg2, int jarg3) {
		OESState s = oes(jarg1);
		s.width = jarg2;
		s.height = jarg3;
	}

	@Implementation
	protected static int OESSprite_getHeight(int jarg1) {
		return oes(jarg1).height;
	}

	@Implementation
	protected static int OESSprite_getCenterX(int jarg1) {
		return oes(jarg1).centerX;
	}

	@Implementation
	protected static void OESSprite_drawOES(int jarg1) {
	}

	@Implementation
	protected static void delete_OESSprite(int jarg1) {
		delete(jarg1);
	}
}
