/*
 * Keeps float data in a GL array buffer, holding on to the last data and usage so upload can
 * rebuild the buffer after invalidate.
 */
package com.brarotra.framework.buffer;

import com.brarotra.framework.render.Graphics;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public class FloatBufferObject extends BufferObject
{
	private FloatBuffer data;
	private int bufferId;
	private int usage = GL11.GL_STATIC_DRAW;
	
	@Override
	public void invalidate(GL11 gl)
	{
		bufferId = 0;
	}

	@Override
	public void upload(GL11 gl)
	{
		setData(gl, data, usage);
	}

	public void setData(GL11 gl, FloatBuffer newData, int newUsage)
	{
		// Null data is ignored and the previous data stays, so upload before any setData does
		// nothing.
		if (newData != null)
		{
			// A new id is made on first upload and after invalidate has reset the id to 0.
			if (bufferId <= 0)
				bufferId = generateBuffer(gl);
			data = newData;
			usage = newUsage;
			// The size is in bytes: 12 floats give 48.
			uploadData(gl, bufferId, data, data.capacity() * Float.BYTES, usage);
		}
	}

	@Override
	protected void release()
	{
		deleteBuffer(Graphics.getInstance().getGL11(), bufferId);
		bufferId = 0;
		data = null;
		
		super.release();
	}
}
