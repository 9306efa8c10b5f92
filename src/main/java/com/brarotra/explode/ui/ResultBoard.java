/*
 * End-of-level result display that a GameObject runs through three BoardState phases. First the
 * score board, carrying next, play-again and quit buttons, slides down to restingTop. The
 * FormulaBoard is then placed behind it and slides left. When it arrives, the formula labels, the
 * stars and, for a new record, the sparkles appear. setDisabled(false) restarts the sequence and
 * loads the formula values from LevelManager. Button presses reach listeners that post events.
 */
package com.brarotra.explode.ui;

import com.blowup.master.R;
import com.brarotra.explode.bomb.ParticleSystem;
import com.brarotra.explode.level.LevelManager;
import com.brarotra.explode.score.ScoreManager;
import com.brarotra.framework.GameObject;
import com.brarotra.framework.ui.button.FadeButton;
import com.brarotra.ndk.graphics.OESSprite;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class ResultBoard extends GameObject
{
	private final float buttonHeight;
	private final float buttonWidth;
	private BoardState state = BoardState.MovingScoreBoard;
	private ArrayList buttons = new ArrayList();
	private FadeButton nextButton;
	private FadeButton quitButton;
	private FadeButton playAgainButton;
	private ParticleSystem sparkles = new ParticleSystem();
	private OESSprite scoreBoard = new OESSprite();
	private OESSprite recordSprite;
	private FormulaBoard formulaBoard;
	private int starCount;
	private OESSprite starSprite;
	private final int centerX;
	private final int restingTop;

	/**
	 * The score board slides down from one board height above restingTop; the formula board then
	 * slides in from centerX to its target.
	 */
	public ResultBoard(int centerX, int restingTop, int boardWidth, int boardHeight)
	{
		scoreBoard.setSize(boardWidth, boardHeight);
		scoreBoard.setTexId(R.array.altas4_scoreboard);
		recordSprite = new OESSprite();
		recordSprite.setSize((int) (boardWidth * 0.3f), (int) (boardHeight * 0.3f));
		recordSprite.setTexId(R.array.altas1_record);

		this.centerX = centerX;
		this.restingTop = restingTop;

		buttonWidth = boardWidth * 0.35f;
		buttonHeight = buttonWidth * 0.45f;
		recordSprite.setPosition((int) (this.centerX + boardWidth * 0.45f), (int) (restingTop + recordSprite.getHeight() * 0.7f));
		int size = (int) (buttonHeight * 0.8f);
		starSprite = new OESSprite();
		starSprite.setSize(size, size);
		starSprite.setTexId(R.array.altas4_star);
		createButtons(buttonWidth, buttonHeight);
		layoutElements(centerX, restingTop);
		
		// The target center is centerX minus 0.48 of both widths. With a boardWidth of 500, the
		// formula board is 300 wide and 240 high and stops 384 left of centerX.
		int formulaBoardWidth = (int) (0.60f * boardWidth);
		formulaBoard = new FormulaBoard(this.centerX - (int) ((boardWidth + formulaBoardWidth) * 0.48f),
				(int) (0.175f * boardHeight + this.restingTop),
				formulaBoardWidth, (int) (formulaBoardWidth * 0.8f));
	}

	private void createButtons(float buttonWidth, float buttonHeight)
	{
		nextButton = new FadeButton();
		nextButton.setTexId(R.array.altas4_nextlevel);
		nextButton.setPosition(0, 0);
		nextButton.setSize(buttonWidth, buttonHeight);
		nextButton.setClickListener(new NextLevelListener(this));
		buttons.add(nextButton);

		playAgainButton = new FadeButton();
		playAgainButton.setTexId(R.array.altas4_playagain);
		playAgainButton.setPosition(0, 0);
		playAgainButton.setSize(buttonWidth, buttonHeight);
		playAgainButton.setClickListener(new RestartListener(this));
		buttons.add(playAgainButton);

		quitButton = new FadeButton();
		quitButton.setTexId(R.array.altas4_quit);
		quitButton.setPosition(0, 0);
		quitButton.setSize(buttonWidth, buttonHeight);
		quitButton.setClickListener(new MainMenuListener(this));
		buttons.add(quitButton);
	}

	@Override
	protected void update(float timePassed)
	{
		switch (state)
		{
		case MovingScoreBoard:
			// This value is the board's top edge, and the slide stops exactly at restingTop
			// because of the min clamp below.
			int top = scoreBoard.getTop();
			if (top != restingTop)
			{
				// The board drops 1.2 board heights per unit of time. A height of 300 with
				// timePassed 0.1 moves it 36 pixels, so it reaches restingTop from one height
				// above in about 0.83 time units.
				top = (int) (top + 1.2f * timePassed * scoreBoard.getHeight());
				top = Math.min(restingTop, top);
				layoutElements(centerX, top);
				return;
			}
			else
			{
				// The formula board starts centered on the score board, and scrollTowardTarget
				// then slides it out to the left.
				formulaBoard.placeAt(centerX, formulaBoard.getBoardTop());
				state = BoardState.MovingFormualrBoard;
			}
			break;

		case MovingFormualrBoard:
			if (formulaBoard.isAtTarget())
			{
				formulaBoard.setVisible(true);
				starCount = LevelManager.getInstance().getStarCount();
				if (ScoreManager.getInstance().isNewRecord())
				{
					sparkles.start();
				}
				state = BoardState.Finished;
			}

		}
		
		// This is skipped by the early return while the score board is still sliding. Once the
		// formula board is at its target, the call changes nothing.
		formulaBoard.scrollTowardTarget(timePassed);
		sparkles.update(timePassed);
	}

	@Override
	protected void onDown(int x, int y)
	{
		Iterator iterator = buttons.iterator();
		while (iterator.hasNext())
		{
			FadeButton button = (FadeButton) iterator.next();
			if (button.hitTest(x, y))
			{
				button.press();
				break;
			}
		}
	}

	@Override
	public void draw(GL10 gl, float timePassed)
	{
		if (isDisabled())
			return;

		// The formula board is drawn before the score board, so the score board covers it while it
		// slides out from behind.
		if (!state.equals(BoardState.MovingScoreBoard))
		{
			formulaBoard.draw(gl, timePassed);
		}

		scoreBoard.draw();

		Iterator iterator = buttons.iterator();
		while (iterator.hasNext())
		{
			FadeButton obj = (FadeButton) iterator.next();
			obj.draw(gl, timePassed);
		}

		// Draw stars
		if (starCount > 0)
		{
			// The stars use restingTop rather than the board's current top, which works because
			// starCount turns nonzero only after the board has landed. They are centered on
			// centerX, so three stars 40 wide sit at centerX-40, centerX and centerX+40.
			float starY = restingTop + scoreBoard.getHeight() * 0.45f;
			float starX = centerX - 0.5f * (starCount - 1) * starSprite.getWidth();
			for (int i = 0; i < starCount; ++i)
			{
				starSprite.setPosition((int) starX, (int) starY);
				starSprite.draw();
				starX += starSprite.getWidth();
			}

			if (sparkles.isActive())
			{
				recordSprite.draw();
				sparkles.draw(gl, timePassed);
			}
		}
	}

	@Override
	public void setDisabled(boolean disabled)
	{
		// Both branches reset the sparkles, the phase and the star count. Disabling also hides the
		// formula labels, because the text renderer draws them, not this draw method.
		super.setDisabled(disabled);
		if (!disabled)
		{
			// The labels stay hidden after re-enabling until the formula board reaches its target
			// in update.
			layoutElements(centerX, (int) (restingTop - scoreBoard.getHeight()));

			formulaBoard.setValues(LevelManager.getInstance().getProgressScore(),
					LevelManager.getInstance().getCatchBonus(),
					LevelManager.getInstance().getRagdollAdjust(),
					LevelManager.getInstance().getTotalScore());

			sparkles.setActive(false);
			state = BoardState.MovingScoreBoard;
			starCount = 0;
		}
		else
		{
			formulaBoard.setVisible(false);
			sparkles.setActive(false);
			state = BoardState.MovingScoreBoard;
			starCount = 0;
		}
	}

	public void layoutElements(int centerX, int top)
	{
		int boardWidth = scoreBoard.getWidth();
		int boardHeight = scoreBoard.getHeight();
		scoreBoard.setLeftTop(centerX - boardWidth / 2, top);
		// The buttons hang from 55% down the board. Next and play-again sit 0.6 button widths
		// either side of center, and quit is centered 1.1 button heights lower.
		int height = (int) (top + boardHeight * 0.55f);

		nextButton.setPosition(centerX - buttonWidth * 0.6f, height + buttonHeight / 2);
		playAgainButton.setPosition(centerX + buttonWidth * 0.6f, height + buttonHeight / 2);
		quitButton.setPosition(centerX, height + buttonHeight * 1.6f);
	}
}
