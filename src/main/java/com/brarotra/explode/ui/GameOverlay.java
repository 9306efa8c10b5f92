/*
 * Draws the in-game HUD and routes input to it. The HUD has a bottom bar, five buttons (switch,
 * three bomb count badges and pause), four overlay panels (delay widget, success, failure and
 * pause), two text labels and two scrolling line segments. One instance is built when the class
 * loads. setGameActive(true) lays out the visible badges, resets the labels, disables every panel,
 * registers with TouchManager and starts rendering; setGameActive(false) unregisters and stops
 * rendering. Each update passes time to enabled panels, scrolls the lines and syncs the switch
 * button with PlayScreen. While the play screen is not interactive, it also moves the second line
 * and the height label to the lowest hook bottom.
 */
package com.brarotra.explode.ui;

import android.view.MotionEvent;

import com.blowup.master.R;
import com.brarotra.explode.GLScreenView;
import com.brarotra.explode.bomb.Bomb;
import com.brarotra.explode.bomb.BombType;
import com.brarotra.explode.bomb.TexturedSegment;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.explode.level.LevelManager;
import com.brarotra.framework.GameObject;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.render.Priority;
import com.brarotra.framework.render.atlas.AtlasManager;
import com.brarotra.framework.text.TextLabel;
import com.brarotra.framework.scene.ViewUtils;
import com.brarotra.framework.ui.button.Button;
import com.brarotra.framework.ui.button.FadeButton;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.ndk.graphics.RenderState;
import com.brarotra.ndk.graphics.OESSprite;

import javax.microedition.khronos.opengles.GL10;

public class GameOverlay extends GameObject
{
	/**
	 * These static layout values are computed at class load, so Graphics must already know the
	 * screen size before GameOverlay is first touched. The two badge slots sit at 40% and 60% of
	 * the width, 95% down the screen.
	 */
	public static final Vector2 firstSlotPosition = new Vector2(0.4f * Graphics.getScreenWidth(), Graphics.getScreenHeight() * 0.95f);
	public static final Vector2 secondSlotPosition = new Vector2(0.6f * Graphics.getScreenWidth(), Graphics.getScreenHeight() * 0.95f);
	public static final float switchButtonWidth = Graphics.getScreenHeight() * 0.25f;
	/**
	 * The height follows the switch atlas region's aspect ratio, so the atlas must be loaded
	 * before this class initialises.
	 */
	public static final float switchButtonHeight = switchButtonWidth * AtlasManager.getInstance().getRegion(R.array.altas1_switch).getAspectRatio();
	/**
	 * Centres the switch button half its size in from the right and bottom edges, shifted one
	 * pixel down.
	 */
	public static final Vector2 switchButtonPosition = new Vector2(Graphics.getScreenWidth() - switchButtonWidth * 0.5f, Graphics.getScreenHeight() - switchButtonHeight * 0.5f + 1);
	/**
	 * This is the y coordinate where the bar starts, not a height. For a 1000 px screen it is 880.
	 */
	public static final int bottomBarHeight = (int) (Graphics.getScreenHeight() * 0.88f);
	
