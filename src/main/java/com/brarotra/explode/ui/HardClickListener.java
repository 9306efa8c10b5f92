/*
 * Button handler that passes Difficulty.Hard to the level selector's selectLevel and ignores the
 * clicked view.
 */
package com.brarotra.explode.ui;

import android.view.View;

import com.brarotra.explode.level.Difficulty;

class HardClickListener implements View.OnClickListener
{
	final LevelSelectorView owner;

	HardClickListener(LevelSelectorView selector)
	{
		owner = selector;
	}

	@Override
	public void onClick(View v)
	{
		owner.selectLevel(Difficulty.Hard);
	}
}
