/*
 * Draw-order levels; RenderQueue draws LOWEST first and HIGHEST last.
 */
package com.brarotra.framework.render;

public enum Priority {

	LOWEST,
	LOW,
	MIDDLE,
	HIGH,
	HIGHEST
}
