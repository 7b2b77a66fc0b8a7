/*
 * Holds one shared Node container, created on the first getInstance call under a class-wide lock.
 * releaseInstance drops the reference, so the following getInstance call builds a new holder with
 * a new container.
 */
package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.core.scene.node.Node;

public class StateHolder {
    public Node container;
    private static StateHolder instance;

    private StateHolder() {
        container = new Node();
    }

    public static StateHolder getInstance() {
        synchronized (StateHolder.class) {
            if (instance == null) {
                instance = new StateHolder();
            }
        }
        return instance;
    }

    public static void releaseInstance() {
        synchronized (StateHolder.class) {
            instance = null;
        }
    }
}
