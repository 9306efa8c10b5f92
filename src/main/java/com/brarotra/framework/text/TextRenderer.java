/*
 * Draws text and three-digit numbers from a font texture laid out as a grid of square cells; each
 * character maps to a cell by its code plus an offset. Labels added here are drawn together by
 * drawLabels, which calls back into drawText through each label.
 */
package com.brarotra.framework.text;

import com.brarotra.framework.render.Graphics;
import com.brarotra.ndk.graphics.Texture;
import com.brarotra.ndk.graphics.TextureManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class TextRenderer
{
	private Texture texture;
	private static final char[] DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	private float red = 1f, green = 1f, blue = 1f, alpha = 1f;

	private ArrayList labels = new ArrayList();

	private int cellSize;
	private int firstChar;

	private int[] uvBounds;

	public TextRenderer(Integer textureId, int size, int letterOffset)
	{
		this.loadTexture(textureId);

		this.cellSize = size;
		this.firstChar = letterOffset;
		int edge = 1;
		// Width and height are one pixel short of a cell, with the height negative; getUv fills in
		// the first two entries for each glyph.
		this.uvBounds = new int[] { 0, 0, this.cellSize - edge, -this.cellSize + edge };
	}

	// The font texture holds 16 glyph cells per row
	private int[] getUv(char c)
	{
		// With firstChar 0 and cellSize 32, 'A' (65) is column 1, row 5, so the start is 33, 159.
		// The array is shared and overwritten on each call, so each result must be used before the
		// next call.
		int i = this.firstChar + c;
		int col = i % 16;
		int row = i / 16 + 1;
		this.uvBounds[0] = col * this.cellSize + 1;
		this.uvBounds[1] = row * this.cellSize - 1;

		return this.uvBounds;
	}

	public void loadTexture(int assetResourceID)
	{
		TextureManager manager = TextureManager.getInstance();
		this.texture = manager.getTexture(assetResourceID);
	}

	public void addLabel(TextLabel label)
	{
		// A label already added is not added again.
		if (!this.labels.contains(label))
		{
			this.labels.add(label);
		}
	}

	public void drawText(String text, int x, int y, int height, int gap)
	{
		this.texture.bindTexture();
		if (text != null)
		{
			int col = 0;
			int row = 0;
			for (int i = 0; i < text.length(); i++)
			{
				// A newline moves down one height and back to column 0; other characters advance
				// by gap.
				if (text.charAt(i) == '\n')
				{
					row++;
					col = 0;
				}
				else
				{
					Graphics.getInstance().drawTexture(this.getUv(text.charAt(i)), x + gap * col, y + height * row,
							height, height);
					col++;
				}
			}
		}
	}

	public void drawLabels(GL10 gl, float deltaTime)
	{
		// Source colour is added unweighted, which suits colours already multiplied by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		for (int i = 0; i < this.labels.size(); i++)
		{
			((TextLabel) this.labels.get(i)).draw(gl, this);
		}
	}

	public void drawNumber(GL10 gl, int number, int x, int y, int unitSize, int gap)
	{
		gl.glColor4f(red, green, blue, alpha);
		this.texture.bindTexture();

		// Negatives become 0 and only the last three digits are kept, drawn with leading zeros:
		// 1234 shows 234, 7 shows 007.
		number = Math.max(0, number) % 1000;
		
		Graphics.getInstance().drawTexture(this.getUv(DIGITS[number / 100]), x, y, unitSize, unitSize);
		x += gap;
		Graphics.getInstance().drawTexture(this.getUv(DIGITS[(number / 10) % 10]), x, y, unitSize, unitSize);
		x += gap;
		Graphics.getInstance().drawTexture(this.getUv(DIGITS[number % 10]), x, y, unitSize, unitSize);
		x += gap;
	}
}
