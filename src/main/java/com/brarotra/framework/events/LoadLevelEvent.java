/*
 * LoadLevel event carrying the id of the level to load, fixed at construction.
 */
package com.brarotra.framework.events;

public class LoadLevelEvent extends Event
{
    private final int levelId;
    public LoadLevelEvent(int levelId)
    {
        super(EventType.LoadLevel);
        this.levelId = levelId;
    }

    public int getLevelId()
    {
        return levelId;
    }
}
