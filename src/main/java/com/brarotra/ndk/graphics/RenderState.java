package com.brarotra.ndk.graphics;

import com.brarotra.ndk.JNILibrary;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL state the sprites draw with, on the GL handed to the native side: 2D textures and the
 * premultiplied-alpha blend that Graphics sets up on surface creation.
 */
public class RenderState
{
	public static void setEnabled(boolean enabled)
	{
		GL10 gl = JNILibrary.gl;
		if (enabled)
		{
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			// Source factor GL_ONE because the colours are already multiplied by alpha.
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			// Only switches off; the blend function stays as set until the next enable.
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisable(GL10.GL_BLEND);
		}
	}
}
