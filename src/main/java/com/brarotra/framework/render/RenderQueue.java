/*
 * Keeps renderables in one list per Priority and draws the lists in ordinal order. add and remove
 * only queue a request, and each cancels any pending opposite request for the same object, so the
 * last call wins. render applies the queued requests before drawing, so the lists stay unchanged
 * while draw calls run.
 */
package com.brarotra.framework.render;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

final class RenderQueue
{
	private ArrayList<Renderable>[] queue;
	private LinkedList<Renderable> pendingAdds = new LinkedList<Renderable>();
	private LinkedList<Renderable> pendingRemoves = new LinkedList<Renderable>();
	
	@SuppressWarnings(value = "unchecked")
	public RenderQueue()
	{	
		queue = (ArrayList<Renderable>[]) Array.newInstance(ArrayList.class, Priority.values().length);
		for (int i = 0; i < queue.length; ++i)
		{
			queue[i] = new ArrayList<Renderable>();
		}
	}
	
	public void add(Renderable renderable)
	{
		if (renderable == null)
			return;
		
		if (!pendingAdds.contains(renderable))
			pendingAdds.add(renderable);
		if (pendingRemoves.contains(renderable))
			pendingRemoves.remove(renderable);
	}
	
	public boolean contains(Renderable renderable)
	{
		// Looks up the list by the renderable's current priority, so that priority must stay fixed
		// while the object is queued.
		Priority priority = renderable.getPriority();
		ArrayList<Renderable> level = queue[priority.ordinal()];
		return level.contains(renderable);
	}
	
	public void remove(Renderable renderable)
	{
		if (renderable == null)
			return;
		
		if (!pendingRemoves.contains(renderable))
			pendingRemoves.add(renderable);
		if (pendingAdds.contains(renderable))
			pendingAdds.remove(renderable);
	}
	
	public void render(GL10 gl, float deltaTime)
	{
		flushPending();
		for (int i = 0; i < queue.length; ++i)
		{
			ArrayList<Renderable> level = queue[i];
			for (int j = 0; j < level.size(); ++j)
				level.get(j).draw(gl, deltaTime);
		}
	}

	private void flushPending() {
		if (!pendingAdds.isEmpty())
		{
			Renderable item = pendingAdds.poll();
			while (item != null)
			{
				// Skips an object already in its level, so adding it twice still draws it once.
				if (!contains(item))
				{
					Priority priority = item.getPriority();
					ArrayList<Renderable> level = queue[priority.ordinal()];
					
					level.add(item);
				}
				item = pendingAdds.poll();
			}
		}
		if (!pendingRemoves.isEmpty())
		{
			Renderable item = pendingRemoves.poll();
			while (item != null)
			{
				Priority priority = item.getPriority();
				ArrayList<Renderable> level = queue[priority.ordinal()];
				
				level.remove(item);
				item = pendingRemoves.poll();
			}
		}
	}
}
