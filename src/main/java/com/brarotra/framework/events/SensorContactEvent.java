/*
 * SensorContact event wrapping a sensor contact; setContact lets the same event instance be
 * refilled with a new contact.
 */
package com.brarotra.framework.events;

import com.talravo.SensorContactWrapper;

public class SensorContactEvent extends Event
{
    private SensorContactWrapper contact;
    public SensorContactEvent(SensorContactWrapper contact) 
    {
        super(EventType.SensorContact);
        this.contact = contact;
    }
    
    public void setContact(SensorContactWrapper contact)
    {
        this.contact = contact;
    }
}
