package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.animation.AnimationCallback;
import com.solbelor.strikeforce.data.GameConfig;
import com.solbelor.strikeforce.game.ui.MainMenu;
import com.solbelor.strikeforce.game.ui.ManagerHub;

final class ArmorUpgradeOpenAction extends AnimationCallback {

	final ArmorUpgradePanel panel;

	ArmorUpgradeOpenAction(ArmorUpgradePanel armorUpgradePanel) {
		panel = armorUpgradePanel;
	}

	@Override
	public final void onFinish() {
		ShopController.getInstance().hideShop();

		MainMenu.panel.setVisible(false);
		ManagerHub.EffectManager.start();
		GameConfig.Game_Status = 5;
		ManagerHub.EffectManager.scene.setTouchable(true);
	}

}
