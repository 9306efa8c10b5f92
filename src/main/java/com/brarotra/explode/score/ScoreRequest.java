/*
 * HTTP request thread for the score server. postScore sends a ScoreSubmission with no response
 * parser. fetchScore requests a board for a user id and difficulty, decoded by a shared
 * ScoreResponseParser. Results reach the Handler passed to the constructor.
 */
package com.brarotra.explode.score;

import android.os.Handler;

import com.brarotra.explode.model.ScoreSubmission;
import com.brarotra.framework.network.HttpRequestThread;

public final class ScoreRequest extends HttpRequestThread
{
	private static ScoreResponseParser parser = new ScoreResponseParser();
	
	public ScoreRequest(Handler handler)
	{
		super(handler);
	}
	
	public void postScore(ScoreSubmission submission)
	{
		String postUrl = "http://score-server.example/scores/setscore?";
		post(postUrl, submission);
	}
	
	public void fetchScore(String userId, int difficulty)
	{
		// The user id and difficulty are appended as query parameters without encoding.
		String getUrl = "http://score-server.example/scores/getscore?";
		get(getUrl + "userid=" + userId + "&difficulty=" + difficulty, parser);
	}
}
