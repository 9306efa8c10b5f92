/*
 * On click, notifies the selector's backCallback with a null argument and ignores the clicked
 * view.
 */
package com.brarotra.explode.ui;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener
{
	final LevelSelectorView owner;

	ClearSelectionClickListener(LevelSelectorView selector)
	{
		owner = selector;
	}

	@Override
	public void onClick(View v)
	{
		owner.backCallback.onNotify(null);
	}
}
