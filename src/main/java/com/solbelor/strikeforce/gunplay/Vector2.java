/*
 * Mutable pair of float coordinates, changed in place by set and copyFrom.
 */
package com.solbelor.strikeforce.gunplay;

final class Vector2 {
    public float x;
    public float y;

    public final void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final void copyFrom(Vector2 other) {
        x = other.x;
        y = other.y;
    }
}
