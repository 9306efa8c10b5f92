/*
 * Guards release with the disposed flag, so repeated dispose calls, including the one from
 * finalize, skip it.
 */
package com.brarotra.framework.disposal;

public abstract class DisposableBase implements Disposable
{
	protected abstract void release();
	
	protected boolean disposed;
	
	@Override
	protected void finalize()
	{
		dispose();
	}
	
	@Override
	public void dispose()
	{
		if (!disposed)
		{
			disposed = true;
			release();
		}
	}
}
