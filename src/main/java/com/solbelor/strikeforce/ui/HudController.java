package com.solbelor.strikeforce.ui;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.graphics.scene.Scene;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.shop.BattleUi;

/**
 * Builds the battle HUD (BattleUi, with the weapon) on its own layer above the panels. It stays
 * hidden until a battle shows it (BattleUi.showHud).
 */
public final class HudController {
	public HudController(Scene scene) {
		Node layer = new Node();
		scene.add(layer);
		// GameContext.activity is set only after the controllers are built.
		BattleUi.getInstance().init(layer, GameActivity.instance);
		BattleUi.getInstance().hideHud();
	}

	/** Returns the HUD's weapon to bullet mode for a new round. */
	public void reset() {
		BattleUi.getInstance().resetGun();
	}

	/** Hides the battle's controls when the battle ends. */
	public void hide() {
		BattleUi.getInstance().hideHud();
	}
}
