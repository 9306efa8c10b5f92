/*
 * Builds the full-screen main menu: it lays out the decorative images, sizes and places the
 * buttons from the screen height, and toggles between the button panel and the level selector. The
 * listener objects hold this activity and call back into showMainMenu or showLevelSelector, or
 * switch the sound buttons it exposes. Both setup steps have to run before showMainMenu, which
 * reads the views they fetch.
 */
package com.brarotra.explode.activities;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.application.tool.Tool;
import com.blowup.master.R;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.sound.SoundManager;
import com.brarotra.explode.ui.LevelSelectorView;
import com.brarotra.explode.ui.MainMenuLayout;
import com.brarotra.framework.bitmap.BitmapCache;
import com.brarotra.framework.scene.ViewUtils;

public class MainMenuActivity extends Activity
{
	private View buttonsPanel;
	private LevelSelectorView levelSelector;
	/**
	 * Read once when the instance is created; on an 800-pixel-high screen this gives 112.
	 */
	private int buttonHeight = (int) (ViewUtils.getScreenHeight() * 0.14f);
	/**
	 * Package-visible so the two sound listeners can swap the buttons' visibility directly.
	 */
	View soundOnButton, soundOffButton;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which Android enforces by
        // throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
    			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.mainmenu_view);
        
        MainMenuLayout.layoutMainMenu(
        		this.findViewById(R.id.mainmenu_view),
        		(ImageView) this.findViewById(R.id.mainmenu_top), 
        		(ImageView) this.findViewById(R.id.mainmenu_bottom), 
        		(ImageView) this.findViewById(R.id.mainmenu_logo),
        		(ImageView) this.findViewById(R.id.mainmenu_star));

        // Both setup steps fill fields that showMainMenu dereferences, so calling it before them
        // would fail with a null pointer.
        setupButtons();
        setupLevelSelector();

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The game flow is told to quit whenever the menu is created; PlayButtonListener later
        // sets it to playing.
        GameFlow.getInstance().quit();
        
        showMainMenu();
        
        Tool.Tools(this);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		Tool.dismisBegin();
	}
	
	/**
	 * Each of the four menu buttons gets the shared height with its aspect ratio kept, and is
	 * centred horizontally at a vertical screen fraction stepping by 0.17: 0.25, 0.42, 0.59, 0.76.
	 */
	private void setupButtons()
	{
        View playButton = this.findViewById(R.id.play_button);
        ViewUtils.setHeightKeepRatio(playButton, buttonHeight);
        ViewUtils.centerView(playButton, 0.5f, 0.25f);
        playButton.setOnClickListener(new PlayButtonListener(this));

        View levelSelectButton = this.findViewById(R.id.levelselect_button);
        ViewUtils.setHeightKeepRatio(levelSelectButton, buttonHeight);
        ViewUtils.centerView(levelSelectButton, 0.5f, 0.42f);
        levelSelectButton.setOnClickListener(new LevelSelectButtonListener(this));

        View rankingButton = this.findViewById(R.id.ranking_button);
        ViewUtils.setHeightKeepRatio(rankingButton, buttonHeight);
        ViewUtils.centerView(rankingButton, 0.5f, 0.59f);
        rankingButton.setOnClickListener(new RankingButtonListener(this));
        
        View moreGamesButton = this.findViewById(R.id.moregames_button);
        ViewUtils.setHeightKeepRatio(moreGamesButton, buttonHeight);
        ViewUtils.centerView(moreGamesButton, 0.5f, 0.76f);
    	moreGamesButton.setOnClickListener(new MoreGamesButtonListener(this));
        
        // On an 800-pixel-high screen MARGIN_HEIGHT is 96 and SOUND_BUTTON_HEIGHT is 76 (76.8
        // truncated), so each sound button gets 19 and 115 as margins.
        final int MARGIN_HEIGHT = (int) (0.12f * ViewUtils.getScreenHeight());
        final int SOUND_BUTTON_HEIGHT = (int) (0.8f * MARGIN_HEIGHT);
        
    	soundOnButton = this.findViewById(R.id.soundon);
    	// Both sound buttons crop their images from the altas4 drawable at different x offsets.
    	soundOnButton.setBackgroundDrawable(new BitmapDrawable(BitmapCache.loadCropped(
    	        R.drawable.altas4, 367, 209, 63, 46)));
        ViewUtils.setHeightKeepRatio(soundOnButton, SOUND_BUTTON_HEIGHT);
        ViewUtils.setMargins(soundOnButton, SOUND_BUTTON_HEIGHT / 4, 
        		SOUND_BUTTON_HEIGHT / 4 + MARGIN_HEIGHT);
    	soundOnButton.setOnClickListener(new SoundOnButtonListener(this));

    	soundOffButton = this.findViewById(R.id.soundoff);
    	soundOffButton.setBackgroundDrawable(new BitmapDrawable(BitmapCache.loadCropped(
    	        R.drawable.altas4, 430, 209, 63, 46)));
        ViewUtils.setHeightKeepRatio(soundOffButton, SOUND_BUTTON_HEIGHT);
        ViewUtils.setMargins(soundOffButton, SOUND_BUTTON_HEIGHT / 4, 
    			MARGIN_HEIGHT + SOUND_BUTTON_HEIGHT / 4);
    	soundOffButton.setOnClickListener(new SoundOffButtonListener(this));
	}
	
	
	/**
	 * Shows the panel and hides the selector; of the two sound buttons it shows the one that
	 * changes the current state, so with sound enabled the sound-off button is visible.
	 */
	final void showMainMenu()
	{
		buttonsPanel.setVisibility(View.VISIBLE);
		levelSelector.setVisibility(View.GONE);
		
		if (SoundManager.getInstance().isSoundEnabled()) {
			
			soundOnButton.setVisibility(View.GONE);
			soundOffButton.setVisibility(View.VISIBLE);
			
		} else {
			
			soundOnButton.setVisibility(View.VISIBLE);
			soundOffButton.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Hides both sound buttons along with the panel, so the level selector screen offers no sound
	 * toggle.
	 */
	final void showLevelSelector()
	{
		buttonsPanel.setVisibility(View.GONE);
		levelSelector.setVisibility(View.VISIBLE);
		
		soundOnButton.setVisibility(View.GONE);
		soundOffButton.setVisibility(View.GONE);
	}
	
	
	/**
	 * Fetches the panel and the selector, and registers the back callback that returns from the
	 * selector to the panel.
	 */
	private void setupLevelSelector()
	{
		buttonsPanel = this.findViewById(R.id.mainmenu_buttons);
		levelSelector = (LevelSelectorView) this.findViewById(R.id.levelselector_view);
		levelSelector.setBackCallback(new LevelSelectorBackListener(this));
	}

}
