/*
 * Updatable base that registers itself with the object manager from its constructor and
 * unregisters when released.
 */
package com.brarotra.framework.observers;

import com.brarotra.framework.objects.ObjectManager;
import com.brarotra.framework.objects.Updatable;
import com.brarotra.framework.disposal.DisposableBase;

public abstract class ManagedObject extends DisposableBase implements Updatable
{
    private boolean stopped;
    /**
     * -1 means no id; the manager assigns a real one during register.
     */
    private int objectId = -1;

    /**
     * Registration runs before any subclass constructor body, so the object already has its id and
     * is queued to become active at the next manager update while subclass fields are still unset.
     */
    public ManagedObject()
    {
        register();
    }

    @Override
    public void setObjectId(int id)
    {
        objectId = id;
    }

    @Override
    public int getObjectId()
    {
        return objectId;
    }

    @Override
    public boolean isStopped()
    {
        return stopped;
    }

    @Override
    protected void release()
    {
        unregister();
    }

    public void unregister()
    {
        ObjectManager.getInstance().unregister(this);
    }

    public void register()
    {
        ObjectManager.getInstance().register(this);
    }
}
