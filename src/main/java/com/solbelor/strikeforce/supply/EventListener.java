package com.solbelor.strikeforce.supply;

/**
 * A listener of SupplyDispatcher: each event type raised is passed to onSpawnEvent.
 */
public interface EventListener
{
    void onSpawnEvent(int type);
}
