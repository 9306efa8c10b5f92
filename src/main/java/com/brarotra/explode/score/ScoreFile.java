/*
 * Reads and writes the serialized UserScore at a fixed path under external storage through
 * AssetUtils. loadScore returns null when no file exists there.
 */
package com.brarotra.explode.score;

import com.brarotra.explode.model.UserScore;
import com.brarotra.framework.util.AssetUtils;

import java.io.File;

public class ScoreFile
{
	public static String directory = "/sdcard/.studio/.explode/";
	/**
	 * Computed once at class initialization, so reassigning directory later does not change this
	 * path.
	 */
	public static final String scoreFilePath = directory + "score.dat";
	
	public static UserScore loadScore()
    {
    	File file = AssetUtils.getExistingFile(ScoreFile.scoreFilePath);
    	return file != null ? (UserScore)AssetUtils.readObject(file, true) : null;
    }
    
    public static void saveScore(UserScore score)
    {
    	AssetUtils.writeObject(ScoreFile.scoreFilePath, score, true);
    }
}
