/*
 * Button handler that asks the selector to show the page after currentPage; no range check is done
 * here.
 */
package com.brarotra.explode.ui;

import android.view.View;

class NextPageClickListener implements View.OnClickListener
{
	final LevelSelectorView owner;

	NextPageClickListener(LevelSelectorView selector)
	{
		owner = selector;
	}

	@Override
	public void onClick(View v)
	{
		owner.showPage(owner.currentPage + 1);
	}
}
