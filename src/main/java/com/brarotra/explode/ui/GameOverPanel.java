/*
 * Game-over board drawn with OpenGL: a background sprite, a restart button, a main-menu button,
 * and a message label handed to the shared text renderer. A touch that lands on a button fires it
 * at once in onDown, and each listener only posts a Restart or MainMenu event to the dispatcher.
 * The label starts hidden and follows setDisabled, because draw paints only the sprite and the
 * buttons.
 */
package com.brarotra.explode.ui;

import com.blowup.master.R;
import com.brarotra.explode.GLScreenView;
import com.brarotra.framework.GameObject;
import com.brarotra.framework.ui.button.FadeButton;
import com.brarotra.framework.text.TextLabel;
import com.brarotra.ndk.graphics.OESSprite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GameOverPanel extends GameObject
{
	private OESSprite background;
	private ArrayList<FadeButton> buttons = new ArrayList<FadeButton>();
	private TextLabel messageLabel = new TextLabel();

	public GameOverPanel(int centerX, int topY, int width, int height, String message)
	{
		background = new OESSprite();
		background.setSize(width, height);
		background.setTexId(R.drawable.board);
		background.setPosition(centerX - width / 2, topY);

		// For a width of 500 the buttons are 200 by 84 and sit 120 left and right of centerX, at
		// 0.7 of the height below topY.
		float buttonWidth = width * 0.4f;
		float buttonHeight = 0.42f * buttonWidth;
		float x = centerX;
		float y = topY + height * 0.7f;
		float inset = buttonWidth * 0.6f;

		FadeButton playAgain = new FadeButton();
		playAgain.setTexId(R.array.altas4_playagain);
		playAgain.setPosition(0, 0);
		playAgain.setSize(buttonWidth, buttonHeight);
		playAgain.setClickListener(new GameOverRestartListener(this));
		playAgain.setPosition(x - inset, y);
		buttons.add(playAgain);

		FadeButton mainMenu = new FadeButton();
		mainMenu.setTexId(R.array.altas4_quit);
		mainMenu.setPosition(0, 0);
		mainMenu.setSize(buttonWidth, buttonHeight);
		mainMenu.setClickListener(new GameOverMainMenuListener(this));
		mainMenu.setPosition(x + inset, y);
		buttons.add(mainMenu);

		messageLabel.setText(message);
		messageLabel.setHeight((int) buttonHeight);
		messageLabel.setPositionCenter(centerX, (int) (height * 0.15f) + topY);
		// RGB 217, 173, 130 as fractions of 255, the same colour MainMenuLayout uses for level
		// numbers that have a score.
		messageLabel.setColor(0.8509804f, 0.6784314f, 0.50980395f);
		messageLabel.setVisible(false);
		GLScreenView.textRenderer.addLabel(messageLabel);
	}

	@Override
	protected void onDown(int x, int y)
	{
		for (FadeButton button : buttons)
		{
			if (button.hitTest(x, y))
			{
				button.fireClick();
				return;
			}
		}
	}

	@Override
	public void draw(GL10 gl, float dt)
	{
		if (isDisabled())
			return;

		background.draw();

		for (FadeButton button : buttons)
			button.draw(gl, dt);
	}
	@Override
	public void setDisabled(boolean disabled)
	{
		super.setDisabled(disabled);
		messageLabel.setVisible(!disabled);
	}
}
