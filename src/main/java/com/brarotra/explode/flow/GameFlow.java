/*
 * Holds the game-wide flow state in one eagerly created singleton that outlives each attached
 * activity. attachActivity must come first: it stores the activity, does one-time event, touch and
 * physics-bound setup, then routes to the main menu or finishes the activity based on the current
 * state. Level results, the main-menu request and the menu key arrive through handleEvent and
 * onEvents, and change the state. startLevel clears the previous level, runs the supplied update
 * list, derives explosion power and makes the play screen current. The setters and getters share
 * level tuning values such as scale, grid size, margin and target line.
 */
package com.brarotra.explode.flow;

import android.view.KeyEvent;

import com.blowup.master.MainActivity;
import com.blowup.master.R;
import com.brarotra.explode.GLScreenView;
import com.brarotra.explode.bomb.ScreenSprite;
import com.brarotra.explode.level.LevelManager;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.explode.sound.SoundManager;
import com.brarotra.explode.tutorial.TutorialScreen;
import com.brarotra.explode.ui.GameOverlay;
import com.brarotra.framework.GameObject;
import com.brarotra.framework.objects.ObjectManager;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.physics.PhysicsWorld;
import com.brarotra.framework.physics.Polygon;
import com.brarotra.framework.observers.EventRegistry;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.touch.TouchFrameListener;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.framework.xml.UpdateList;
import com.brarotra.promotion.PromoManager;

public class GameFlow implements EventListener, TouchFrameListener
{
	private static GameFlow instance = new GameFlow();

	public static GameFlow getInstance()
	{
		return instance;
	}

	/**
	 * Package-visible so the posted Runnables can reach the activity; null until attachActivity
	 * runs.
	 */
	MainActivity activity;
	/**
	 * Fraction of screen height at which the goal line sits, possibly shifted by difficulty.
	 */
	private float targetLine;
	private float explosionPower;
	private float scale;
	private int gridSize;
	private int margin;
	/**
	 * Null until first set, which attachActivity treats like MainMenu.
	 */
	private GameState state;
	private ScreenSprite background;

	private EventRegistry eventRegistry = new EventRegistry();
	private boolean initialized;

	private GameFlow()
	{
	}

	private void finishLevel(boolean success)
	{
		if (success)
		{
			state = GameState.GamePass;
			PromoManager.Instance.showIfReady(activity, activity.getGameView());
		}
		else
			state = GameState.GameFail;

		GameOverlay.getInstance().showResultPanel(success);
		PhysicsWorld.instance.setPaused(true);
	}

	/**
	 * Ordinal 1 gives 0.7 and ordinal 2 gives 0.4, and that is then multiplied by physicsScale
	 * squared times 80.
	 */
	private void computeExplosionPower()
	{
		explosionPower = 1f - 0.3f * LevelManager.getInstance().getDifficultyOrdinal();
		float physicsScale = PhysicsWorld.toPhysics(scale);
		float gridSize0 = physicsScale * 80;
		explosionPower *= physicsScale * gridSize0;
	}

	private void returnToMainMenu()
	{
		state = GameState.MainMenu;
		SoundManager.getInstance().stopSounds();
		releaseResources();
		// Launching the menu is posted to the view's queue instead of run inline.
		activity.getGameView().post(new MainMenuLauncher(this));
	}

	private void exitActivity()
	{
		state = GameState.MainMenu;
		activity.getGameView().post(new ActivityFinisher(this));
	}

	private void releaseResources()
	{
		// Teardown order: detach the current object, reset play and overlay, empty objects, pause
		// physics, then drain dispatcher and tap state.
		GLScreenView.setCurrentObject((GameObject) null);
		PlayScreen.getInstance().onReset();
		GameOverlay.getInstance().setGameActive(false);
		ObjectManager.getInstance().clear();
		PhysicsWorld.instance.setPaused(true);
		EventDispatcher.getInstance().consumeQueued();
		TouchManager.getInstance().resetTapDetector();
		background = null;
	}

	private void initWorldBounds()
	{
		Polygon polygon = new Polygon();
		// Two points at bottom-bar height across the full screen width form the ground edge.
		polygon.vertices = new float[] { 0, GameOverlay.bottomBarHeight, Graphics.getScreenWidth(), GameOverlay.bottomBarHeight };
		PhysicsWorld.instance.createGroundEdges(polygon, 0.4f, 0);
	}

	private void prepare()
	{
	}

