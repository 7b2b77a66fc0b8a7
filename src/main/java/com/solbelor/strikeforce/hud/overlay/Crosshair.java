package com.solbelor.strikeforce.hud.overlay;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.shop.BattleUi;

/**
 * Debug mark of the aim point: its node follows where the weapon aims.
 */
public final class Crosshair {
    public Node node;

    public Crosshair() {
        node = new Node();
        node.setSize(8, 8);
        node.addUpdateListener(new UpdateListener() {
            @Override
            public final void onUpdate() {
                node.setPosition(BattleUi.getInstance().getAimX(), BattleUi.getInstance().getAimY());
            }
        });
    }
}
