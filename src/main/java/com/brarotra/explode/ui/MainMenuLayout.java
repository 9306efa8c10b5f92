/*
 * Static helpers on ViewUtils for the Android-view menus. One paints a level-select thumbnail into
 * a new bitmap from the level's config and its best score. The other sizes and places the main
 * menu's header, target, footer and logo views to fit the screen size.
 */
package com.brarotra.explode.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.blowup.master.R;
import com.brarotra.explode.level.LevelManager;
import com.brarotra.explode.score.ScoreManager;
import com.brarotra.framework.bitmap.BitmapCache;
import com.brarotra.framework.scene.ViewUtils;
import com.brarotra.framework.xml.UpdateList;
import com.brarotra.framework.xml.Updatable;

import java.util.Collection;

public class MainMenuLayout extends ViewUtils
{
	public static Bitmap renderLevelThumbnail(int levelIndex, int width, int height, Bitmap starBitmap, Bitmap questionBitmap)
	{
		UpdateList levelConfig = LevelManager.getInstance().getLevelConfig(levelIndex);

		// The thumbnail takes the star bitmap's density so that Canvas draws the star and question
		// bitmaps without density rescaling.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		bitmap.setDensity(starBitmap.getDensity());

		Canvas gc = new Canvas(bitmap);
		boolean allStars = false;

		int bestScore = ScoreManager.getInstance().getBestScore(levelIndex, LevelManager.getInstance().getDifficultyOrdinal());
		// Only a positive best score draws the level's items and stars; zero or below shows the
		// centred question mark, although a negative score still gets the third text colour below.
		if (bestScore > 0)
		{
			// Items are drawn at the thumbnail-to-screen height ratio, e.g. 96 / 480 = 0.2.
			float scale = (float) height / getScreenHeight();

			for (Updatable updatable : (Collection<Updatable>) levelConfig.getItems())
			{
				if (!(updatable instanceof CanvasDrawable))
					continue;

				CanvasDrawable drawable = (CanvasDrawable) updatable;
				if (drawable != null)
					drawable.draw(gc, scale);
			}
			int starCount = LevelManager.scoreToStars(bestScore);
			if (starCount == 5)
			{
				allStars = true;
			}
			// Stars fill from the right edge leftward, star i at width - starWidth * (i + 1.2), so
			// a width of 100 with 20-pixel stars places them at 76, 56 and 36.
			for (int star = 0; star < starCount; ++star)
			{
				float margin = 1.2f;
				gc.drawBitmap(starBitmap, width - starBitmap.getWidth() * (star + margin), height - starBitmap.getHeight() * 1.1f, null);
			}
		}
		else
		{
			gc.drawBitmap(questionBitmap, 0.5f * (width - questionBitmap.getWidth()), 0.5f * (height - questionBitmap.getHeight()), null);
		}

		String text = Integer.toString(levelIndex + 1);
		Paint paint = new Paint();
		paint.setTextSize(16);
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Yellow for five stars, white for no score, and otherwise 0xffd9ad82, the RGB 217, 173,
		// 130 that the game panels use for their labels.
		if (allStars)
		{
			paint.setColor(0xffffff00);
		}
		else if (bestScore == 0)
		{
			paint.setColor(0xffffffff);
		}
		else
		{
			int color = 0xff000000 + 217 * 256 * 256 + 173 * 256 + 130;
			paint.setColor(color);
		}

		// Text width is estimated at 8 pixels per digit for the 16-pixel font, so level 12 starts
		// 16 pixels left of 0.92 of the width.
		float textWidth = (float) (text.length() * 0.5 * 16);
		gc.drawText(text, width * 0.92f - textWidth, 0.12f * height + 16, paint);
		return bitmap;
	}

	public static void layoutMainMenu(View v, ImageView top, ImageView bottom, ImageView logo, ImageView target)
	{
		v.setBackgroundDrawable(new BitmapDrawable(BitmapCache.loadCropped(R.drawable.background, 0, 0, 800, 480)));

		// On a 480-pixel screen the footer is 57 high and the header 71, the header stretched by
		// 45/36 = 1.25.
		int headerHeight = (int) (getScreenHeight() * 0.12f);
		float headerRatio = 45.0f / 36.0f;
		int newHeaderHeight = (int) (headerHeight * headerRatio);
		top.setBackgroundResource(R.drawable.mainmenu_top);
		ViewUtils.setSize(top, getScreenWidth(), newHeaderHeight);
		// The -1 here and the +1 on the footer push the header one pixel above the screen and the
		// footer one pixel below it.
		ViewUtils.setMargins(top, 0, -1);

		int targetSize = (int) (newHeaderHeight * 0.9f);
		target.setBackgroundDrawable(new BitmapDrawable(BitmapCache.loadBitmap(R.array.altas1_target)));
		ViewUtils.setHeightKeepRatio(target, targetSize);
		// Centres the target, 0.9 of the header height, on the x given by scaledWidth(0.451).
		ViewUtils.setMargins(target, scaledWidth(0.451f) - targetSize / 2, 0);
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.myanim);
		target.startAnimation(animation);

		bottom.setBackgroundDrawable(new BitmapDrawable(BitmapCache.loadBitmap(R.array.altas1_mainmenu_bottom)));
		ViewUtils.setSize(bottom, getScreenWidth(), headerHeight);
		ViewUtils.setMargins(bottom, 0, getScreenHeight() - headerHeight + 1);

		// The logo is 0.6 of the footer height and 8 times as wide, right-aligned and centred on
		// the footer: 480 - (57 + 34) / 2 = 435 on a 480-pixel screen.
		int logoHeight = (int) (headerHeight * 0.6f);
		int logoWidth = logoHeight * 8;
		logo.setBackgroundResource(R.drawable.logo);
		ViewUtils.setSize(logo, logoWidth, logoHeight);
		ViewUtils.setMargins(logo, getScreenWidth() - logoWidth, getScreenHeight() - (headerHeight + logoHeight) / 2);
	}
}
