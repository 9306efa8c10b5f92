/*
 * Owns the shared SoundPool, routes events to sound listeners by type, and ties the mute state to
 * event subscriptions, the stored preference and the music players. init must run first: it
 * creates the pool, has the subclass load its sounds, and applies the saved setting. While muted,
 * the manager stays subscribed only to SoundOn. Unmuting subscribes it to every type the registry
 * collected, including those from added listeners. Events other than SoundOn and SoundOff go to
 * each listener whose type matches, then to the subclass hook.
 */
package com.brarotra.framework.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.brarotra.framework.AppPrefs;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.observers.EventRegistry;

import java.util.ArrayList;

abstract public class SoundManager implements EventListener
{
	/**
	 * Static, so all managers share one pool; init creates it once, and load needs it to exist.
	 */
	protected static SoundPool soundPool;
	protected int maxStreams = 8;
	
	// when false, sound effects are muted
	boolean soundEnabled;
	
	protected EventRegistry registry = new EventRegistry();
	private ArrayList listeners = new ArrayList();
	private ArrayList musicPlayers = new ArrayList();
	
	private void updateMusic(boolean paused)
	{
		for (int i = 0; i < musicPlayers.size(); i++)
		{
			MusicPlayer player = (MusicPlayer)musicPlayers.get(i);
			player.setPaused(paused);
		}
	}
	
	private void notifyListeners(Event e)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			SoundListener listener = (SoundListener)listeners.get(i);
			if (listener.getEvent().equals(e.getType()))
			{
				listener.handleEvent(e);
			}
		}
	}
	
	protected abstract void loadSounds(Context context);
	
	/**
	 * Loads a raw resource into the pool that init creates; returns the pool's sound id.
	 */
	public static int load(Context context, int rawId, int priority)
	{
		return soundPool.load(context, rawId, priority);
	}
	
	@Override
	public void handleEvent(Event e)
	{	
		// Events that arrive before init are ignored.
		if (soundPool == null)
			return;
		
		switch (e.getType())
		{
			case SoundOn:
				setSoundEnabled(true);
				break;
			case SoundOff:
				setSoundEnabled(false);
				break;
			default:
				notifyListeners(e);
				handleOtherEvent(e);
		}
	}
	
	public void registerSound(EventType type, SoundEffect effect)
	{
		SoundTrigger trigger = new SoundTrigger(type, effect);
		addListener(trigger);
	}
	
	public void addListener(SoundListener listener)
	{
		listeners.add(listener);
		// Recording the type lets subscribeAll include it when sound is enabled.
		registry.addEventType(listener.getEvent());
	}
	
	public void setSoundEnabled(boolean enabled)
	{
		if (!enabled)
		{
			// Dropping every subscription also drops SoundOn, so it is subscribed again to allow
			// unmuting.
			registry.unsubscribeAll(this);
			EventDispatcher.getInstance().subscribe(EventType.SoundOn, this);
		}
		else
		{
			registry.subscribeAll(this);
		}
		
		soundEnabled = enabled;
		// init reads the stored preference back with a default of true, which means not muted.
		AppPrefs.getInstance().putBoolean("SoundConfig", enabled);
		// Muting pauses music; unmuting resumes players that the mute stopped.
		updateMusic(!enabled);
	}
	
	public void init(Context context)
	{
		if (soundPool != null)
			return;
		
		registry.addEventType(EventType.SoundOn);
		registry.addEventType(EventType.SoundOff);
		
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
		loadSounds(context);
		setSoundEnabled(AppPrefs.getInstance().getBoolean("SoundConfig", true));
	}
	
	protected abstract void handleOtherEvent(Event e);

	public boolean isSoundEnabled()
	{
		return soundEnabled;
	}
	
	public void stopSounds()
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			SoundListener listener = (SoundListener)listeners.get(i);
			listener.stop();
		}
	}
}
