/*
 * Lets level items paint onto a Canvas, scaled by the given factor.
 */
package com.brarotra.explode.ui;

import android.graphics.Canvas;

public interface CanvasDrawable
{
	void draw(Canvas canvas, float factor);
}
