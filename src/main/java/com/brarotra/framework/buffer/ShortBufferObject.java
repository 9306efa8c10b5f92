/*
 * Same scheme as the float wrapper but for short data: the last data and usage are kept so upload
 * can rebuild the buffer after invalidate.
 */
package com.brarotra.framework.buffer;

import com.brarotra.framework.render.Graphics;

import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL11;

public class ShortBufferObject extends BufferObject
{
	private ShortBuffer data;
	private int bufferId;
	private int usage = GL11.GL_STATIC_DRAW;
	
	@Override
	public void invalidate(GL11 gl)
	{
		bufferId = 0;
	}

	public void setData(GL11 gl, ShortBuffer newData, int newUsage)
	{
		if (newData != null)
		{
			if (bufferId <= 0)
				bufferId = generateBuffer(gl);
			data = newData;
			usage = newUsage;
			// Byte size is capacity times 2: 6 shorts give 12 bytes.
			uploadData(gl, bufferId, data, data.capacity() * Short.BYTES, usage);
		}
	}

	@Override
	protected void release()
	{
		// A buffer never uploaded still has id 0, so nothing is deleted.
		deleteBuffer(Graphics.getInstance().getGL11(), bufferId);
		bufferId = 0;
		data = null;
		
		super.release();
	}

	@Override
	public void upload(GL11 gl)
	{
		setData(gl, data, usage);
	}
}
