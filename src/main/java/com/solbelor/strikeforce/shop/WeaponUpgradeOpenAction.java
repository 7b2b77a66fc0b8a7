/*
 * Finishes the switch from battle to store once the store root's animation ends: it hides the HUD
 * and the battle node, opens the bank tab, sets state 5 and enables touch on the store.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;

final class WeaponUpgradeOpenAction extends AnimationListener {

	final WeaponUpgradePanel panel;

	WeaponUpgradeOpenAction(WeaponUpgradePanel weaponUpgradePanel) {
		panel = weaponUpgradePanel;
	}

	@Override
	public final void onAnimationEnd() {
		BattleUi.getInstance().hideHud();

		GameContext.battleController.battleNode.setVisible(false);
		GameContext.menus.storeScene.showBankTab();
		GameConfig.state = 5;
		GameContext.menus.storeScene.root.setTouchable(true);
	}

}
