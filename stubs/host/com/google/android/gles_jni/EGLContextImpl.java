// Stands in for android-all's com.google.android.gles_jni.EGLContextImpl (used by EGL10's
// constants), whose GLImpl is native: getGL() gives a GL10/GL11/GL11Ext that does nothing and
// returns 0/false/null. It is also the sandbox's own GL (Robolectric loads that interface in the
// sandbox while the other GL interfaces come from the application class loader).
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class EGLContextImpl extends EGLContext
{
	private final GL gl;

	/**
	 * Drops the handle; android's class keeps it and compares contexts by it.
	 */
	public EGLContextImpl(long context)
	{
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try
		{
			gl = (GL) Proxy.newProxyInstance(loader, new Class[] { GL10.class, GL11.class, GL11Ext.class,
					Class.forName(GL.class.getName(), false, loader) }, (proxy, method, args) -> {
						Class<?> type = method.getReturnType();
						if (type == boolean.class)
							return false;
						if (type.isPrimitive() && type != void.class)
							return type == float.class ? (Object) 0f : type == long.class ? (Object) 0L : (Object) 0;
						return null;
					});
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public GL getGL()
	{
		return gl;
	}
}