	private void registerEvents()
	{
		eventRegistry.addEventType(EventType.MainMenu);
		eventRegistry.addEventType(EventType.Restart);
		eventRegistry.addEventType(EventType.LevelFinished);
		eventRegistry.addEventType(EventType.LevelFailed);
		eventRegistry.addEventType(EventType.LoadLevel);
		eventRegistry.addEventType(EventType.SelectLevel);
		// Restart, LoadLevel and SelectLevel are subscribed but take no action in handleEvent's
		// switch.
		eventRegistry.subscribeAll(this);
	}

	public void setTargetLine(float line)
	{
		targetLine = line;
		switch (LevelManager.getInstance().getDifficulty())
		{
			case Medium:
				// Moves the target line 10% of the way toward the bottom bar's share of screen
				// height; Hard moves it 20%.
				targetLine += 0.1f * (GameOverlay.bottomBarHeight * 1f / Graphics.getScreenHeight() - line);
				break;
			case Hard:
				targetLine += 0.2f * (GameOverlay.bottomBarHeight * 1f / Graphics.getScreenHeight() - line);
				break;
			default:
				break;
		}
	}

	public void setGridSize(int cellSize)
	{
		this.gridSize = cellSize;
	}

	public void attachActivity(MainActivity activity)
	{
		// Runs on every attach, but the block below runs only once per process because the
		// singleton keeps its flag.
		this.activity = activity;
		prepare();

		if (!initialized)
		{
			registerEvents();
			TouchManager.getInstance().addFrameListener(this);
			initWorldBounds();
			initialized = true;
		}

		// The null check comes first so the equals calls below are never made on a null state.
		if (state == null || state.equals(GameState.MainMenu))
			returnToMainMenu();
		else if (!isPaused() && isQuit())
			exitActivity();
	}

	@Override
	public void handleEvent(Event event)
	{
		switch (event.getType())
		{
			case LevelFinished:
				// The record is saved before the result panel is shown and physics is paused.
				LevelManager.getInstance().saveRecord();
				finishLevel(true);
				break;
			case LevelFailed:
				finishLevel(false);
				break;
			case MainMenu:
				returnToMainMenu();
				break;
			default:
				break;
		}
	}

	public void startLevel(UpdateList list)
	{
		if (list == null)
			return;

		// State becomes Playing before teardown, and explosion power is derived only after
		// list.update, using whatever scale and difficulty are then current.
		setPlaying();
		releaseResources();
		list.update();
		computeExplosionPower();

		background = new ScreenSprite(R.drawable.background);
		// The line is placed at targetLine times screen height, so 0.5 on an 800-pixel screen
		// gives 400.
		GameOverlay.getInstance().setLineY(targetLine * Graphics.getScreenHeight());
		PhysicsWorld.instance.setPaused(false);

		GLScreenView.setCurrentObject(PlayScreen.getInstance());
		GameOverlay.getInstance().setGameActive(true);

		if (LevelManager.getInstance().isTutorial())
			new TutorialScreen();
	}

	@Override
	public void onEvents(int[] eventTypes, int length)
	{
		for (int i = 0; i < length; ++i)
		{
			// Entries are compared with Android key codes.
			switch (eventTypes[i])
			{
				// the menu key toggles pause
				case KeyEvent.KEYCODE_MENU:
					togglePause();
					break;
				default:
					break;
			}
		}
	}

	public void setPlaying()
	{
		state = GameState.Playing;
	}

	public void setScale(float scale)
	{
		this.scale = scale;
	}

	public void setMargin(int margin)
	{
		this.margin = margin;
	}

	public void quit()
	{
		state = GameState.Quit;
	}

	public boolean isQuit()
	{
		return state.equals(GameState.Quit);
	}

	public boolean isPlaying()
	{
		return state.equals(GameState.Playing);
	}

	public boolean isPaused()
	{
		return state.equals(GameState.Paused);
	}

	public void togglePause()
	{
		// Only Playing and Paused swap; any other state is left as is.
		if (isPlaying())
		{
			state = GameState.Paused;
			GameOverlay.getInstance().setPauseVisible(true);
		}
		else if (isPaused())
		{
			state = GameState.Playing;
			GameOverlay.getInstance().setPauseVisible(false);
		}
	}

	public ScreenSprite getBackground()
	{
		return background;
	}

	public float getExplosionPower()
	{
		return explosionPower;
	}

	public float getTargetLine()
	{
		return targetLine;
	}

	public float getScale()
	{
		return scale;
	}

	public float getGridPixelSize()
	{
		// A grid size of 80 at scale 1.5 gives 120 pixels.
		return gridSize * scale;
	}

	public float getGroundY()
	{
		// Bottom bar 100 with margin 10 at scale 2 gives 80.
		return GameOverlay.bottomBarHeight - margin * scale;
	}
}
