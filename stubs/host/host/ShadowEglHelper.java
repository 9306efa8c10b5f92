// Stands in for the one step of the game's EglHelper.createSurface (com.brarotra.framework.surfaceview)
// that can't link under Robolectric: javax.microedition.khronos.opengles.GL is loaded both by the
// sandbox and by the application class loader (which holds javax.*), so the sandboxed call
// EGLContext.getGL() fails with a loader-constraint LinkageError. The same steps as the original,
// with getGL() called reflectively.
package host;

import android.view.SurfaceHolder;

import com.brarotra.framework.surfaceview.GLWrapper;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "com.brarotra.framework.surfaceview.EglHelper")
public class ShadowEglHelper {
	@RealObject
	private Object helper;

	@Implementation
	protected GL createSurface(SurfaceHolder holder) throws Exception {
		EGL10 egl = ReflectionHelpers.getField(helper, "egl");
		EGLDisplay display = ReflectionHelpers.getField(helper, "eglDisplay");
		EGLSurface surface = ReflectionHelpers.getField(helper, "eglSurface");
		if (surface != null) {
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(display, surface);
		}
		surface = egl.eglCreateWindowSurface(display, (EGLConfig) ReflectionHelpers.getField(helper, "eglConfig"), holder, null);
		ReflectionHelpers.setField(helper, "eglSurface", surface);
		EGLContext context = ReflectionHelpers.getField(helper, "eglContext");
		egl.eglMakeCurrent(display, surface, surface, context);
		GL gl = (GL) EGLContext.class.getMethod("getGL").invoke(context);
		GLWrapper wrapper = ReflectionHelpers.getField(ReflectionHelpers.getField(helper, "glSurfaceView"), "glWrapper");
		return wrapper != null ? wrapper.wrap(gl) : gl;
	}
}
