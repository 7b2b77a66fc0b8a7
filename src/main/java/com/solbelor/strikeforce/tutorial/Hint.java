package com.solbelor.strikeforce.tutorial;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;

/**
 * One tutorial step, run by WaveManager. init() gives its id, the id of the step that follows it
 * when it is done (-1: none) and its image, which visual shows from onShow until the step is done.
 */
public abstract class Hint {
	public int id;
	public int nextHintId = -1;
	/**
	 * A current exclusive hint lets the timed hints replace it; any other current hint holds them
	 * back.
	 */
	public boolean exclusive;
	/**
	 * Only a startable hint may follow a done one.
	 */
	public boolean startable = true;
	/**
	 * Using this hint ends the round.
	 */
	public boolean endsRound;

	public String imageName;
	public Sprite image;
	/**
	 * The image's centre; the area and offset are the step's own layout data.
	 */
	public int posX;
	public int posY;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;

	public Node visual = new Node();

	public Hint() {
		init();
		visual.setVisible(false);
		// A hint points at what to touch, so touches pass through it.
		visual.setTouchable(false);
		if (image != null) {
			image.setCenter(posX, posY);
			visual.addChild(image);
		}
	}

	public abstract void init();

	public void onShow() {
		visual.setVisible(true);
	}

	/**
	 * The step is done: its image goes away.
	 */
	public void update() {
		visual.setVisible(false);
		onHide();
		onClose();
	}

	public void onHide() {
	}

	public void onClose() {
	}
}
