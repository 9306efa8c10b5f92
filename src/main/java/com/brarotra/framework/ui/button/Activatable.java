/*
 * Callback a button runs when pressed, before its release listener fires.
 */
package com.brarotra.framework.ui.button;

public interface Activatable {

	public abstract void activate();

}
