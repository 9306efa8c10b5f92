/*
 * Touch input picks the down or up button in onDown, update repeats its click while it is held,
 * and onUp fires one last click. Each click goes through the increment and decrement listeners
 * into setValue, which clamps and writes the bomb's delay, rebuilds the label and posts a Tick
 * event. setBomb binds the edited bomb and moves the widget over it, while setDisabled unbinds it
 * and hides the label. The label belongs to the shared GLScreenView.textRenderer, so draw paints
 * only the background sprite and the buttons.
 */
package com.brarotra.explode.ui;

import com.blowup.master.R;
import com.brarotra.explode.GLScreenView;
import com.brarotra.explode.bomb.Bomb;
import com.brarotra.framework.GameObject;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.ui.button.FadeButton;
import com.brarotra.framework.text.TextLabel;
import com.brarotra.ndk.graphics.OESSprite;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Overlay that edits the delay of one bomb with a pair of repeat-on-hold buttons and
 * draws the value as a label.
 */
public class BombCountWidget extends GameObject
{
	private static final DecimalFormat valueFormat = new DecimalFormat("0.00");

	/**
	 * Side of each square button, 0.36 of the widget width, e.g. 36 for a width of 100.
	 */
	private final float buttonSize;
	private final float marginX;
	private final float marginY;

	/**
	 * Last position given to setPosition; both are 0 while the constructor runs, so the buttons
	 * start out placed around the origin.
	 */
	private float posX;
	private float posY;

	private FadeButton upButton;
	private FadeButton downButton;
	private ArrayList<FadeButton> buttons = new ArrayList<FadeButton>();

	private OESSprite sprite = new OESSprite();
	private TextLabel label = new TextLabel();
	private Bomb bomb;

	/**
	 * Button held since onDown, or null; while it is set, update keeps repeating its click.
	 */
	private FadeButton pressedButton;
	private float pressTimer;

	public BombCountWidget(int width)
	{
		sprite.setTexId(R.array.altas1_bomb_config_bk);
		sprite.setWidthConstrainProportion(width);
		float height = sprite.getHeight();

		buttonSize = width * 0.36f;
		// The margins centre a span of 1.6 buttons inside the sprite; a width of 100 gives marginX
		// = (100 - 57.6) * 0.5 = 21.2.
		marginX = (width - buttonSize * 1.6f) * 0.5f;
		marginY = (height - buttonSize * 1.6f) * 0.5f;

		downButton = new FadeButton();
		downButton.setTexId(R.array.altas1_bomb_config_down);
		// Down sits 1.1 marginX left of the centre and up sits 0.9 marginX right, both marginY
		// below it; a width of 100 puts them at x - 23.32 and x + 19.08.
		downButton.setPosition(posX - marginX * 1.1f, posY + marginY);
		downButton.setSize(buttonSize, buttonSize);
		downButton.setClickListener(new BombDecrementListener(this));
		downButton.setLayer(0.01f);
		downButton.setRendering(false);
		buttons.add(downButton);

		upButton = new FadeButton();
		upButton.setTexId(R.array.altas1_bomb_config_up);
		upButton.setPosition(posX + marginX * 0.9f, posY + marginY);
		upButton.setSize(buttonSize, buttonSize);
		upButton.setClickListener(new BombIncrementListener(this));
		upButton.setLayer(0.01f);
		upButton.setRendering(false);
		buttons.add(upButton);

		label.setHeight((int) (width * 0.2f));
		// The text renderer draws this label, not draw, so its visibility is switched in
		// setDisabled.
		GLScreenView.textRenderer.addLabel(label);
	}

	private void updateLabel()
	{
		// Each character code of the formatted delay is offset by 96, and then the character at
		// index 1 is replaced by a fixed code; for a single-digit delay such as 2.50, index 1 is
		// the separator.
		String value = valueFormat.format(getValue());
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < value.length(); ++i)
			builder.append((char) (value.charAt(i) + 96));
		builder.setCharAt(1, '\u009a');
		label.setText(builder.toString());
	}

	private void setPressedButton(FadeButton button)
	{
		// Releasing (button null) fires the held button once, so a short tap still moves the value
		// one step. Every call rearms the timer at -0.5, so at 0.016 per frame the first repeat
		// comes after 33 frames and then one comes every 2 frames.
		if (pressedButton != null && button == null)
			pressedButton.fireClick();

		pressedButton = button;
		pressTimer = -0.5f;
	}

	final float getValue()
	{
		return bomb != null ? bomb.getDelay() : 0;
	}

	final void setValue(float value)
	{
		if (bomb == null)
			return;

		// The delay is clamped to 0..5; an unchanged value posts no event and leaves the label
		// as it is.
		value = Math.max(0, Math.min(5, value));
		if (value == getValue())
			return;

		// The delay is written before updateLabel because the label reads it back through
		// getValue.
		bomb.setDelay(value);
		updateLabel();

		EventDispatcher.getInstance().post(EventType.Tick);
	}

	@Override
	protected void update(float delta)
	{
		if (pressedButton == null)
			return;

		pressTimer += delta;
		// The timer restarts at 0 after each repeat, so a held button fires each time the
		// accumulated delta passes 0.02.
		if (pressTimer > 0.02f)
		{
			pressedButton.fireClick();
			pressTimer = 0;
		}
	}

	public boolean hitTest(float x, float y)
	{
		return sprite.hitTest(x, y);
	}

	public void setPosition(float x, float y)
	{
		posX = x;
		posY = y;
		sprite.setPosition((int) x, (int) y);
		downButton.setPosition(x - marginX * 1.1f, y + marginY);
		upButton.setPosition(x + marginX * 0.9f, y + marginY);

		// Centres the label on x and lifts it 1.3 label heights above y using the current text
		// width, so the text must already be set.
		label.setPosition((int) (x - label.getTextWidth() * 0.5f), (int) (y - label.getHeight() * 1.3f));
	}

	@Override
	protected void onDown(int x, int y)
	{
		// Buttons are tested in list order, down before up; a touch on neither leaves any held
		// button as it was.
		for (FadeButton button : buttons)
		{
			if (button.hitTest(x, y))
			{
				setPressedButton(button);
				return;
			}
		}
	}

	@Override
	protected void onUp(int x, int y)
	{
		// Any release ends the hold and, through setPressedButton, fires the held button one last
		// time.
		setPressedButton(null);
	}

	@Override
	protected void onMove(int x, int y)
	{
	}

	public void setBomb(Bomb bomb)
	{
		this.bomb = bomb;
		if (bomb != null)
		{
			updateLabel();
			// updateLabel runs first so that setPosition centres the label on the new text width;
			// a null bomb leaves the label and the position unchanged.
			setPosition(Graphics.toScreenX(bomb.getX()), Graphics.toScreenY(bomb.getY()));
		}
	}

	@Override
	public void draw(GL10 gl, float dt)
	{
		if (isDisabled())
			return;

		sprite.draw();

		for (FadeButton button : buttons)
			button.draw(gl, dt);
	}

	@Override
	public void setDisabled(boolean disabled)
	{
		super.setDisabled(disabled);
		label.setVisible(!disabled);
		// The hold is dropped without the release click, and every call clears the bomb, enabling
		// included, so setValue does nothing until setBomb runs again.
		pressedButton = null;
		pressTimer = 0;
		bomb = null;
	}
}
