/*
 * Stores one player's identity and best scores, each packed into a single int per (level,
 * difficulty) pair. Entries are kept in a raw list of Integers. updateScore keeps at most one
 * entry per pair and sets the dirty flag whenever it stores a new best. getScoreOf, countLevels
 * and sumScores unpack entries with the static getters.
 */
package com.brarotra.explode.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserScore implements Serializable
{
	private String userId;
	private String name;
	private String remark = "";
	private ArrayList scores = new ArrayList();
	private boolean dirty;	

	/**
	 * Finds an entry by linear scan, unpacking each entry's level and difficulty; it returns -1
	 * when there is no match.
	 */
	private int indexOf(int level, int difficulty)
	{
		for (int i = 0; i < scores.size(); i++)
		{
			int packedScore = (Integer)scores.get(i);
			int l = getLevel(packedScore);
			int d = getDifficulty(packedScore);
			if (l == level && d == difficulty)
				return i;
		}

		return -1;
	}

	public static int getDifficulty(int score)
	{
		return score >>> 28 & 0x0000000F;
	}

	// Packed layout: difficulty in bits 28-31, level in bits 16-27, score in bits 0-15.
	public static int pack(int level, int difficulty, int score)
	{
		// No masking is applied, so score must fit 16 bits, level 12 bits and difficulty 4 bits
		// for the getters to recover them. Example: pack(3, 2, 150) = 0x20030096, from which
		// getLevel gives 3, getDifficulty 2 and getScore 150.
		return (level << 16) | (difficulty << 28) | score;
	}

	public static int getLevel(int score)
	{
		// Shifting left by 4 drops the difficulty bits, and the unsigned shift right by 20 then
		// leaves the original bits 16-27.
		return score << 4 >>> 20;
	}
	
	public static int getScore(int score)
	{
		return score << 16 >>> 16;
	}
	
	private static boolean matchesDifficulty(int difficulty, int packedScore)
	{
		return getDifficulty(packedScore) == difficulty;
	}

	public int getScoreOf(int level, int difficulty)
	{
		int index = indexOf(level, difficulty);
		// Returns 0 when the player has no entry for that level and difficulty.
		return index < 0 ? 0 : getScore((Integer)scores.get(index));
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String uuid)
	{
		userId = uuid;
	}

	public void setDirty(boolean b)
	{
		this.dirty = b;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Scores of zero or less are rejected. A new pair is appended, and an existing entry is
	 * replaced only by a strictly higher score. A true return always means the dirty flag was set.
	 */
	public boolean updateScore(int level, int difficulty, int score)
	{
		if (score <= 0)
			return false;
		
		int index = indexOf(level, difficulty);
		if (index < 0)
		{
			scores.add(pack(level, difficulty, score));
			dirty = true;
			return true;
		}
		
		if (getScore((Integer)scores.get(index)) < score)
		{
			scores.set(index, pack(level, difficulty, score));
			dirty = true;
			return true;
		}
		
		return false;		
	}

	public String getRemark()
	{
		return remark;
	}

	public int countLevels(int difficulty)
	{
		int count = 0;
		for (Object object : scores)
		{
			int packedScore = (Integer)object;
			if (matchesDifficulty(difficulty, packedScore) && getScore(packedScore) > 0)
				count++;
		}

		return count;
	}

	public boolean isDirty()
	{
		return dirty;
	}

	/**
	 * Adds up the unpacked scores of every entry at the given difficulty; it returns 0 when there
	 * are none.
	 */
	public int sumScores(int difficulty)
	{
		int score = 0;
		
		for (Object object : scores)
		{
			int packedScore = (Integer)object;
			if (matchesDifficulty(difficulty, packedScore))
				score += getScore(packedScore);
		}

		return score;
	}

	public int[] toArray()
	{
		int[] intArray = new int[scores.size()];
		for (int i = 0; i < scores.size(); i++)
		{
			intArray[i] = Integer.valueOf((Integer)scores.get(i));
		}

		return intArray;
	}
}
