/*
 * Holds text with its position, size and colour, and draws itself through a TextRenderer. The
 * height sets the character advance to half its value, and together they set a left shift that is
 * applied at draw time.
 */
package com.brarotra.framework.text;

import com.brarotra.framework.scene.ViewUtils;

import javax.microedition.khronos.opengles.GL10;

public class TextLabel {
	public TextLabel()
	{
		// The default height follows screen width plus height, so labels scale with the display.
		setHeight(ViewUtils.scaledSizeSum(0.03f));
	}

	private boolean visible = true;
	public void setVisible(boolean value) { visible = value; }

	private String text;

	private int alignOffset;
	
	private int height;
	public int getHeight() { return this.height; }

	private int charWidth;
	private int posX, posY;
	public int getPosX()
	{
		return this.posX;
	}
	
	public int getPosY()
	{
		return this.posY;
	}

	private float red = 1f, green = 1f, blue = 1f, alpha = 1f;
	public void setColor(float red, float green, float blue)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
	
	public void setPosition(int x, int y)
	{
		this.posX = x;
		this.posY = y;
	}
	
	public void setPositionCenter(int x, int y)
	{
		// Both alignments use getTextWidth, so the text must be set before calling them.
		this.setPosition(x - this.getTextWidth() / 2, y);
	}
	
	public void setPositionRight(int x, int y)
	{
		this.setPosition(x - this.getTextWidth(), y);
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void applyColor(GL10 gl)
	{
		gl.glColor4f(this.red, this.green, this.blue, this.alpha);
	}

	public void draw(GL10 gl, TextRenderer renderer)
	{
		if (this.visible && this.text != null)
		{
			this.applyColor(gl);
			// Each glyph is drawn as a height-sized square but advances only charWidth, which is
			// why alignOffset moves the start left.
			renderer.drawText(this.text, this.posX + alignOffset, this.posY, this.height, this.charWidth);
		}
	}
	
	public int getTextWidth()
	{
		// Counts one cell more than the characters: "abc" with charWidth 10 gives 40; null text
		// gives 0.
		return this.text != null ? (this.text.length() + 1) * this.charWidth : 0;
	}

	public void setHeight(int value)
	{
		this.height = value;
		// Resets charWidth to half the height, e.g. 30 gives 15, so any custom width must be set
		// after this.
		this.setCharWidth((int)(value * 0.5f));
	}

	public void setCharWidth(int value)
	{
		this.charWidth = value;
		// Height 30 and charWidth 15 give -15/2, which is -7 after integer division.
		alignOffset = -(this.height - this.charWidth) / 2;
	}
}
