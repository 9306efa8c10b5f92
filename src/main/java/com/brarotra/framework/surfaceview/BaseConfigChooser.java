/*
 * Picks an EGL config in two passes: it asks EGL how many configs match configSpec, fetches
 * exactly that many, then lets a subclass filter choose one.
 */
package com.brarotra.framework.surfaceview;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class BaseConfigChooser implements EGLConfigChooser {

	protected final int[] configSpec;
	
	public BaseConfigChooser(int[] configSpec)
	{
		this.configSpec = configSpec;
	}
	
	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) 
	{
		int[] numConfig = new int[1];
		// A null config array makes EGL only fill numConfig with the match count.
		egl.eglChooseConfig(display, configSpec, null, 0, numConfig);
		int count = numConfig[0];
		
		if (count <= 0) 
			throw new IllegalArgumentException("No configs match configSpec");
	
		EGLConfig[] array = new EGLConfig[count];
		egl.eglChooseConfig(display, configSpec, array, count, numConfig);
		
		// A null from the filter means no candidate qualified, and it becomes the same kind of
		// exception as zero matches.
		EGLConfig ret = filterConfigs(egl, display, array);
		if (ret == null)
			throw new IllegalArgumentException("No config chosen");
		return ret;
	}

	abstract EGLConfig filterConfigs(EGL10 egl, EGLDisplay display, EGLConfig[] configs); 
	
}
