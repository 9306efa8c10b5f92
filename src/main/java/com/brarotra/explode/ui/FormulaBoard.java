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
	private final int targetOffset;
	private final int boardTop;
	private final float halfRowHeight;
	private final float gapHeight;
	private final float rowGap;
	private ArrayList textViews = new ArrayList();
	private TextLabel numeratorText = new TextLabel();
	private TextLabel denominatorText = new TextLabel();
	private TextLabel operatorText = new TextLabel();
	private TextLabel resultText = new TextLabel();
	private OESSprite boardSprite = new OESSprite();
	private final int rowHeight = (int) (20 * Graphics.getInstance().getScaleY());;
	
	public FormulaBoard(int targetOffset, int boardTop, int boardWidth, int boardHeight)
	{
		// rowHeight is an int, so its half is truncated before it is stored as a float.
		halfRowHeight = rowHeight / 2;
		boardSprite.setSize(boardWidth, boardHeight);
		boardSprite.setTexId(R.array.altas4_board);
		this.targetOffset = targetOffset;
		this.boardTop = boardTop;
		gapHeight = 0.14f * boardHeight;
		// The rows below the top gap are spaced over 4.5 steps. For a board 100 high, the gap is
		// 14 and rowGap is about 19.1.
		rowGap = (boardHeight - gapHeight) / 4.5f;
		setupText(numeratorText);
		setupText(denominatorText);
		setupText(operatorText);
		setupText(resultText);
		setVisible(false);
	}

	private void setupText(TextLabel view)
	{
		view.setHeight(rowHeight);
		view.setColor((float) 0xd9 / 0xff, (float) 0xad / 0xff, (float) 0x82 / 0xff);
		GLScreenView.textRenderer.addLabel(view);
		textViews.add(view);
	}

	public void scrollTowardTarget(float timePassed)
	{
		int board_centerX = boardSprite.getCenterX();
		if (board_centerX != targetOffset)
		{
			// The board moves left at 1.2 board widths per unit of time and is clamped at
			// targetOffset so isAtTarget can test for exact equality.
			board_centerX -= 1.2f * timePassed * boardSprite.getWidth();
			placeAt(Math.max(targetOffset, board_centerX), boardTop);
		}
	}
	
	public void placeAt(int centerX, int top)
	{
		// The text is right-aligned to the board's right edge, inset by half a row height.
		int row_centerX = (int) (boardSprite.getWidth() / 2 + centerX - halfRowHeight);
		boardSprite.setLeftTop(centerX - boardSprite.getWidth() / 2, top);
		top = (int) (top + gapHeight);
		numeratorText.setPositionRight(row_centerX, top);
		top = (int) (top + rowGap);
		denominatorText.setPositionRight(row_centerX, top);
		top = (int) (top + rowGap);
		operatorText.setPositionRight(row_centerX, top);
		top = (int) (top + rowGap);
		resultText.setPositionRight(row_centerX, top);
	}

	public void setValues(int elapsedMillis, int catchBonus, int adjust, int totalScore)
	{
		numeratorText.setText("" + elapsedMillis);
		denominatorText.setText("" + catchBonus);
		// A negative adjust is shown as its magnitude followed by "x0".
		if (adjust < 0)
			operatorText.setText("" + -adjust + "x0");
		else
			operatorText.setText("" + adjust);
		resultText.setText("" + totalScore);
	}

	public void draw(GL10 gl, float timePassed)
	{
		boardSprite.draw();
	}

	/**
	 * This only shows or hides the labels; the board sprite is drawn by whoever calls draw.
	 */
	public void setVisible(boolean flag)
	{
		Iterator iterator = textViews.iterator();
		while (iterator.hasNext())
		{
			TextLabel view = (TextLabel) iterator.next();
			view.setVisible(flag);
		}
	}

	public boolean isAtTarget()
	{
		return boardSprite.getCenterX() == targetOffset;
	}

	public int getBoardTop()
	{
		return boardTop;
	}
}
