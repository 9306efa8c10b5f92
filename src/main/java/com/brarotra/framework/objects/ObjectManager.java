/*
 * Singleton that owns the Updatable objects in play, giving each an integer id and calling update
 * on all active ones each frame. Register and unregister only queue changes; flush, run at the
 * start of update and by clear, applies queued additions, then id-only unregistrations, then
 * removals that also dispose. Ids freed by removal go into a sorted set and are handed out again
 * before any new id.
 */
package com.brarotra.framework.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

public final class ObjectManager
{
    private static ObjectManager instance = new ObjectManager();
    private int nextId = 1;
    private LinkedList pendingAdds = new LinkedList();
    private LinkedList pendingRemoves = new LinkedList();
    private LinkedList pendingUnregisters = new LinkedList();
    private TreeSet freeIds = new TreeSet();
    private HashMap objectsById = new HashMap();
    private ArrayList activeObjects = new ArrayList();
    private boolean paused;

    private ObjectManager()
    {
    }

    public static ObjectManager getInstance()
    {
        return instance;
    }

    /**
     * Returns the smallest freed id first: after ids 1, 2 and 3 are given out and 2 is freed, the
     * next two calls return 2 and then 4.
     */
    public int allocateId()
    {
        int result;
        if (freeIds.size() > 0)
        {
            result = ((Integer) freeIds.first()).intValue();
            freeIds.remove(Integer.valueOf(result));
        }
        else
        {
            result = nextId++;
        }

        return result;
    }

    public void pause()
    {
        if (!paused)
        {
            paused = true;
        }
    }

    // -1 marks an object that holds no id
    private void releaseId(int id)
    {
        if (id != -1)
        {
            freeIds.add(Integer.valueOf(id));
        }
    }

    /**
     * Drops the object from both the id map and the active list; an unknown id returns null and
     * changes nothing.
     */
    private Updatable removeById(int id)
    {
        Updatable obj = (Updatable) objectsById.remove(Integer.valueOf(id));
        if (obj != null)
        {
            activeObjects.remove(obj);
        }

        return obj;
    }

    /**
     * A null object is ignored; a new object gets its id here at once, though it becomes active
     * only at the next flush.
     */
    public void register(Updatable mo)
    {
        if (null == mo)
        {
            return;
        }

        // An object that is already active only has a pending unregister or removal cancelled; it
        // keeps its current id.
        if (objectsById.containsKey(Integer.valueOf(mo.getObjectId())))
        {
            pendingUnregisters.remove(mo);
            pendingRemoves.remove(mo);
        }
        else if (!pendingAdds.contains(mo))
        {
            mo.setObjectId(allocateId());

            pendingAdds.add(mo);
        }
    }

    /**
     * Skips null and any object whose id is already active, so no id gets two entries in the
     * active list.
     */
    private void insert(Updatable mo)
    {
        if (mo != null && !objectsById.containsKey(mo.getObjectId()))
        {
            activeObjects.add(mo);
            objectsById.put(mo.getObjectId(), mo);
        }
    }

    private void flush()
    {
        Iterator it;
        if (!pendingAdds.isEmpty())
        {
            it = pendingAdds.iterator();
            while (it.hasNext())
            {
                Updatable mo = (Updatable) it.next();
                insert(mo);
            }

            pendingAdds.clear();
        }

        // Unregistered objects leave the map and active list and free their id without being
        // disposed, unlike the removals below.
        if (!pendingUnregisters.isEmpty())
        {
            it = pendingUnregisters.iterator();
            while (it.hasNext())
            {
                Updatable mo = (Updatable) it.next();
                if (mo != null)
                {
                    int id = mo.getObjectId();
                    removeById(id);
                    mo.setObjectId(-1);
                    releaseId(id);
                }
            }

            pendingUnregisters.clear();
        }

        // Each removed object is disposed and given id -1 before its old id is freed for reuse.
        while (pendingRemoves.size() > 0)
        {
            Updatable mo = (Updatable) pendingRemoves.poll();
            if (mo != null)
            {
                int id = mo.getObjectId();
                removeById(id);
                mo.dispose();
                mo.setObjectId(-1);
                releaseId(id);
            }
        }
    }

    /**
     * An active object is only queued for removal at the next flush; any other object, such as one
     * still waiting to be added, is disposed at once, loses its id and is taken out of the pending
     * lists.
     */
    public void unregister(Updatable mo)
    {
        if (mo != null)
        {
            if (objectsById.containsKey(Integer.valueOf(mo.getObjectId())))
            {
                if (!pendingRemoves.contains(mo))
                {
                    pendingRemoves.add(mo);
                }
            }
            else
            {
                releaseId(mo.getObjectId());
                mo.dispose();
                mo.setObjectId(-1);

                pendingAdds.remove(mo);
                pendingUnregisters.remove(mo);
            }
        }
    }

    /**
     * The first flush activates pending additions so they are removed too; unregister only appends
     * to the removal list, so the indexed loop sees an unchanged active list. Objects reporting
     * stopped are left in place.
     */
    public void clear()
    {
        flush();

        for (int i = 0; i < activeObjects.size(); i++)
        {
            if (!((Updatable) activeObjects.get(i)).isStopped())
            {
                unregister((Updatable) activeObjects.get(i));
            }
        }

        // This flush disposes the queued objects; the lists are then cleared, so anything queued
        // during it is dropped.
        flush();

        pendingAdds.clear();
        pendingUnregisters.clear();
        pendingRemoves.clear();
    }

    /**
     * Objects update in the order they became active; registrations and removals they make during
     * this loop wait for the next update.
     */
    public void update(float timeStep)
    {
        flush();
        for (int i = 0; i < activeObjects.size(); i++)
        {
            Updatable mObject = (Updatable) activeObjects.get(i);
            mObject.update(timeStep);
        }
    }
}
