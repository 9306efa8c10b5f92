/*
 * Button handler that passes Difficulty.Medium to the level selector's selectLevel and ignores the
 * clicked view.
 */
package com.brarotra.explode.ui;

import android.view.View;

import com.brarotra.explode.level.Difficulty;

class MediumClickListener implements View.OnClickListener
{
	final LevelSelectorView owner;

	MediumClickListener(LevelSelectorView selector)
	{
		owner = selector;
	}

	@Override
	public void onClick(View v)
	{
		owner.selectLevel(Difficulty.Medium);
	}
}