	/**
	 * Eager singleton: the constructor runs at class load and adds labels to
	 * GLScreenView.textRenderer, which must already exist.
	 */
	private static GameOverlay instance = new GameOverlay();
	private OESSprite bottomBar;
	private Button[] buttons;
	private FadeButton pauseButton;
	private GameObject[] overlays;
	private CountBadge smallBomb;
	private CountBadge bigBomb;
	private CountBadge magnetBomb;
	BombCountWidget delayWidget;
	private ResultBoard successPanel;
	private GameOverPanel failedPanel;
	private PauseMenuPanel pausedPanel;
	private TexturedSegment knifeLine;
	private TexturedSegment starWarLine;
	private final int smallLabelHeight = ViewUtils.scaledSizeSum(0.03f);
	private final int labelHeight = ViewUtils.scaledSizeSum(0.04f);
	private TextLabel levelLabel = new TextLabel();
	private TextLabel heightLabel = new TextLabel();
	
	
	private GameOverlay()
	{
		// Array order matters. In buttons it sets which button wins a touch; in overlays it sets
		// which enabled panel receives touches.
		buttons = new Button[5];
		overlays = new GameObject[4];
		setLayer(Priority.HIGHEST);
		initPanels();
		initButtons();
		initLabels();
		initKnifeLines();
		final int width = Graphics.getScreenWidth();
		// The bar covers the area below bottomBarHeight plus a two-pixel overlap. On a 1000 px
		// screen that is 1000 - 880 + 2 = 122.
		final int height = Graphics.getScreenHeight() - bottomBarHeight + 2;
		bottomBar = new OESSprite();
		bottomBar.setSize(width, height);
		bottomBar.setTexId(R.array.altas1_mainmenu_bottom);
		// The centre y is 1000 - 61 + 1 = 940 in that example, so the bar reaches one pixel past
		// the bottom edge.
		bottomBar.setPosition(width / 2, Graphics.getScreenHeight() - height / 2 + 1);
	}
	
	/**
	 * Gives a showing badge the next free slot and returns the next index. Hidden badges do not
	 * use up a slot, and a badge reached at index 2 or more keeps its old position. Example: with
	 * the small badge hidden, big gets slot 0 and magnet gets slot 1.
	 */
	private static int placeBadge(CountBadge badge, int index)
	{
		if (badge.isShowing())
		{
			switch (index)
			{
			case 0:
				badge.setPosition(firstSlotPosition);
				index++;
				break;
				
			case 1:
				badge.setPosition(secondSlotPosition);
				index++;
				break;
			}
		}
		return index;
	}
	
	public static GameOverlay getInstance()
	{
		return instance;
	}
	
	private void initButtons()
	{
		FadeButton switchButton = new FadeButton();
		switchButton.setTexId(R.array.altas1_switch);
		switchButton.setPosition(switchButtonPosition.x, switchButtonPosition.y);
		switchButton.setSize(switchButtonWidth, switchButtonHeight);
		switchButton.setClickListener(new SwitchClickListener(this));
		// The switch starts disabled; update re-enables it each frame from
		// PlayScreen.canExplode().
		switchButton.setEnabled(false);
		buttons[0] = switchButton;
		
		smallBomb = new CountBadge(BombType.Small, R.array.altas1_bomb);
		bigBomb = new CountBadge(BombType.Big, R.array.altas1_bomb_big);
		magnetBomb = new CountBadge(BombType.Magnent, R.array.altas1_bomb_magnet);
		buttons[1] = smallBomb.getBadge();
		buttons[2] = bigBomb.getBadge();
		buttons[3] = magnetBomb.getBadge();
		
		// The pause button is 1.5 bomb sizes wide and half that high. It is inset by its height
		// from the right edge and 0.7 of its height from the top, and then drawn at double scale.
		float width = Bomb.bombSize * 1.5f;
		float height = width * 0.5f;
		pauseButton = new FadeButton();
		pauseButton.setTexId(R.array.altas1_pause);
		pauseButton.setPosition(Graphics.getScreenWidth() - height, height * 0.7f);
		pauseButton.setSize(width, height);
		pauseButton.setClickListener(new SoundButtonListener(this));
		pauseButton.setScale(2.0f);
		buttons[4] = pauseButton;
	}
	
	private void initLabels()
	{
		// Left inset is a quarter of the label height; the label is vertically centred on the
		// badge row.
		levelLabel.setPosition(labelHeight / 4, (int)firstSlotPosition.y - labelHeight / 2);
		levelLabel.setHeight(labelHeight);
		levelLabel.setColor(0.85098039f, 0.67843137f, 0.50980392f);
		GLScreenView.textRenderer.addLabel(levelLabel);
		
		// Only the height label's size is fixed here; its text, position and colour are set on
		// each non-interactive update.
		heightLabel.setHeight((int) (smallLabelHeight * 0.8f));
		GLScreenView.textRenderer.addLabel(heightLabel);
	}
	
