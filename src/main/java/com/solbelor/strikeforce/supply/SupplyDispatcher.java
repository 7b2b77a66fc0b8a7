/*
 * Calls onSpawnEvent(type) on each registered listener in the order they were added. One lock
 * covers both adding and notifying, so another thread cannot change the list while it is being
 * walked.
 */
package com.solbelor.strikeforce.supply;

import java.util.ArrayList;

/**
 * Dispatch event to supply manager listeners
 * 
 */
public class SupplyDispatcher
{
    private ArrayList<EventListener> listeners = new ArrayList<EventListener>();

    private Object lock = new Object();

    public void addListener(EventListener listener)
    {
        synchronized (lock)
        {
            listeners.add(listener);
        }
    }

    public void notifyListeners(int type)
    {
        synchronized (lock)
        {
            for (int i = 0, end = listeners.size(); i < end; i++)
            {
                listeners.get(i).onSpawnEvent(type);
            }
        }
    }
}
