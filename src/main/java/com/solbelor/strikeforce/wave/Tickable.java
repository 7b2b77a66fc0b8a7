package com.solbelor.strikeforce.wave;

/**
 * Told when the wave banner has played out, so that the wave can start.
 */
public interface Tickable {
    void onFinished();
}
