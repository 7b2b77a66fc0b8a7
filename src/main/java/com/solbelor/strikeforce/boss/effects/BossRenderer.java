package com.solbelor.strikeforce.boss.effects;

import com.solbelor.glengine3d.core.scene.node.Node;

/**
 * A battle layer of the bosses' effects; register attaches it to the battle's root.
 */
public final class BossRenderer {
    public static final Node layer = new Node();

    public static void register(Node parent) {
        parent.addChild(layer);
    }
}
