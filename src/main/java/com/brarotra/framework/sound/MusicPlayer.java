/*
 * Pauses and resumes a MediaPlayer. Pausing stops playback and records that it was playing;
 * resuming then prepares it again and starts it from the beginning.
 */
package com.brarotra.framework.sound;

import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer
{
	private MediaPlayer player;
	private boolean wasPlaying;
	
	private void restart()
	{
		// A stopped MediaPlayer must be prepared again before start.
		player.stop();
		// Prepare failures are swallowed and the player stays stopped.
		try
		{
			player.prepare();
		}
		catch (IllegalStateException e)
		{
			return;
		}
		catch (IOException e)
		{
			return;
		}
		player.start();
	}
	
	public void setPaused(boolean paused)
	{
		if (paused)
		{
			if (player.isPlaying())
			{
				wasPlaying = true;
				player.stop();
			}
		}			
		else if (wasPlaying && !player.isPlaying())
		{
			// Cleared before restart, so a failed prepare is not retried on later resumes.
			wasPlaying = false;
			restart();
		}
	}
}
