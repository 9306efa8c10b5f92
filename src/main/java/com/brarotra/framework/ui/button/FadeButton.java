/*
 * A button that, when pressed, plays a short scale animation and fires its click listener once the
 * animation reports back through the shared listener, or at once if unanimated.
 */
package com.brarotra.framework.ui.button;

import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.animation.AnimationManager;
import com.brarotra.framework.scene.animation.RangeAnimation;

public class FadeButton extends GraphicButton 
{
	public static final Attachable fadeListener = new FadeButtonListener();
	private RangeAnimation fadeAnimation;
	private boolean animated = true;
	
	public FadeButton() 
	{
		fadeAnimation = new RangeAnimation();
		// Scales from 1.0 to 1.2; reset sets the scale back to 1.0 after the click.
		fadeAnimation.setRange(1.0f, 1.2f);
		fadeAnimation.setDuration(0.12f);
		fadeAnimation.setup(this, fadeListener);
		state = ButtonState.Ready;
	}
	
	public void setFadeDuration(float duration) 
	{
		fadeAnimation.setDuration(duration);
	}
	
	public void setAnimated(boolean animated)
	{
		this.animated = animated;
	}
	
	@Override
	public void activate() {
		if (pressed && !animated)
			onAction();
		else if (pressed) {
			// FadeOut makes isPressable false, blocking further presses until reset.
			state = ButtonState.FadeOut;
			AnimationManager.instance.add(fadeAnimation);
		}
		else
			state = ButtonState.Unknown;
	}

	
	protected void onAction() {
		if (pressed) 
			fireClick();
		reset();
	}
}
