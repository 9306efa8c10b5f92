/*
 * Shows a bomb icon button with an "x N" count label beside it. A count of zero or below blanks
 * the label and hides the button. BadgeClickListener reads bombType and position when the button
 * is tapped.
 */
package com.brarotra.explode.ui;

import com.brarotra.explode.GLScreenView;
import com.brarotra.explode.bomb.Bomb;
import com.brarotra.explode.bomb.BombType;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.text.TextLabel;
import com.brarotra.framework.scene.ViewUtils;
import com.brarotra.framework.ui.button.FadeButton;

public class CountBadge
{

	/**
	 * This is the bomb type that BadgeClickListener pulls from the pool when this badge is
	 * tapped.
	 */
	final BombType bombType;
	private FadeButton badge;
	private TextLabel countText = new TextLabel();
	/**
	 * Also serves as the count label's height, and half of it lifts the label above the badge's y.
	 */
	private final int padding = ViewUtils.scaledSizeSum(0.03f);
	/**
	 * Stays null until setPosition runs, and BadgeClickListener dereferences it, so setPosition
	 * must run before the badge can be tapped.
	 */
	Vector2 position;

	public CountBadge(BombType bombType, int bgResource)
	{
		this.bombType = bombType;
		badge = new FadeButton();
		badge.setTexId(bgResource);
		badge.setPosition(0, 0);
		badge.setSize(Bomb.bombSize, Bomb.bombSize);
		badge.setClickListener(new BadgeClickListener(this));
		badge.setScale(1.4f);
		badge.setRotation(0);
		badge.setAnimated(false);

		countText.setHeight(padding);
		countText.setColor((float) 0xd9 / 0xff, (float) 0xad / 0xff, (float) 0x82 / 0xff);
		GLScreenView.textRenderer.addLabel(countText);
	}

	public FadeButton getBadge()
	{
		return badge;
	}

	public void setPosition(Vector2 vector2)
	{
		position = vector2;
		badge.setPosition(vector2.x, vector2.y);
		// The label starts 0.6 bomb sizes right of x, so x=100 with a bombSize of 50 puts it at
		// 130.
		countText.setPosition((int) (vector2.x + Bomb.bombSize * 0.6f), (int) vector2.y - padding / 2);
	}

	public void setCount(int count)
	{
		if (count > 0)
		{
			countText.setText("x " + count);
			badge.setVisible(true);
		}
		else
		{
			countText.setText("");
			badge.setVisible(false);
		}
	}

	public boolean isShowing()
	{
		return badge.isVisible();
	}
}
