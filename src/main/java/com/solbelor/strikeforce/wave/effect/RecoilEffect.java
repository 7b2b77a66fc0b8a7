package com.solbelor.strikeforce.wave.effect;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.shop.BattleUi;

/**
 * The kick of a shot: start() lifts the weapon a little, stop() sets it back.
 */
public final class RecoilEffect {
    private static final float KICK = 6f;
    private static Node kicked;

    public static void start() {
        if (kicked == null) {
            kicked = BattleUi.getInstance().getWeaponController().scene;
            kicked.translate(0, KICK);
        }
    }

    public static void stop() {
        if (kicked != null) {
            kicked.translate(0, -KICK);
            kicked = null;
        }
    }
}
