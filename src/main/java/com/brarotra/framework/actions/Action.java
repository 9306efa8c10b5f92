/*
 * A single step to run, with no input and no result.
 */
package com.brarotra.framework.actions;

public interface Action
{
	public void run();
}
