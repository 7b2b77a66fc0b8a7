package com.solbelor.strikeforce.gunplay;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.config.GameConfig;

/**
 * The control mode, kept in GameConfig.isClickMode and saved on exit as "is_click_mode". Click
 * mode goes with the knife (KnifeController: a touch aims and fires while it is held, and the HUD
 * has no fire button); normal mode goes with the gun and its fire button.
 */
public final class ControlModeManager {
	private static ControlModeManager instance;

	/** The control layer, laid over the whole game once loading is done. */
	public Node controlNode = new Node();

	public static ControlModeManager getInstance() {
		synchronized (ControlModeManager.class) {
			if (instance == null) {
				instance = new ControlModeManager();
			}
			return instance;
		}
	}

	public void applyClickMode() {
		GameConfig.isClickMode = true;
		GameConfig.knifeMode = true;
	}

	public void applyNormalMode() {
		GameConfig.isClickMode = false;
		GameConfig.knifeMode = false;
	}
}
