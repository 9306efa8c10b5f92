/*
 * Checks that an object unregistered and registered again before the manager's next update keeps
 * being updated and is never disposed.
 */
package com.brarotra.framework.objects;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ObjectManagerTest
{
	static class Counter implements Updatable
	{
		/**
		 * id starts at -1; updates and disposals count the calls the manager makes.
		 */
		int id = -1, updates, disposals;
		public void update(float timeStep) { updates++; }
		public void setObjectId(int id) { this.id = id; }
		public int getObjectId() { return id; }
		public boolean isStopped() { return false; }
		public void dispose() { disposals++; }
	}

	@Test
	public void registerAgainBeforeFlushKeepsTheObject()
	{
		ObjectManager manager = ObjectManager.getInstance();
		Counter counter = new Counter();
		manager.register(counter);
		manager.update(0);
		manager.unregister(counter);
		manager.register(counter);
		manager.update(0);
		assertEquals(0, counter.disposals);
		// One update before unregistering and one after registering again give 2.
		assertEquals(2, counter.updates);
		// The manager is a singleton, so it is cleared to leave nothing behind for other tests.
		manager.clear();
	}
}
