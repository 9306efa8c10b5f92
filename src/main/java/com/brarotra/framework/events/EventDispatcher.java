/*
 * Singleton that queues events and delivers them to listeners subscribed by event type. Events can
 * be enqueued or posted at any time; each dispatchQueued call first applies subscription changes
 * made since the last call, then drains one of two queues while new events go to the other.
 * Subscribe and unsubscribe only record requests in pending lists, so the listener map never
 * changes while a dispatch loop walks it.
 */
package com.brarotra.framework.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public final class EventDispatcher {
    private static EventDispatcher instance = new EventDispatcher();
    private HashMap<EventType, ArrayList<EventListener>> listenersByType = new HashMap<EventType, ArrayList<EventListener>>();
    private ListenerList pendingAdds = new ListenerList();
    private ListenerList pendingRemoves = new ListenerList();
    /**
     * The two queues alternate: queueIndex names the one receiving new events, and the other is
     * being drained or is empty.
     */
    private LinkedList<Event>[] queues;
    private int queueIndex;
    private final int queueCount = 2;

    @SuppressWarnings("unchecked")
    private EventDispatcher() {
        queues = new LinkedList[queueCount];

        for (int i = 0; i < queueCount; i++) {
            queues[i] = new LinkedList<Event>();
        }
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    private void dispatch(Event event) {
        ArrayList<EventListener> listeners = listenersByType.get(event.getType());

        if (listeners != null) {
            // Listeners run in subscription order, and the consumed check comes before each call,
            // so an already consumed event reaches no listener at all.
            for (int i = 0; i < listeners.size() && !event.isConsumed(); ++i) {
                listeners.get(i).handleEvent(event);
            }
        }
    }

    private void addToMap(EventType eventType, EventListener eventListener) {
        if (listenersByType.containsKey(eventType)) {
            ArrayList<EventListener> listenerList = listenersByType.get(eventType);

            if (!listenerList.contains(eventListener)) {
                listenerList.add(eventListener);
            }
        } else {
            listenersByType.put(eventType, new ArrayList<EventListener>());
            listenersByType.get(eventType).add(eventListener);
        }
    }

    /**
     * Additions are applied before removals; subscribe and unsubscribe each cancel the opposite
     * request, so one pair is never pending in both lists.
     */
    private void processPending() {
        if (!pendingAdds.events.isEmpty()) {
            for (int i = 0; i < pendingAdds.events.size(); ++i) {
                addToMap(pendingAdds.events.get(i), pendingAdds.listeners.get(i));
            }

            pendingAdds.clear();
        }

        if (!pendingRemoves.events.isEmpty()) {
            for (int i = 0; i < pendingRemoves.events.size(); ++i) {
                removeFromMap(pendingRemoves.events.get(i), pendingRemoves.listeners.get(i));
            }

            pendingRemoves.clear();
        }
    }

    private void removeFromMap(EventType eventType, EventListener eventListener) {
        if (listenersByType.containsKey(eventType)) {
            ArrayList<EventListener> listeners = listenersByType.get(eventType);
            listeners.remove(eventListener);
        }
    }

    public void enqueue(Event event) {
        queues[queueIndex].add(event);
    }

    public void post(EventType type)
    {
        enqueue(new Event(type));
    }

    /**
     * Subscribing after an unsubscribe in the same round cancels the removal, so the listener
     * stays subscribed.
     */
    public void subscribe(EventType type, EventListener handler) {
        pendingAdds.add(type, handler);

        pendingRemoves.remove(type, handler);
    }

    /**
     * Flipping queueIndex before draining makes handler-posted events wait a round: with index 0,
     * event A drains from queue 0 while an event B posted by A's handler lands in queue 1 for the
     * next call.
     */
    public void dispatchQueued() {
        processPending();

        int queue = queueIndex;
        queueIndex = (queueIndex + 1) % queueCount;

        LinkedList<Event> q = queues[queue];
        Event event = q.poll();

        while (null != event) {
            dispatch(event);
            event = q.poll();
        }
    }

    public void unsubscribe(EventType type, EventListener handler) {
        pendingRemoves.add(type, handler);

        pendingAdds.remove(type, handler);
    }

    /**
     * Marks every event waiting in both queues as consumed, so no listener receives them when
     * dispatched; the queues themselves are not emptied.
     */
    public void consumeQueued()
    {
        for (LinkedList<Event> queue : queues)
        {
            for (Event event : queue)
            {
                event.setConsumed(true);
            }
        }
    }
}
