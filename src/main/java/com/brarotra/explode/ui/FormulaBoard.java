/*
 * Lays out a board sprite with four right-aligned rows (progress, catch bonus, adjustment and
 * total) and slides it left to a fixed target center. The labels are registered with the shared
 * text renderer, so they are drawn apart from draw(), which paints only the sprite, and setVisible
 * switches them on and off. ResultBoard calls placeAt to set a start, then calls
 * scrollTowardTarget each frame until isAtTarget holds.
 */
package com.brarotra.explode.ui;

import com.blowup.master.R;
import com.brarotra.explode.GLScreenView;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.text.TextLabel;
import com.brarotra.ndk.graphics.OESSprite;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

class FormulaBoard
{
	private final int targetCenterX;
	private final int boardTop;
	private final float halfRowHeight;
	private final float gapHeight;
	private final float rowGap;
	private ArrayList labels = new ArrayList();
	private TextLabel progressText = new TextLabel();
	private TextLabel bonusText = new TextLabel();
	private TextLabel adjustText = new TextLabel();
	private TextLabel totalText = new TextLabel();
	private OESSprite boardSprite = new OESSprite();
	/**
	 * Field initializers run before the constructor body, so this is already set when
	 * halfRowHeight is derived from it.
	 */
	private final int rowHeight = (int) (20 * Graphics.getInstance().getScaleY());
	
	public FormulaBoard(int targetCenterX, int boardTop, int boardWidth, int boardHeight)
	{
		halfRowHeight = rowHeight / 2;
		boardSprite.setSize(boardWidth, boardHeight);
		boardSprite.setTexId(R.array.altas4_board);
		this.targetCenterX = targetCenterX;
		this.boardTop = boardTop;
		gapHeight = 0.14f * boardHeight;
		// With a boardHeight of 100, the first row sits 14 below the top and the rows follow every
		// 19.1, which gives tops of 14, 33, 52 and 71 after truncation.
		rowGap = (boardHeight - gapHeight) / 4.5f;
		setupText(progressText);
		setupText(bonusText);
		setupText(adjustText);
		setupText(totalText);
		setVisible(false);
	}

	private void setupText(TextLabel view)
	{
		view.setHeight(rowHeight);
		view.setColor((float) 0xd9 / 0xff, (float) 0xad / 0xff, (float) 0x82 / 0xff);
		GLScreenView.textRenderer.addLabel(view);
		labels.add(view);
	}

	public void scrollTowardTarget(float timePassed)
	{
		int centerX = boardSprite.getCenterX();
		if (centerX != targetCenterX)
		{
			// The board moves left at 1.2 board widths per unit of time and is clamped at
			// targetCenterX so isAtTarget can test for exact equality.
			centerX -= 1.2f * timePassed * boardSprite.getWidth();
			// The compound subtraction truncates to int. A center of 500 with width 200 and
			// timePassed 0.016 moves 3.84, to 496. A start left of the target snaps straight to
			// it.
			placeAt(Math.max(targetCenterX, centerX), boardTop);
		}
	}
	
	public void placeAt(int centerX, int top)
	{
		// All labels share a right edge that sits half a row height inside the board's right
		// border.
		int textRight = (int) (boardSprite.getWidth() / 2 + centerX - halfRowHeight);
		boardSprite.setLeftTop(centerX - boardSprite.getWidth() / 2, top);
		top = (int) (top + gapHeight);
		progressText.setPositionRight(textRight, top);
		top = (int) (top + rowGap);
		bonusText.setPositionRight(textRight, top);
		top = (int) (top + rowGap);
		adjustText.setPositionRight(textRight, top);
		top = (int) (top + rowGap);
		totalText.setPositionRight(textRight, top);
	}

	public void setValues(int progressScore, int catchBonus, int adjust, int totalScore)
	{
		progressText.setText("" + progressScore);
		bonusText.setText("" + catchBonus);
		// A negative adjustment is shown as its magnitude followed by "x0", so -3 reads "3x0".
		if (adjust < 0)
			adjustText.setText("" + -adjust + "x0");
		else
			adjustText.setText("" + adjust);
		totalText.setText("" + totalScore);
	}

	public void draw(GL10 gl, float timePassed)
	{
		boardSprite.draw();
	}

	public void setVisible(boolean flag)
	{
		Iterator iterator = labels.iterator();
		while (iterator.hasNext())
		{
			TextLabel view = (TextLabel) iterator.next();
			view.setVisible(flag);
		}
	}

	public boolean isAtTarget()
	{
		return boardSprite.getCenterX() == targetCenterX;
	}

	public int getBoardTop()
	{
		return boardTop;
	}
}
