package com.solbelor.glengine3d.graphics.scene;

import com.solbelor.glengine3d.core.scene.node.Node;

/**
 * A named layer of the screen, made by SceneManager, holding one root node.
 */
public final class Scene {
	private final Node root = new Node();

	Scene() {
	}

	public Node getRootNode() {
		return root;
	}

	public void add(Node node) {
		root.addChild(node);
	}
}
