package com.solbelor.strikeforce.ui;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.graphics.scene.Scene;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.shop.ActionTimer;
import com.solbelor.strikeforce.wave.LayerManager;
import com.solbelor.strikeforce.wave.level.LevelData;

/**
 * Builds the battle: its root node battleNode with the levels' layers (GameContext.battleSet)
 * under it. PanelController places battleNode among the screens, below the overlay panels, so that
 * bringing the battle to the front lifts it over the menus only.
 */
public final class ButtonController {
	/** The battle's root node; hidden outside a battle. */
	public final BattleNode battleNode;

	public ButtonController(Scene scene, GameActivity activity) {
		battleNode = new BattleNode();
		GameContext.battleSet.levelManager = new LayerManager(battleNode);
		ActionTimer.getInstance().attachTo(battleNode);
	}

	/** The battle's root node, which pauses and resumes the battle it holds. */
	public static final class BattleNode extends Node {
		public void pause() {
			GameContext.battleSet.levelManager.pause();
		}

		public void resume() {
			GameContext.battleSet.levelManager.resume();
		}

		/** After a paid revive: the revive offer closes and the battle goes on. */
		public void revive() {
			GameContext.dialogs.revivePanel.hide();
			resume();
		}

		/** Leaves only the current level's layer drawn; the other levels' layers are disabled. */
		public void refresh() {
			for (int n = 0; n < 5; n++) {
				if (n != LevelData.currentLevel) {
					GameContext.battleSet.levelManager.hideLayer(n);
				}
			}
		}
	}
}
