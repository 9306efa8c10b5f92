/*
 * Adapts a SoundEffect to the listener contract. A matching event plays the effect and stop halts
 * its stream; with a null effect, both do nothing.
 */
package com.brarotra.framework.sound;

import com.brarotra.framework.events.Event;
import com.brarotra.framework.events.EventType;

public class SoundTrigger implements SoundListener
{
	private final EventType event;
	private final SoundEffect effect;
	
	public SoundTrigger(EventType event, SoundEffect effect)
	{
		this.event = event;
		this.effect = effect;
	}	
	
	@Override
	public EventType getEvent()
	{
		return event;
	}

	@Override
	public void handleEvent(Event e)
	{
		if (effect != null)
			effect.play();
	}
	
	@Override
	public void stop()
	{
		if (effect != null)
			effect.stop();
	}
}
