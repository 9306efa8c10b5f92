/*
 * A single action run through execute, with no arguments or result.
 */
package com.brarotra.framework.util;

public interface Task 
{
	public void execute();
}
