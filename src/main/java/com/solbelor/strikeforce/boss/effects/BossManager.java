package com.solbelor.strikeforce.boss.effects;

import com.solbelor.glengine3d.core.scene.node.Node;

/**
 * The battle layer of the enemies' passing effects (head shot signs, rocket blasts), over the
 * enemies. init() must run before the layer is read.
 */
public final class BossManager {
	public static Node layer;

	public static void init() {
		layer = new Node();
	}

	public static void clear() {
		layer.removeAllChildren();
	}
}
