// Stands in for the bulk call of the native library libphysics (com.talravo.JNILibrary.syncData):
// reads the JBox2D body behind a handle of ShadowBox2DWrapJNI.
package host;

import org.jbox2d.dynamics.Body;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talravo.JNILibrary")
public class ShadowPhysicsJNILibrary {
	/** Writes {live flag, x, y, angle}; the flag is 0 for a destroyed or inactive body. */
	@Implementation
	protected static void syncData(int jarg1, float[] jarg2) {
		Object o = ShadowBox2DWrapJNI.objects.get(jarg1);
		Body body = o instanceof Body ? (Body) o : null;
		jarg2[0] = body != null && body.isActive() ? 1 : 0;
		if (body != null) {
			jarg2[1] = body.getPosition().x;
			jarg2[2] = body.getPosition().y;
			jarg2[3] = body.getAngle();
		}
	}
}
