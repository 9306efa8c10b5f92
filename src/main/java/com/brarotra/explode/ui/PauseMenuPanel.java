/*
 * Pause overlay drawn with OpenGL: restart and quit buttons sit either side of centre, and a
 * sound-on and a sound-off button are stacked on the centre so that only the one matching the
 * current sound setting shows. onDown fires the first visible button under the touch. The sound
 * listeners flip the SoundManager setting and call updateSoundButtons to swap the two. The message
 * label goes to the shared text renderer and, like the sound buttons, is refreshed by setDisabled.
 */
package com.brarotra.explode.ui;

import com.blowup.master.R;
import com.brarotra.explode.GLScreenView;
import com.brarotra.explode.sound.SoundManager;
import com.brarotra.framework.GameObject;
import com.brarotra.framework.ui.button.FadeButton;
import com.brarotra.framework.text.TextLabel;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class PauseMenuPanel extends GameObject
{
	private TextLabel label = new TextLabel();
	private ArrayList<FadeButton> buttons = new ArrayList<FadeButton>();

	private FadeButton soundOnButton;
	private FadeButton soundOffButton;

	public PauseMenuPanel(int centerX, int topY, int width, int height, String message)
	{
		float buttonWidth = width * 0.4f;
		float buttonHeight = 0.42f * buttonWidth;
		float x = centerX;
		float y = topY + height * 0.7f;

		FadeButton playAgain = new FadeButton();
		playAgain.setTexId(R.array.altas4_playagain);
		// The side buttons are one full button width from centre, e.g. 200 either side for a width
		// of 500, wider apart than on the game-over board.
		playAgain.setPosition(x - buttonWidth, y);
		playAgain.setSize(buttonWidth, buttonHeight);
		playAgain.setClickListener(new PauseRestartListener(this));
		buttons.add(playAgain);

		FadeButton mainMenu = new FadeButton();
		mainMenu.setTexId(R.array.altas4_quit);
		mainMenu.setPosition(x + buttonWidth, y);
		mainMenu.setSize(buttonWidth, buttonHeight);
		mainMenu.setClickListener(new PauseMainMenuListener(this));
		buttons.add(mainMenu);

		soundOnButton = new FadeButton();
		soundOnButton.setTexId(R.array.altas4_soundon);
		soundOnButton.setPosition(x, y);
		// Sound buttons are 1.39 button heights wide, about 117 for a height of 84.
		soundOnButton.setSize(buttonHeight * 2.0f * 0.695f, buttonHeight);
		soundOnButton.getGraphics().setHeightConstrainProportion(buttonHeight);
		soundOnButton.setClickListener(new SoundOnListener(this));
		buttons.add(soundOnButton);

		soundOffButton = new FadeButton();
		soundOffButton.setTexId(R.array.altas4_soundoff);
		soundOffButton.setPosition(x, y);
		soundOffButton.setSize(buttonHeight * 2.0f * 0.695f, buttonHeight);
		soundOffButton.getGraphics().setHeightConstrainProportion(buttonHeight);
		soundOffButton.setClickListener(new SoundOffListener(this));
		buttons.add(soundOffButton);

		label.setText(message);
		label.setHeight((int) (buttonHeight * 1.2f));
		label.setPositionCenter(centerX, (int) (height * 0.15f) + topY);
		label.setColor(0.8509804f, 0.6784314f, 0.50980395f);
		label.setVisible(false);
		GLScreenView.textRenderer.addLabel(label);
	}

	/**
	 * With sound on, only the off button shows, so the visible button is always the one that
	 * changes the setting.
	 */
	final void updateSoundButtons()
	{
		if (SoundManager.getInstance().isSoundEnabled())
		{
			soundOnButton.setVisible(false);
			soundOffButton.setVisible(true);
		}
		else
		{
			soundOnButton.setVisible(true);
			soundOffButton.setVisible(false);
		}
	}

	@Override
	protected void onDown(int x, int y)
	{
		for (FadeButton button : buttons)
		{
			// Both sound buttons share one spot, so skipping the hidden one keeps it from catching
			// taps.
			if (!button.isVisible())
				continue;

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

		for (FadeButton button : buttons)
			button.draw(gl, dt);
	}

	@Override
	public void setDisabled(boolean disabled)
	{
		super.setDisabled(disabled);
		label.setVisible(!disabled);
		// Refreshes the toggle whenever the panel is shown or hidden, so it matches whatever
		// SoundManager reports at that moment.
		updateSoundButtons();
	}
}
