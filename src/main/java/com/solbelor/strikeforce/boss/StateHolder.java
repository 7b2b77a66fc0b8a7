package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.graphics.sprite.animation.AnimationState;

public class StateHolder {
    public AnimationState state;
    private static StateHolder instance;

    private StateHolder() {
        state = new AnimationState();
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
