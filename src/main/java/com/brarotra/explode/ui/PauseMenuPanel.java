package com.brarotra.explode.ui;

import com.blowup.master.R;
import com.brarotra.explode.GLScreenView;
import com.brarotra.explode.sound.SoundManager;
import com.brarotra.framework.GameObject;
import com.brarotra.framework.scene.widget.Button;
import com.brarotra.framework.text.TextLabel;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Pause screen with restart, quit and a sound toggle shown as one of two overlapping buttons.
 */
public class PauseMenuPanel extends GameObject
{
	private TextLabel label = new TextLabel();
	private ArrayList<Button> buttons = new ArrayList<Button>();

	private Button soundOnButton;
	private Button soundOffButton;

	public PauseMenuPanel(int centerX, int topY, int width, int height, String message)
	{
		float buttonWidth = width * 0.4f;
		float buttonHeight = 0.42f * buttonWidth;
		float x = centerX;
		float y = topY + height * 0.7f;

		Button playAgain = new Button();
		playAgain.setTexture(R.array.altas4_playagain);
		playAgain.setPosition(x - buttonWidth, y);
		playAgain.setSize(buttonWidth, buttonHeight);
		playAgain.attach(new PauseRestartListener(this));
		buttons.add(playAgain);

		Button mainMenu = new Button();
		mainMenu.setTexture(R.array.altas4_quit);
		mainMenu.setPosition(x + buttonWidth, y);
		mainMenu.setSize(buttonWidth, buttonHeight);
		mainMenu.attach(new PauseMainMenuListener(this));
		buttons.add(mainMenu);

		soundOnButton = new Button();
		soundOnButton.setTexture(R.array.altas4_soundon);
		// The sound on and off buttons share the centre spot; updateSoundButtons keeps exactly one
		// visible.
		soundOnButton.setPosition(x, y);
		soundOnButton.setSize(buttonHeight * 2.0f * 0.695f, buttonHeight);
		soundOnButton.getSprite().setHeightConstrainProportion(buttonHeight);
		soundOnButton.attach(new SoundOnListener(this));
		buttons.add(soundOnButton);

		soundOffButton = new Button();
		soundOffButton.setTexture(R.array.altas4_soundoff);
		soundOffButton.setPosition(x, y);
		soundOffButton.setSize(buttonHeight * 2.0f * 0.695f, buttonHeight);
		soundOffButton.getSprite().setHeightConstrainProportion(buttonHeight);
		soundOffButton.attach(new SoundOffListener(this));
		buttons.add(soundOffButton);

		label.setText(message);
		label.setHeight((int) (buttonHeight * 1.2f));
		label.setPositionCenter(centerX, (int) (height * 0.15f) + topY);
		label.setColor(0.8509804f, 0.6784314f, 0.50980395f);
		label.setVisible(false);
		GLScreenView.graphics.addRenderable(label);
	}

	final void updateSoundButtons()
	{
		if (SoundManager.getInstance().isSoundEnabled())
		{
			// While sound is on, the button that turns it off is shown, and the reverse.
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
		for (Button button : buttons)
		{
			// Hidden buttons are skipped, so the invisible toggle under the visible one never
			// fires.
			if (!button.isVisible())
				continue;

			if (button.contains(x, y))
			{
				button.fire();
				return;
			}
		}
	}

	@Override
	public void draw(GL10 gl, float dt)
	{
		if (isDisabled())
			return;

		for (Button button : buttons)
			button.draw(gl, dt);
	}

	@Override
	public void setDisabled(boolean disabled)
	{
		super.setDisabled(disabled);
		label.setVisible(!disabled);
		// The toggle is refreshed every time the panel is shown or hidden, picking up outside
		// changes.
		updateSoundButtons();
	}
}
