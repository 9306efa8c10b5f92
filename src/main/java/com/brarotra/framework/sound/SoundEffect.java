/*
 * Plays one pooled sound through its manager's SoundPool. It is muted while the manager has sound
 * disabled, and throttled so that repeats within minInterval milliseconds are dropped.
 */
package com.brarotra.framework.sound;

public class SoundEffect
{
	public int soundId, streamId, priority;
	public long minInterval, lastPlayed;
	public float volume;
	
	final SoundManager manager;
	
	public SoundEffect(SoundManager manager)
	{
		this.manager = manager;
		volume = 0.5f;
	}
	
	public void play()
	{
		if (!manager.soundEnabled)
			return;
		
		long time = System.currentTimeMillis();
		// With lastPlayed 1000 and minInterval 200, a call at 1200 is skipped and one at 1201
		// plays.
		if (time > lastPlayed + minInterval)
		{
			// Same volume on both channels, no loop, normal rate; the stream id is kept for stop.
			streamId = manager.soundPool.play(soundId, volume, volume, priority, 0, 1);
			lastPlayed = time;
		}
	}
	
	public void configure(int id, long minInterval)
	{
		configure(id, minInterval, 0);
	}
	
	public void configure(int id, long minInterval, int priority)
	{
		this.soundId = id;
		this.minInterval = minInterval;
		this.priority = priority;
	}
	
	public void stop()
	{
		if (streamId > 0)
			manager.soundPool.stop(streamId);		
	}
}
