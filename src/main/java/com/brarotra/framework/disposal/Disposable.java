/*
 * Contract for objects that free the resources they hold when disposed.
 */
package com.brarotra.framework.disposal;

public interface Disposable
{
	public void dispose();
}
