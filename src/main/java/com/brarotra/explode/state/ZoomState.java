/*
 * Four zoom states: Normal, ZoomIn, ZoomOut and Zoomed.
 */
package com.brarotra.explode.state;

enum ZoomState
{
	Normal,

	ZoomIn,

	ZoomOut,

	Zoomed
}
