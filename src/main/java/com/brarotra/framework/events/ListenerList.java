/*
 * Type and listener pairs held in two parallel lists, where index i of each forms one request;
 * pairs are matched with equals.
 */
package com.brarotra.framework.events;

import java.util.LinkedList;

class ListenerList {
    public LinkedList<EventType> events = new LinkedList<EventType>();
    public LinkedList<EventListener> listeners = new LinkedList<EventListener>();

    public void clear() {
        events.clear();
        listeners.clear();
    }

    /**
     * An identical pair already present is ignored, so each pair appears at most once.
     */
    public void add(EventType type, EventListener listener) {
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).equals(type) && listeners.get(i).equals(listener)) {
                return;
            }
        }

        events.add(type);
        listeners.add(listener);
    }

    /**
     * Removes the matching pair from both lists together, keeping the indexes aligned.
     */
    public void remove(EventType type, EventListener listener) {
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).equals(type) && listeners.get(i).equals(listener)) {
                events.remove(i);
                listeners.remove(i);
                break;
            }
        }
    }
}
