package com.solbelor.strikeforce.wave.effect;

import com.solbelor.glengine3d.core.scene.node.Node;

/**
 * The battle layer of effects over the whole screen, above the enemies and shots.
 */
public final class ScreenEffects {
    private static ScreenEffects instance;
    public final Node layer = new Node();

    public static ScreenEffects getInstance() {
        if (instance == null) {
            instance = new ScreenEffects();
        }
        return instance;
    }

    public final void clear() {
        layer.removeAllChildren();
    }
}
