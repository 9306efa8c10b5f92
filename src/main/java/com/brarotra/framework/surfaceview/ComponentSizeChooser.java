/*
 * Chooses the EGL config whose red, green, blue, alpha, depth and stencil bit sizes lie closest to
 * requested sizes. The constructor turns the six sizes into an EGL_NONE-terminated attribute list
 * for the base class's query, and filterConfigs scores each returned config by the summed absolute
 * difference of its six sizes.
 */
package com.brarotra.framework.surfaceview;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ComponentSizeChooser extends BaseConfigChooser {

	/**
	 * One-slot out array shared by every getConfigAttrib call on this instance.
	 */
	private final int[] tempValue = new int[1];
	protected int redSize;
	protected int greenSize;
	protected int blueSize;
	protected int alphaSize;
	protected int depthSize;
	protected int stencilSize;
	
	public ComponentSizeChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize)
	{
		super(new int[] 
		                    { 
		                      EGL10.EGL_RED_SIZE, redSize,
		                      EGL10.EGL_GREEN_SIZE, greenSize,
		                      EGL10.EGL_BLUE_SIZE, blueSize,
		                      EGL10.EGL_ALPHA_SIZE, alphaSize,
		                      EGL10.EGL_DEPTH_SIZE, depthSize,
		                      EGL10.EGL_STENCIL_SIZE, stencilSize,
		                      EGL10.EGL_NONE });
		
		this.redSize = redSize;
		this.greenSize = greenSize;
		this.blueSize = blueSize;
		this.alphaSize = alphaSize;
		this.depthSize = depthSize;
		this.stencilSize = stencilSize;
	}
	
	private int getConfigAttrib(EGL10 egl, EGLDisplay display,
			EGLConfig config, int attribute, int defaultValue) 
	{
		// Falls back to defaultValue when EGL reports failure; every caller here passes 0.
		return egl.eglGetConfigAttrib(display, config, attribute, tempValue) ? tempValue[0] : defaultValue;
	}	
	
	@Override
	public EGLConfig filterConfigs(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
		EGLConfig ret = null;
		// Starting cap: a config whose total difference is 1000 or more is never chosen, which
		// leaves null.
		int minimumDiff = 1000;
		for (EGLConfig config : configs) {
			int red = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
			int green = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
			int blue = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
			int alpha = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
			int depth = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
			int stencil = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
			
			// Example: asking 5/6/5/0/16/0 and finding 8/8/8/8/24/8 gives 3+2+3+8+8+8 = 32.
			int diff = Math.abs(red - redSize)
			              + Math.abs(green - greenSize)
			              + Math.abs(blue - blueSize)
			              + Math.abs(alpha - alphaSize)
			              + Math.abs(depth - depthSize);
			diff += Math.abs(stencil - stencilSize);
			// Strict less-than keeps the earliest config on ties.
			if (diff < minimumDiff)
			{
				minimumDiff = diff;
				ret = config;
			}
		}
		
		return ret;
	}
}
