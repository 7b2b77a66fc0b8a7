package com.solbelor.strikeforce.gunplay;

/**
 * Told by a ReloadTimer when its reload has run to the end.
 */
public interface Updatable {
    void update();
}
