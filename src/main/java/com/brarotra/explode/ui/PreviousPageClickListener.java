/*
 * Button handler that asks the selector to show the page before currentPage; no range check is
 * done here.
 */
package com.brarotra.explode.ui;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener
{
	final LevelSelectorView owner;

	PreviousPageClickListener(LevelSelectorView selector)
	{
		owner = selector;
	}

	@Override
	public void onClick(View v)
	{
		owner.showPage(owner.currentPage - 1);
	}
}