	private void initKnifeLines()
	{
		float width = Graphics.getScreenHeight() * 0.06f;
		knifeLine = new TexturedSegment(width * 0.3f, width, R.drawable.line_knife_dash);
		knifeLine.setScrollSpeed(0.5f);

		starWarLine = new TexturedSegment(width * 0.3f, width * 0.7f, R.drawable.line_starwar);
		starWarLine.setColor(1, 0, 0);
		starWarLine.setAlpha(0.5f);
		// Parks the second line two pixels above the top edge until update moves it.
		Vector2 p0 = new Vector2(0, -2);
		Vector2 p1 = new Vector2(Graphics.getScreenWidth(), -2);
		starWarLine.setEndpoints(p0, p1);
	}

	private void initPanels()
	{
		// The delay widget is first in overlays, so while it is enabled it takes touches ahead of
		// the result and pause panels.
		delayWidget = new BombCountWidget((int)(Graphics.getScreenHeight() * 0.4f));
		overlays[0] = delayWidget;
		successPanel = new ResultBoard((int)(Graphics.getScreenWidth() * 0.65f), 0, (int)(Graphics.getScreenHeight() * 0.83f), (int)(Graphics.getScreenHeight() * 0.83f));
		overlays[1] = successPanel;
		failedPanel = new GameOverPanel((int)(Graphics.getScreenWidth() * 0.5f), (int)(Graphics.getScreenHeight() * 0.3f), 
				(int)(Graphics.getScreenWidth() * 0.5f), (int)(Graphics.getScreenWidth() * 0.3f), "Failed!");
		pausedPanel = new PauseMenuPanel((int)(Graphics.getScreenWidth() * 0.5f), (int)(Graphics.getScreenHeight() * 0.3f), 
				(int)(Graphics.getScreenWidth() * 0.5f), (int)(Graphics.getScreenWidth() * 0.3f), "Paused");
		overlays[2] = failedPanel;
		overlays[3] = pausedPanel;
	}
	
	@Override
	protected void update(float deltaTime)
	{
		for (GameObject panel: overlays)
			panel.updateIfEnabled(deltaTime);
		
		knifeLine.scroll(deltaTime);
		// Refreshed every frame, so enablement always mirrors the play screen's current state.
		buttons[0].setEnabled(PlayScreen.getInstance().canExplode());
		if (!PlayScreen.getInstance().isInteractive())
		{
			float starY = PlayScreen.getInstance().getLowestHookBottom();
			starWarLine.setY(starY);
			starWarLine.scroll(deltaTime);

			heightLabel.setText(ScoreFormatter.format(starY));
			// Places the label's y one label height above the line's screen y. Example: a screen y
			// of 500 with a 20 px label gives y 480.
			heightLabel.setPosition(0, (int)Graphics.toScreenY(starY) - heightLabel.getHeight());
			
			// The line and label turn green when the line's y is at least the knife line's y, and
			// red otherwise.
			if (isStarWarAhead())
			{
				starWarLine.setColor(0, 1, 0);
				heightLabel.setColor(0, 1, 0);
			}
			else
			{
				starWarLine.setColor(1, 0, 0);
				heightLabel.setColor(1, 0, 0);
			}
		}
	}
	
	/**
	 * A null bomb is ignored. The widget is opened for the bomb only when it is closed or the tap
	 * falls outside it, so a tap inside an open widget keeps its current bomb.
	 */
	public void showDelayWidget(float x, float y, Bomb bomb)
	{
		if (bomb == null)
			return;
		
		if (delayWidget.isDisabled() || !delayWidget.hitTest(x, y))
		{
			delayWidget.setDisabled(false);
			delayWidget.setBomb(bomb);
		}
	}
	public void setSmallBombCount(int count)
	{
		smallBomb.setCount(count);
	}

	@Override
	protected void onDown(int x, int y)
	{
		// At most one button fires per press: the first enabled hit in array order.
		for (Button button: buttons)
		{
			if (button.isEnabled() && button.hitTest(x, y))
			{
				button.fireClick();
				break;
			}
		}
		
		// This runs even when a button fired, so a single press can reach both a button and the
		// first enabled panel.
		for (GameObject panel: overlays)
		{
			if (!panel.isDisabled())
			{
				panel.onTouch(x, y, MotionEvent.ACTION_DOWN);
				break;
			}
		}
	}

