/*
 * Owns one EGL display, config, context and window surface for the render thread. start
 * initializes the default display, asks the view's chooser for a config and creates a context;
 * createSurface then binds a window surface for the holder and returns its GL, wrapped if the view
 * has a wrapper; destroy releases surface, context and display in that order. start has to run
 * before createSurface, since it sets egl and the other fields.
 */
package com.brarotra.framework.surfaceview;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

class EglHelper
{
	
	EGL10 egl;
	EGLDisplay eglDisplay;
	EGLSurface eglSurface;
	EGLConfig eglConfig;
	EGLContext eglContext;
	
	final GLSurfaceView glSurfaceView;
	
	public EglHelper(GLSurfaceView glSurfaceView)
	{
		this.glSurfaceView = glSurfaceView;
	}
	
	
	public GL createSurface(SurfaceHolder holder)
	{
		// An old surface is unbound before it is destroyed, since it may still be current.
		if (eglSurface != null)
		{
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(eglDisplay, eglSurface);
		}
		
		eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, holder, null);
		egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
		GL gl = eglContext.getGL();
		if (glSurfaceView.glWrapper != null)
			gl = glSurfaceView.glWrapper.wrap(gl);
		return gl;
	}
	
	public void start()
	{
		egl = (EGL10) EGLContext.getEGL();
		eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		
		int[] version = new int[2];
		egl.eglInitialize(eglDisplay, version);
		eglConfig = glSurfaceView.configChooser.chooseConfig(egl, eglDisplay);
		eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, null);
		eglSurface = null;
	}
	
	public boolean swapBuffers()
	{
		egl.eglSwapBuffers(eglDisplay, eglSurface);
		// Reports false only for a lost context; other EGL errors still give true.
		return egl.eglGetError() != EGL11.EGL_CONTEXT_LOST;
	}

	
	public void destroy()
	{
		if (eglSurface != null)
		{
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
	                   EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(eglDisplay, eglSurface);
			eglSurface = null;
		}
		
		if (eglContext != null) 
		{
			egl.eglDestroyContext(eglDisplay, eglContext);
			eglContext = null;
		}
		
		if (eglDisplay != null) 
		{
			egl.eglTerminate(eglDisplay);
			eglDisplay = null;
		}
	}
}
