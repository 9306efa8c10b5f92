/*
 * Picks an EGL configuration that asks for a depth buffer of at least 16 bits. Of the
 * configurations EGL matches, it takes the first; it asks for at most one.
 */
package com.brarotra.framework;

import com.brarotra.framework.surfaceview.EGLConfigChooser;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class EglConfigChooser implements EGLConfigChooser
{
	final GLScreenViewBase view;
	
	EglConfigChooser(GLScreenViewBase view)
	{
		this.view = view;
	}
	
	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
	{
		int[] configSpec = new int[] {
		EGL10.EGL_DEPTH_SIZE, 16,
		EGL10.EGL_NONE
		};
		EGLConfig[] configs = new EGLConfig[1];
		int[] num_config = new int[1];
		// num_config is not read; the method returns whatever ends up in the first slot.
		egl.eglChooseConfig(display, configSpec, configs, 1, num_config);
		return configs[0];
	}
}
