/*
 * Backs one page of a level grid with a window of count levels that starts at startIndex. Every
 * item and id is the absolute level index, not the position on the page. Each cell is an ImageView
 * sized from the owning selector, and its bitmap is drawn again every time the cell is bound.
 */
package com.brarotra.explode.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Cells of one level selector page: each shows its level's thumbnail on the board, with the
 * stars, or the question mark when the level has no record.
 */
class LevelAdapter extends BaseAdapter
{
	final LevelSelectorView owner;
	private final Context context;
	private final int startIndex;
	private final int count;
	private final View.OnClickListener listener;

	LevelAdapter(LevelSelectorView owner, Context context, int startIndex, int count, View.OnClickListener listener)
	{
		this.owner = owner;
		this.context = context;
		this.startIndex = startIndex;
		this.count = count;
		this.listener = listener;
	}

	@Override
	public int getCount()
	{
		return count;
	}

	@Override
	public Object getItem(int position)
	{
		// The value is the boxed absolute index. For example, on the page starting at 9, position
		// 0 gives 9.
		return startIndex + position;
	}

	@Override
	public long getItemId(int position)
	{
		return startIndex + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled convertView is taken to be an ImageView made here, so its size, board
		// background and click listener stay set from when it was created.
		ImageView cell = (ImageView) convertView;
		if (cell == null)
		{
			cell = new ImageView(context);
			cell.setLayoutParams(new AbsListView.LayoutParams(owner.boardWidth, owner.cellSize));
			cell.setBackgroundDrawable(owner.boardDrawable);
			cell.setOnClickListener(listener);
		}
		// The image is set on every bind, not only for new cells. Otherwise a recycled cell would
		// keep showing the thumbnail of the level it showed before.
		cell.setImageBitmap(MainMenuLayout.renderLevelThumbnail(startIndex + position, owner.boardWidth, owner.cellSize, owner.starBitmap, owner.questionBitmap));
		return cell;
	}
}
