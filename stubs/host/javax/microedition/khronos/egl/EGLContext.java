// Stands in for android-all's javax.microedition.khronos.egl.EGLContext, whose EGL (EGLImpl) is
// native and can't load under Robolectric: getEGL() gives an EGL10 that draws nothing but lets
// the game's GLThread/EglHelper run (one config, a context, a surface, no errors; the getGL step
// of EglHelper.createSurface goes through host.ShadowEglHelper).
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

import com.google.android.gles_jni.EGLContextImpl;

public abstract class EGLContext
{
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class[] { EGL10.class }, (proxy, method, args) -> {
				switch (method.getName())
				{
				case "eglChooseConfig":
					if (args[2] != null)
						((EGLConfig[]) args[2])[0] = new EGLConfig() {};
					((int[]) args[4])[0] = 1;
					return true;
				case "eglGetDisplay":
					return new EGLDisplay() {};
				case "eglCreateContext":
					return new EGLContextImpl(1);
				case "eglCreateWindowSurface":
					return new EGLSurface() {};
				case "eglGetError":
					return EGL10.EGL_SUCCESS;
				}
				// Other calls do nothing, returning true, 0 or null, unlike real EGL.
				return method.getReturnType() == boolean.class ? true : method.getReturnType() == int.class ? (Object) 0 : null;
			});

	public static EGL getEGL()
	{
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
