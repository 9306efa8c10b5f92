/*
 * A listener bound to one event type that can also stop its sound.
 */
package com.brarotra.framework.sound;

import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;

public interface SoundListener extends EventListener
{
	public EventType getEvent();
	
	public void stop();
}
