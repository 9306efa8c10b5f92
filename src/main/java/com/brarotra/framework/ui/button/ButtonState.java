/*
 * Phases of a button; press is accepted only in Ready.
 */
package com.brarotra.framework.ui.button;

public enum ButtonState {
	FadeIn,
	Ready,
	FadeOut,
	Unknown
}
