/*
 * Base for GPU buffer wrappers: constructing one registers it with BufferManager, and release
 * unregisters it, so overriding subclasses must call super. The static helpers share a one-element
 * array for GL's id output instead of allocating one per call.
 */
package com.brarotra.framework.buffer;

import com.brarotra.framework.disposal.DisposableBase;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL11;

public abstract class BufferObject extends DisposableBase
{
	private static int[] scratch = new int[1];
	
	public BufferObject()
	{
		BufferManager.getInstance().register(this);
	}
	
	public abstract void invalidate(GL11 gl);
	public abstract void upload(GL11 gl);
	
	public static void deleteBuffer(GL11 gl, int bufferId)
	{
		// Ids of zero or below mean no buffer exists, so nothing is deleted.
		if (bufferId > 0)
		{
			scratch[0] = bufferId;
			gl.glDeleteBuffers(1, scratch, 0);
		}
	}
	
	public static void uploadData(GL11 gl, int bufferId, Buffer buffer, int size, int usage)
	{
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, size, buffer, usage);
		// Unbinding leaves no array buffer bound, so later GL calls do not act on this one.
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
	}

	public static int generateBuffer(GL11 gl)
	{
		gl.glGenBuffers(1, scratch, 0);
		
		return scratch[0];
	}
	
	@Override
	protected void release()
	{
		BufferManager.getInstance().unregister(this);				
	}
	
}