	@Override
	public void draw(GL10 gl, float deltaTime)
	{
		RenderState.setEnabled(true);
		bottomBar.draw();
		// Buttons and panels are drawn with a fixed step
		for (Button button: buttons)
			button.draw(gl, 0.02f);
		for (GameObject panel: overlays)
			panel.draw(gl, 0.02f);
		GLScreenView.textRenderer.drawLabels(gl, deltaTime);
		// The play scene is drawn after the HUD elements within this same call.
		PlayScreen.getInstance().drawScene(gl, deltaTime);
	}
	
	/**
	 * Side effect: a touch outside an open delay widget closes it before the buttons are tested.
	 * Returns true only for a hit on the open widget or on an enabled button.
	 */
	public boolean isTouchConsumed(float x, float y)
	{
		if (!delayWidget.isDisabled())
		{
			if (delayWidget.hitTest(x, y))
				return true;
			delayWidget.setDisabled(true);
		}
		
		for (Button button: buttons)
		{
			if (button.isEnabled() && button.hitTest(x, y))
				return true;
		}
		return false;
	}
	
	public float getProgress()
	{
		return 1 - (bottomBarHeight - starWarLine.getY()) / (bottomBarHeight - knifeLine.getY());
	}
	
	public void setLineY(float y)
	{
		// The knife line always spans the full screen width at the given y.
		Vector2 p0 = new Vector2(0, y);
		Vector2 p1 = new Vector2(Graphics.getScreenWidth(), y);
		knifeLine.setEndpoints(p0, p1);
	}

	public void setBigBombCount(int count)
	{
		bigBomb.setCount(count);
	}

	@Override
	protected void onMove(int x, int y)
	{
		for (GameObject panel: overlays)
		{
			if (!panel.isDisabled())
			{
				panel.onTouch(x, y, MotionEvent.ACTION_MOVE);
				break;
			}
		}
	}

	public void drawLines(GL10 gl, float deltaTime)
	{
		knifeLine.draw(gl, deltaTime);
		// The second line is hidden while the play screen is operating.
		if (!PlayScreen.getInstance().isOperating())
			starWarLine.draw(gl, deltaTime);
	}

	public void setPauseVisible(boolean visible)
	{
		// Only the pause panel is toggled here; the other panels keep their state.
		pausedPanel.setDisabled(!visible);
	}

	public void setMagnetBombCount(int count)
	{
		magnetBomb.setCount(count);
	}

	@Override
	protected void onUp(int x, int y)
	{
		for (GameObject panel: overlays)
		{
			if (!panel.isDisabled())
			{
				panel.onTouch(x, y, MotionEvent.ACTION_UP);
				break;
			}
		}
	}
	
	public void setGameActive(boolean active)
	{
		if (active)
		{
			int i = 0;
			i = placeBadge(smallBomb, i);
			i = placeBadge(bigBomb, i);
			placeBadge(magnetBomb, i);
			// The height label is cleared until the next non-interactive update fills it.
			heightLabel.setText((String) null);
			levelLabel.setText(LevelManager.getInstance().getLevelText());
			// Closes every panel, including the delay widget, at the start of play.
			for (GameObject panel: overlays)
				panel.setDisabled(true);
			
			TouchManager.getInstance().addListener(this);
			setRendering(true);
		}
		else
		{
			TouchManager.getInstance().removeListener(this);
			setRendering(false);
		}
	}
	
	public boolean isStarWarAhead()
	{
		return starWarLine.getY() >= knifeLine.getY();
	}

	/**
	 * Only opens a panel; neither result panel is closed here.
	 */
	public void showResultPanel(boolean success)
	{
		if (success)
			successPanel.setDisabled(false);
		else
			failedPanel.setDisabled(false);
	}
	
	public boolean isDelayWidgetOpen()
	{
		return !delayWidget.isDisabled();
	}
}
