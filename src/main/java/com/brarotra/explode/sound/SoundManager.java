/*
 * Game-specific sound setup built on the framework sound manager. A single instance, created
 * eagerly, holds twelve SoundEffect objects, each bound to this manager. When the base class calls
 * loadSounds with a Context, each effect is first configured with a raw resource loaded through
 * the framework's static load and a per-effect long value. Each effect is then mapped to one
 * EventType with registerSound. handleOtherEvent is left empty.
 */
package com.brarotra.explode.sound;

import android.content.Context;

import com.blowup.master.R;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.sound.SoundEffect;

public class SoundManager extends com.brarotra.framework.sound.SoundManager
{
	/**
	 * Created when the class loads; the constructor is private, so getInstance is the only way to
	 * reach it.
	 */
	private static SoundManager instance = new SoundManager();
	
	private SoundEffect buttonSound = new SoundEffect(this);
	private SoundEffect bombSound = new SoundEffect(this);
	private SoundEffect ragdollAttachSound = new SoundEffect(this);
	private SoundEffect stickAttachSound = new SoundEffect(this);
	private SoundEffect captureSound = new SoundEffect(this);
	private SoundEffect largeBombSound = new SoundEffect(this);
	private SoundEffect switchSound = new SoundEffect(this);
	private SoundEffect tickSound = new SoundEffect(this);
	private SoundEffect winSound = new SoundEffect(this);
	private SoundEffect lostSound = new SoundEffect(this);
	private SoundEffect touchStarSound = new SoundEffect(this);
	private SoundEffect pandaDieSound = new SoundEffect(this);
	
	public static SoundManager getInstance()
	{
		return instance;
	}
	
	private SoundManager()
	{
		
	}
	
	/**
	 * Loads each raw resource and configures its effect; called only from loadSounds, before
	 * registerEvents.
	 */
	private void loadSoundEffects(Context context)
	{
		// Each load passes the resource id and 1. The long given to configure is 0 for most
		// effects, 500 for the stick attach, 200 for the tick and 1000 for win, lost, star and
		// panda death.
		buttonSound.configure(com.brarotra.framework.sound.SoundManager.load(context, R.raw.button, 1), 0L);
		bombSound.configure(com.brarotra.framework.sound.SoundManager.load(context, R.raw.bomb, 1), 0L);
		ragdollAttachSound.configure(com.brarotra.framework.sound.SoundManager.load(context, R.raw.attach_ragdoll, 1), 0L);
		stickAttachSound.configure(com.brarotra.framework.sound.SoundManager.load(context, R.raw.attach_stick, 1), 500L);
		captureSound.configure(com.brarotra.framework.sound.SoundManager.load(context, R.raw.capture_bomb, 1), 0L);
		largeBombSound.configure(com.brarotra.framework.sound.SoundManager.load(context, R.raw.large_bomb, 1), 0L);
		switchSound.configure(com.brarotra.framework.sound.SoundManager.load(context, R.raw.press_switch, 1), 0L);
		tickSound.configure(com.brarotra.framework.sound.SoundManager.load(context, R.raw.tick, 1), 200L);
		winSound.configure(com.brarotra.framework.sound.SoundManager.load(context, R.raw.win, 1), 1000L);
		lostSound.configure(com.brarotra.framework.sound.SoundManager.load(context, R.raw.lost, 1), 1000L);
		touchStarSound.configure(com.brarotra.framework.sound.SoundManager.load(context, R.raw.touchstar, 1), 1000L);
		pandaDieSound.configure(com.brarotra.framework.sound.SoundManager.load(context, R.raw.panda_die, 1), 1000L);
	}
	
	/**
	 * The mapping is one-to-one, twelve event types to twelve effects; RagdollDied plays
	 * pandaDieSound and Catched plays touchStarSound.
	 */
	private void registerEvents()
	{
		registerSound(EventType.Button, buttonSound);
		registerSound(EventType.Bomb, bombSound);
		registerSound(EventType.BombLarge, largeBombSound);
		registerSound(EventType.AttachRagdoll, ragdollAttachSound);
		registerSound(EventType.RagdollDied, pandaDieSound);
		registerSound(EventType.AttachStick, stickAttachSound);
		registerSound(EventType.Captured, captureSound);
		registerSound(EventType.PressSwitch, switchSound);
		registerSound(EventType.Tick, tickSound);
		registerSound(EventType.LevelFinished, winSound);
		registerSound(EventType.LevelFailed, lostSound);
		registerSound(EventType.Catched, touchStarSound);
	}

	@Override
	protected void loadSounds(Context context)
	{
		// Effects are configured before they are registered, so every registered effect already
		// holds its loaded sound.
		loadSoundEffects(context);
		registerEvents();
	}

	/**
	 * Empty body: events passed here make no sound and cause no other action.
	 */
	@Override
	protected void handleOtherEvent(Event event)
	{
	}
}
