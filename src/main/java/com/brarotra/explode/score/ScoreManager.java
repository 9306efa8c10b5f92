/*
 * Singleton that holds the player's UserScore. Its methods read and change that data, persist it,
 * and post it to the score server. load() must run first, because data stays null until then.
 * Persistence goes to ScoreFile when storage is mounted and to the app-private "ScoreFile"
 * otherwise; load() tries them in that order and falls back to an empty UserScore. submitScore
 * posts only dirty data. ScoreHandler then clears the dirty flag on success and reports back
 * through the stored Handler.
 */
package com.brarotra.explode.score;

import android.content.Context;
import android.os.Handler;

import com.brarotra.explode.model.ScoreSubmission;
import com.brarotra.explode.model.UserScore;
import com.brarotra.framework.util.AssetUtils;
import com.brarotra.framework.scene.ViewUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.UUID;

public class ScoreManager
{
	private static ScoreManager instance = new ScoreManager();
	public static ScoreManager getInstance()
	{
		return instance;
	}
	
	private boolean loaded, newRecord;
	private int difficulty;
	UserScore data;
	private Handler handler;
	
	private ScoreManager()
	{
	}
	
	/**
	 * Any I/O, cast or class-resolution failure yields null, which lets load() fall through to a
	 * fresh UserScore.
	 */
	private static UserScore readScoreFile(Context context)
	{
		ObjectInputStream objectInputStream = null;
		FileInputStream fileInputStream = null;
		UserScore userScore = null;
		
		try
		{
			fileInputStream = context.openFileInput("ScoreFile");
			objectInputStream = new ObjectInputStream(fileInputStream);
			userScore = (UserScore)objectInputStream.readObject();
		}
		catch (IOException e)
		{
			userScore = null;
		}
		catch (ClassCastException e)
		{
			userScore = null;
		}
		catch (ClassNotFoundException e)
		{
			userScore = null;
		}
		finally
		{
			try
			{
				if (objectInputStream != null)
					objectInputStream.close();
				if (fileInputStream != null)
					fileInputStream.close();
			}
			catch (IOException e1)
			{
			}
		}
		
		return userScore;
	}
	
	/**
	 * Message 0 tells the receiver that the data is up to date. Failures reach it separately from
	 * ScoreHandler as message 1.
	 */
	final void notifyUpdated()
	{
		if (handler != null)
			handler.sendEmptyMessage(0);
	}
	
	final void saveData()
	{
		if (AssetUtils.isStorageMounted())		
			ScoreFile.saveScore(data);
		else
			writeScoreFile();
	}

	private void writeScoreFile()
	{
		ObjectOutputStream objectOutputStream = null;
		FileOutputStream fileOutputStream = null;

		try
		{
			fileOutputStream = ViewUtils.getActivity().openFileOutput("ScoreFile", Context.MODE_PRIVATE);
			objectOutputStream = new ObjectOutputStream(fileOutputStream);
			objectOutputStream.writeObject(data);
		}		
		catch (IOException e)
		{
		}
		finally
		{
			try
			{
				if (objectOutputStream != null)
					objectOutputStream.close();
				if (fileOutputStream != null)
					fileOutputStream.close();
			}
			catch (IOException e)
			{
			}
		}
	}
	
	public int getTotalScore(int difficulty)
	{
		return data.sumScores(difficulty);
	}
	
	public int getBestScore(int levelIndex, int difficulty)
	{
		return data.getScoreOf(levelIndex, difficulty);
	}
	
	/**
	 * newRecord reflects only the latest call, and only a new best score triggers a save.
	 */
	public void recordScore(int level, int currentScore, int difficulty)
	{
		this.difficulty = difficulty;
		if (data.updateScore(level, difficulty, currentScore))
		{
			newRecord = true;
			saveData();
		}
		else
		{
			newRecord = false;
		}
	}
	
	public void load(Context context)
	{
		// Later calls do nothing, so the in-memory data is never reloaded from disk.
		if (!loaded)
		{
			data = ScoreFile.loadScore();
			if (data == null)
				data = readScoreFile(context);
			if (data == null)
				data = new UserScore();
			loaded = true;
		}
	}
	
	public void setPlayerName(String name)
	{
		// An empty name is ignored and leaves the stored name as it was.
		if (!"".equals(name))
		{
			data.setName(name);
			saveData();
		}
	}
	
	public int countCompleted(int difficulty)
	{
		return data.countLevels(difficulty);
	}
	
	public boolean isNewRecord()
	{
		return newRecord;
	}

	public String getPlayerName()
	{
		return data.getName();
	}
	
	public String getUserId()
	{
		// Generates a random UUID the first time an id is requested and saves it at once, so later
		// calls return the same id.
		if (data.getUserId() == null)
		{
			data.setUserId(UUID.randomUUID().toString());
			saveData();
		}
		return data.getUserId();
	}
	
	/**
	 * Stores the receiver before anything else, so that notifyUpdated and ScoreHandler reach it.
	 * The id is ensured first so the submission carries one. With no player name, or with nothing
	 * dirty, the method sends message 0 immediately and returns null.
	 */
	public ScoreRequest submitScore(Handler resultReceiver)
	{
		this.handler = resultReceiver;
		getUserId();
		
		if (data.getName() == null)
		{
			notifyUpdated();
			return null;
		}
		else if (data.isDirty())
		{
			ScoreSubmission submission = new ScoreSubmission();
			submission.userId = data.getUserId();
			submission.name = data.getName();
			submission.remark = data.getRemark();
			submission.scores = data.toArray();
			
			ScoreRequest request = new ScoreRequest(new ScoreHandler(this, resultReceiver));
			request.postScore(submission);
			return request;
		}
		else
		{
			notifyUpdated();
			return null;
		}
	}
}
