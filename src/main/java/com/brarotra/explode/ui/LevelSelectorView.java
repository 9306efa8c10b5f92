/*
 * Android layout that shows the levels nine at a time in a three-column grid. Arrow buttons page
 * through them, and three difficulty buttons are stacked at the right edge with a selector image
 * marking the active one; a back button sits at the left. inflateViews builds everything at
 * construction: first the buttons, then the bitmaps, the selector and the page holding the current
 * level. Choosing a difficulty stores it in LevelManager and rebuilds the current page. Every page
 * change replaces the grid's adapter.
 */
package com.brarotra.explode.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blowup.master.R;
import com.brarotra.explode.level.Difficulty;
import com.brarotra.explode.level.LevelManager;
import com.brarotra.framework.bitmap.BitmapCache;
import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.ViewUtils;

public class LevelSelectorView extends RelativeLayout
{

	final int boardWidth;
	final int cellSize;
	GridView levelGrid;
	Bitmap questionBitmap;
	Bitmap starBitmap;
	BitmapDrawable boardDrawable;
	private View leftButton;
	private View rightButton;
	private ImageView selector;
	private int buttonWidth;
	private int buttonSize;
	private final int levelsPerPage = 9;
	int currentPage = -1;
	Attachable backCallback;

	/**
	 * Read once when the class loads, from the activity ViewUtils returns, and set as the density
	 * of each bitmap that loadBitmaps scales.
	 */
	private static final int xDpi;
	static
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		ViewUtils.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		xDpi = (int) displaymetrics.xdpi;
	}

	public LevelSelectorView(Context context)
	{
		super(context);
		cellSize = ViewUtils.scaledHeight(0.22f);
		// cellSize is 22% of the scaled height, and boardWidth stretches it by the screen aspect
		// ratio; these two values size the board bitmap, the star and the question mark.
		boardWidth = (int) (cellSize * ViewUtils.getAspectRatio());
		inflateViews();
	}

	public LevelSelectorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		cellSize = ViewUtils.scaledHeight(0.22f);
		boardWidth = (int) (cellSize * ViewUtils.getAspectRatio());
		inflateViews();
	}

	private void setupGrid(int bgId, int startIndex, int count, LevelSelectCallback callback)
	{
		// Only a positive resource id sets a background. showPage passes -1, so the view stays
		// transparent.
		if (bgId > 0)
			setBackgroundResource(bgId);
		else
			setBackgroundColor(Color.TRANSPARENT);
		levelGrid.setNumColumns(3);
		ViewUtils.setSize(levelGrid, (int) (boardWidth * 3.2f), (int) (cellSize * 3.2f));
		levelGrid.setAdapter(new LevelAdapter(this, getContext(), startIndex, count, new LevelItemClickListener(this, callback, startIndex)));
	}

	void selectLevel(Difficulty difficulty)
	{
		int x = ViewUtils.getScreenWidth() - buttonWidth;
		int y = 0;
		switch (difficulty)
		{
		case Easy:
			y = (int) (buttonSize * 1.0f);
			break;
		case Medium:
			y = (int) (buttonSize * 2.0f);
			break;
		case Hard:
			y = (int) (buttonSize * 3.0f);
			break;
		}

		ViewUtils.setMargins(selector, x, y);
		selector.requestLayout();

		// The page is rebuilt only on an actual change. This also stops the call from
		// inflateViews, made with the stored difficulty while currentPage is still -1, from
		// rebuilding anything.
		if (!LevelManager.getInstance().getDifficulty().equals(difficulty))
		{
			LevelManager.getInstance().setDifficulty(difficulty);
			showPage(currentPage);
		}
	}

	private void inflateViews()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.levelselector_view, this);
		levelGrid = (GridView) findViewById(R.id.grid);
		// bindButtons must run first: selectLevel reads buttonWidth, buttonSize and the selector,
		// and showPage toggles the arrows. The bitmaps load before showPage hands this view to a
		// new LevelAdapter, and a level index of 10 opens page 1.
		bindButtons();
		loadBitmaps();
		selectLevel(LevelManager.getInstance().getDifficulty());
		showPage(LevelManager.getInstance().getCurrentLevelIndex() / levelsPerPage);
	}

	private void bindButtons()
	{
		selector = (ImageView) findViewById(R.id.selector);

		int height = (int) (ViewUtils.getScreenHeight() * 0.35f);
		leftButton = findViewById(R.id.button_left);
		ViewUtils.setHeightKeepRatio(leftButton, height);
		ViewUtils.setMargins(leftButton, 0, ViewUtils.scaledHeight(0.53f));
		leftButton.setOnClickListener(new PreviousPageClickListener(this));
		rightButton = findViewById(R.id.button_right);
		ViewUtils.setHeightKeepRatio(rightButton, height);
		// The right arrow's left margin is the screen width minus its own measured width, which
		// pins it to the right edge.
		ViewUtils.setMargins(rightButton, ViewUtils.getScreenWidth() - ViewUtils.measureWidth(rightButton), ViewUtils.scaledHeight(0.53f));
		rightButton.setOnClickListener(new NextPageClickListener(this));

		View easyButton = findViewById(R.id.button_easy);
		buttonSize = (int) (ViewUtils.getScreenHeight() * 0.13f);
		ViewUtils.setHeightKeepRatio(easyButton, buttonSize);
		// The easy button's measured width is reused to right-align all three difficulty buttons
		// and the selector.
		buttonWidth = ViewUtils.measureWidth(easyButton);
		int top = (int) (buttonSize * 1.0f);
		ViewUtils.setMargins(easyButton, ViewUtils.getScreenWidth() - buttonWidth, top);
		easyButton.setOnClickListener(new EasyClickListener(this));
		top += buttonSize;

		View mediumButton = findViewById(R.id.button_medium);
		ViewUtils.setHeightKeepRatio(mediumButton, buttonSize);
		ViewUtils.setMargins(mediumButton, ViewUtils.getScreenWidth() - buttonWidth, top);
		mediumButton.setOnClickListener(new MediumClickListener(this));
		top += buttonSize;

		View hardButton = findViewById(R.id.button_hard);
		ViewUtils.setHeightKeepRatio(hardButton, buttonSize);
		ViewUtils.setMargins(hardButton, ViewUtils.getScreenWidth() - buttonWidth, top);
		hardButton.setOnClickListener(new HardClickListener(this));

		View backButton = findViewById(R.id.button_back);
		ViewUtils.setHeightKeepRatio(backButton, buttonSize);
		ViewUtils.setMargins(backButton, 0, (int) (1.0f * buttonSize));
		backButton.setOnClickListener(new ClearSelectionClickListener(this));
	}

	private void loadBitmaps()
	{
		starBitmap = BitmapCache.loadScaled(R.drawable.star, (int) (0.15f * boardWidth), (int) (0.15f * boardWidth));
		starBitmap.setDensity(xDpi);
		questionBitmap = BitmapCache.loadScaled(R.drawable.questionmark, (int) (0.8f * 0.5f * cellSize), (int) (0.8f * cellSize));
		questionBitmap.setDensity(xDpi);
		Bitmap scaledBg = BitmapCache.loadScaled(R.drawable.board, boardWidth, cellSize);
		scaledBg.setDensity(xDpi);
		boardDrawable = new BitmapDrawable(scaledBg);
	}

	public void showPage(int page)
	{
		int levelCount = LevelManager.getInstance().getLevelCount();
		// With 20 levels, lastPage is 19/9 = 2, page 2 shows levels 18 and 19, and requests
		// outside 0..2 are clamped. With no levels, integer division gives a lastPage of 0 and an
		// empty grid.
		int lastPage = (levelCount - 1) / levelsPerPage;
		page = Math.max(0, Math.min(lastPage, page));
		currentPage = page;
		setupGrid(-1, page * levelsPerPage, Math.min(levelsPerPage, levelCount - page * levelsPerPage), new LevelSelectListener(this));
		// Both arrows are reset to visible before any hiding, so a single page hides both and no
		// earlier hiding carries over.
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		if (page == 0)
			leftButton.setVisibility(View.GONE);
		if (page == lastPage)
			rightButton.setVisibility(View.GONE);
	}

	public void setBackCallback(Attachable listener)
	{
		backCallback = listener;
	}

}
