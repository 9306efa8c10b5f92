package com.brarotra.framework.ui.button;

import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.animation.AnimationManager;
import com.brarotra.framework.scene.animation.RangeAnimation;

public class FadeButton extends GraphicButton 
{
	public static final Attachable fadeListener = new FadeButtonListener();
	private RangeAnimation fadeAnimation;
	
	public FadeButton() 
	{
		fadeAnimation = new RangeAnimation();
		fadeAnimation.setRange(1.0f, 1.2f);
		fadeAnimation.setSpeed(0.12f);
		fadeAnimation.setTarget(this, fadeListener);
		state = ButtonState.Ready;
	}
	
	public void setFadeSpeed(float speed) 
	{
		fadeAnimation.setSpeed(speed);
	}
	
	@Override
	public void activate() {
		if (pressed) {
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
