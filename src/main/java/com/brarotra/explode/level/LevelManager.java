/*
 * Tracks which level is being played and scores the current attempt. A single eagerly created
 * instance subscribes to level events in its constructor and restores the difficulty and level
 * index from preferences. init must then register the XML element handlers and collect the level
 * resource ids before any level is loaded, because loading reads levelIds. Loading parses a level
 * resource into an UpdateList and hands it to GameFlow. The caught and ragdollDied flags, set by
 * events during play, feed the score methods.
 */
package com.brarotra.explode.level;

import android.content.res.XmlResourceParser;

import com.blowup.master.R;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.score.ScoreManager;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.explode.ui.GameOverlay;
import com.brarotra.framework.AppPrefs;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.LoadLevelEvent;
import com.brarotra.framework.scene.ViewUtils;
import com.brarotra.framework.xml.ResourceIndex;
import com.brarotra.framework.xml.UpdateList;
import com.brarotra.framework.xml.XmlLevelParser;

public class LevelManager implements EventListener
{
	private static LevelManager instance = new LevelManager();
	private int currentLevelIndex;
	private Difficulty difficulty;
	private int[] levelIds;
	private ResourceIndex levelReader;

	/**
	 * Set by the Catched and RagdollDied events and cleared on every load, so they describe only
	 * the current attempt.
	 */
	private boolean caught;
	private boolean ragdollDied;

	private XmlLevelParser levelParser;

	public static int scoreToStars(int score)
	{
		// For example, 600 gives 600/250 + 1 = 3 stars, 1000 or more is capped at 5, and any
		// positive score below 250 gives 1.
		if (score <= 0)
			return 0;
		return Math.min(5, score / 250 + 1);
	}

	public static LevelManager getInstance()
	{
		return instance;
	}

	private LevelManager()
	{
		// Indexes by the ordinal saved in setDifficulty; with no stored value this is Easy.
		difficulty = Difficulty.values()[AppPrefs.getInstance().getInt("Difficulty", 0)];
		currentLevelIndex = AppPrefs.getInstance().getInt("CurrentLevelIndex", 0);
		levelParser = new XmlLevelParser();
		EventDispatcher.getInstance().subscribe(EventType.LevelUp, this);
		EventDispatcher.getInstance().subscribe(EventType.LevelDown, this);
		EventDispatcher.getInstance().subscribe(EventType.LoadLevel, this);
		EventDispatcher.getInstance().subscribe(EventType.Restart, this);
		EventDispatcher.getInstance().subscribe(EventType.Catched, this);
		EventDispatcher.getInstance().subscribe(EventType.RagdollDied, this);
	}

	private UpdateList readLevelConfig(int id)
	{
		XmlResourceParser parser = ViewUtils.getActivity().getResources().getXml(id);
		return levelParser.parse(parser);
	}

	public void loadLevel(int index)
	{
		AppPrefs.getInstance().putInt("CurrentLevelIndex", index);
		// indices past the last level fall back to the first one
		currentLevelIndex = index < levelIds.length ? index : 0;
		// Clearing the flags gives each load, including a restart, a fresh score.
		caught = false;
		ragdollDied = false;
		UpdateList updateList = readLevelConfig(levelIds[currentLevelIndex]);
		GameFlow.getInstance().startLevel(updateList);
	}

	public void setDifficulty(Difficulty difficulty)
	{
		AppPrefs.getInstance().putInt("Difficulty", difficulty.ordinal());
		this.difficulty = difficulty;
	}

	@Override
	public void handleEvent(Event event)
	{
		switch (event.getType())
		{
		case Catched:
			caught = true;
			break;
		case LevelUp:
			nextLevel();
			break;
		case LevelDown:
			// Steps back one level, wrapping from the first level to the last.
			if (currentLevelIndex > 0)
				currentLevelIndex--;
			else
				currentLevelIndex = levelIds.length - 1;
			loadLevel(currentLevelIndex);
			break;
		case LoadLevel:
			loadLevel(((LoadLevelEvent) event).getLevelId());
			PlayScreen.getInstance().clearScheduled();
			break;
		case Restart:
			restartLevel();
			break;
		case RagdollDied:
			ragdollDied = true;
			break;
		default:
			return;
		}
	}

	public void init()
	{
		levelParser.registerHandler(new LevelRoot());
		levelParser.registerHandler(new GroundItemParser());
		levelParser.registerHandler(new BrickItems());
		levelParser.registerHandler(new RagdollItems());
		levelParser.registerHandler(new TargetList());
		loadLevelIndices();
	}

	public UpdateList getLevelConfig(int levelIndex)
	{
		// Parses the resource again on every call; an out-of-range index gives null.
		return levelIndex < levelIds.length && levelIndex >= 0 ? readLevelConfig(levelIds[levelIndex]) : null;
	}

	public String getLevelText()
	{
		int count = getLevelCount(); 
		// The int sum is evaluated first, left to right, so index 2 of 10 levels reads "3/10".
		return count > 0 ? currentLevelIndex + 1 + "/" + count : "";
	}

	public int getLevelCount()
	{
		return levelIds != null ? levelIds.length : 0;
	}

	public int getCurrentLevelIndex()
	{
		return currentLevelIndex;
	}

	public int getDifficultyOrdinal()
	{
		return difficulty.ordinal();
	}

	public void restartLevel()
	{
		loadLevel(currentLevelIndex);
		// A restart calls applyScheduledBombs after reloading, whereas LoadLevel and LevelUp call
		// clearScheduled.
		PlayScreen.getInstance().applyScheduledBombs();
	}

	public void saveRecord()
	{
		ScoreManager.getInstance().recordScore(currentLevelIndex, getTotalScore(), getDifficultyOrdinal());
	}
	
	public int getProgressScore()
	{
		// A progress of 0.75 becomes 750 points.
		return (int) (GameOverlay.getInstance().getProgress() * 1000f);
	}

	public int getCatchBonus()
	{
		return caught ? 500 : 0;
	}

	// negative when the ragdoll died without being caught
	public int getRagdollAdjust()
	{
		// Gives 250 when the ragdoll died and was caught, -250 when it died uncaught, and 0 when
		// it did not die.
		int value = ragdollDied ? 250 : 0;
		if (!caught) value *= -1;
		return value;
	}

	public int getTotalScore()
	{
		// Only a positive adjustment is subtracted. For example, progress 800, caught and died
		// gives 800 + 500 - 250 = 1050, while died and uncaught gives 800 + 0 - 0 = 800.
		return getProgressScore() + getCatchBonus() - Math.max(0, getRagdollAdjust());
	}

	public int getStarCount()
	{
		return scoreToStars(getTotalScore());
	}

	public boolean isTutorial()
	{
		return difficulty.equals(Difficulty.Easy) && currentLevelIndex == 0;
	}
	
	public Difficulty getDifficulty()
	{
		return difficulty;
	}

	private void nextLevel()
	{
		// After the last level, play wraps to level 0.
		if (currentLevelIndex < levelIds.length - 1)
			loadLevel(currentLevelIndex + 1);
		else
			loadLevel(0);
		PlayScreen.getInstance().clearScheduled();
	}

	private void loadLevelIndices()
	{
		levelReader = new ResourceIndex(R.xml.class, "level");
		levelIds = new int[levelReader.getCount()];
		// Copies the first getCount ids, so the order of levels follows ResourceIndex.
		System.arraycopy(levelReader.getIndices(), 0, levelIds, 0, levelReader.getCount());
	}
}
