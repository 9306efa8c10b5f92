/*
 * Requires at least 4-bit color in EGL's query, then scores configs toward 5-6-5 color with
 * optional 16-bit depth.
 */
package com.brarotra.framework.surfaceview;

class SimpleEGLConfigChooser extends ComponentSizeChooser {
	
	public SimpleEGLConfigChooser(boolean needDepth)
	{
		super(4, 4, 4, 0, needDepth ? 16 : 0, 0);
		
		redSize = 5;
		greenSize = 6;
		blueSize = 5;
	}
}
