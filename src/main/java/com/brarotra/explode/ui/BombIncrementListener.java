package com.brarotra.explode.ui;

import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

/**
 * Raises the bomb's delay by one 0.25 step each time the up button fires.
 */
class BombIncrementListener implements Attachable
{
	final BombCountWidget owner;

	BombIncrementListener(BombCountWidget widget)
	{
		owner = widget;
	}

	@Override
	public void onNotify(Scalable scalable)
	{
		float value = owner.getValue();
		// The widget clamps the result at 5.
		owner.setValue(value + 0.25f);
	}
}
