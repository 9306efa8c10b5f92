package com.brarotra.explode.ui;

import com.brarotra.framework.render.Graphics;

class ScoreFormatter
{
	private static char[] buffer = new char[] { ' ', ' ', '.', ' ', 'F', 'T' };
	private static final char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	
	public static String format(float heightOnScreen)
	{
		// This converts the distance above the bottom bar into a screen-height-relative figure in
		// tenths, clamped to 1.0..99.9; its last digit goes after the decimal point.
		int distance = (int) ((GameOverlay.bottomBarHeight - heightOnScreen) * 500.0f / Graphics.getScreenHeight());
		int tenths = Math.min(999, Math.max(10, distance)) % 10;
		distance = Math.min(99, Math.max(1, distance / 10));
		int ones = distance % 10;
		int tens = distance / 10;
		if (tens == 0)
			buffer[0] = ' ';
		else
			buffer[0] = digits[tens];
		buffer[1] = digits[ones];
		buffer[3] = digits[tenths];
		return new String(buffer);
	}
}
