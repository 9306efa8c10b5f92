/*
 * Keeps a registry of live buffer objects so they can be handled together. invalidateAll makes
 * each object forget its GL id without deleting it. restoreAll then has each upload its kept data
 * again under a fresh id. This works only in that order, since an object whose id is above zero
 * reuses it.
 */
package com.brarotra.framework.buffer;

import java.util.Iterator;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL11;

public class BufferManager
{
	private static BufferManager INSTANCE = new BufferManager();
	
	private LinkedList buffers = new LinkedList();
	
	private BufferManager()
	{
		
	}
	
	public static BufferManager getInstance()
	{
		return INSTANCE;
	}
	
	public void register(BufferObject bufferObject)
	{
		// Null and already-registered objects are ignored, so each appears once.
		if (bufferObject != null && !buffers.contains(bufferObject))
			buffers.add(bufferObject);
	}
	
	public void unregister(BufferObject bufferObject)
	{
		buffers.remove(bufferObject);
	}
	
	public void invalidateAll(GL11 gl)
	{
		for (Iterator iterator = buffers.iterator(); iterator.hasNext();)
		{
			((BufferObject)iterator.next()).invalidate(gl);
		}
	}

	public void restoreAll(GL11 gl)
	{
		for (Iterator iterator = buffers.iterator(); iterator.hasNext();)
		{
			((BufferObject)iterator.next()).upload(gl);
		}
	}
}
