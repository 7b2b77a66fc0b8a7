package com.solbelor.strikeforce.boss.effects;

import com.solbelor.glengine3d.core.scene.node.Node;

/**
 * The battle layer of the enemies' passing effects (head shot signs, rocket blasts), over the
 * enemies. init() must run before the layer is read.
 */
public final class BossManager {
	public static Node sprite;

	public static void init() {
		sprite = new Node();
	}

	public static void clear() {
		sprite.removeAllChildren();
	}
}
