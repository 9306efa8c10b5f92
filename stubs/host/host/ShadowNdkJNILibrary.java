// Stands in for the renderer entry points of the native library libphysics
// (com.brarotra.ndk.JNILibrary): draws nothing; keeps the atlas regions and animation frame counts
// that ShadowNDK_GraphicsJNI reads back.
package host;

import java.io.FileDescriptor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.brarotra.ndk.JNILibrary")
public class ShadowNdkJNILibrary {
	/** {width, height} of each atlas region by its id. */
	static final Map<Integer, int[]> regions = new ConcurrentHashMap<>();
	/** Frame count of each animation by its texture id. */
	static final Map<Integer, Integer> frames = new ConcurrentHashMap<>();

	@Implementation
	protected static void deviceReset(int screenWidth, int screenHeight) {
	}

	@Implementation
	protected static void step(float delta) {
	}

	@Implementation
	protected static void appEnd() {
	}

	@Implementation
	protected static void appStart() {
	}

	@Implementation
	protected static void bindTexture(int index) {
	}

	/** Six ints a region {id, texture, x, y, width, height}, ended by 0. */
	@Implementation
	protected static void setTextureData(int[] textures) {
		for (int i = 0; textures[i] != 0; i += 6)
			regions.put(textures[i], new int[] { textures[i + 4], textures[i + 5] });
	}

	/** Pairs {texture id, frame count}, ended by 0. */
	@Implementation
	protected static void setAnimationData(int[] textures) {
		for (int i = 0; textures[i] != 0; i += 2)
			frames.put(textures[i], textures[i + 1]);
	}

	@Implementation
	protected static void passNativeFileInfo(int slotId, FileDescriptor fileDescriptor, int offset, int length) {
	}
}
