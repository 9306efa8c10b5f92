/*
 * Maps a clicked grid cell to an absolute level by adding the page offset to its position in
 * levelGrid, e.g. cell 3 with offset 15 gives level 18; with a null callback, clicks are ignored.
 */
package com.brarotra.explode.ui;

import android.view.View;

class LevelItemClickListener implements View.OnClickListener
{
	final LevelSelectorView owner;
	private final LevelSelectCallback callback;
	private final int pageOffset;

	LevelItemClickListener(LevelSelectorView owner, LevelSelectCallback callback, int pageOffset)
	{
		this.owner = owner;
		this.callback = callback;
		this.pageOffset = pageOffset;
	}

	@Override
	public void onClick(View v)
	{
		int position = owner.levelGrid.getPositionForView(v);
		if (callback != null)
			callback.onLevelSelected(position + pageOffset);
	}
}
