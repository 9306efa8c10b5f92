package com.brarotra.explode.ui;

import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

/**
 * Lowers the bomb's delay by one 0.25 step each time the down button fires.
 */
class BombDecrementListener implements Attachable
{
	final BombCountWidget owner;

	BombDecrementListener(BombCountWidget widget)
	{
		owner = widget;
	}

	@Override
	public void onNotify(Scalable scalable)
	{
		float value = owner.getValue();
		// The widget clamps the result at 0.
		owner.setValue(value - 0.25f);
	}
}
