package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.event.touch.TouchDownListener;
import com.solbelor.glengine3d.core.event.touch.TouchUpListener;
import com.solbelor.glengine3d.core.scene.node.Scene;
import com.solbelor.glengine3d.core.scene.node.sprite.SpriteNode;
import com.solbelor.glengine3d.core.scene.node.text.NumberLabel;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.data.GameConfig;
import com.solbelor.strikeforce.game.ui.Dialogs;
import com.solbelor.strikeforce.game.ui.MainMenu;
import com.solbelor.strikeforce.game.ui.ManagerHub;
import com.solbelor.strikeforce.ascension.AscensionManager;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.sound.Music;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.gunplay.WeaponSelector;
import com.solbelor.strikeforce.catalog.Inventory;

public final class WeaponUpgradePanel {

	public Scene scene;

	private SpriteNode goldIcon;

	private SpriteNode titleIcon;

	private SpriteNode backButton;

	private NumberLabel powerCounter;

	private SpriteNode confirmButton;

	private NumberLabel goldCounter;

	private SpriteNode upgradeButtonA;
	private SpriteNode upgradeButtonB;
	private SpriteNode closeButton;

	public WeaponUpgradePanel(Scene parentScene) {
		scene = new Scene();
		scene.setVisible(true);
		parentScene.addChild(scene);

		goldIcon = new SpriteNode(TextureLibrary.getSprite(""));
		titleIcon = new SpriteNode(TextureLibrary.getSprite(""));
		backButton = new SpriteNode(TextureLibrary.getSprite(""));
		powerCounter = new NumberLabel(TextureLibrary.getSprites("", "", "", "", "", "",
		        "", "", "", "", "", ""), "0123456789x/");
		confirmButton = new SpriteNode(TextureLibrary.getSprite(""));

		goldCounter = new NumberLabel(TextureLibrary.getSprites("", "", "", "", "", "",
		        "", "", "", "", "", ""), "0123456789x/");
		upgradeButtonA = new SpriteNode(TextureLibrary.getSprite(""));
		upgradeButtonB = new SpriteNode(TextureLibrary.getSprite(""));
		closeButton = new SpriteNode(TextureLibrary.getSprite(""));

		scene.addChild(goldIcon);
		scene.addChild(titleIcon);
		scene.addChild(backButton);
		scene.addChild(powerCounter);
		scene.addChild(confirmButton);
		scene.addChild(goldCounter);
		scene.addChild(upgradeButtonA);
		scene.addChild(upgradeButtonB);
		scene.addChild(closeButton);

		goldIcon.setScale(5.2f);
		goldIcon.setColor(1.0f, 1.0f, 1.0f, 0.7f);
		goldIcon.moveTo(-20.0f, 490.0f);
		titleIcon.scaleBy(1.25f);
		titleIcon.setPosition(272.0f, 91.0f);
		backButton.setPosition(279.0f, 355.0f);
		powerCounter.setPosition(332.0f, 371.0f);
		confirmButton.setPosition(417.0f, 352.0f);
		goldCounter.setPosition(500.0f, 371.0f);
		upgradeButtonA.setPosition(285.0f, 262.0f);
		upgradeButtonB.setPosition(285.0f, 173.0f);
		closeButton.setPosition(378.0f, 107.0f);

		// press feedback: shift the button while it is held down
		upgradeButtonA.setOnTouchDown(new TouchDownListener() {
			@Override
			public final void onTouchDown() {
				upgradeButtonA.translate(2.0f, -2.0f);
			}
		});

		upgradeButtonA.setOnTouchUp(new TouchUpListener() {
			@Override
			public final void onTouchUp() {
				upgradeButtonA.translate(-2.0f, 2.0f);
			}
		});

		upgradeButtonB.setOnTouchDown(new TouchDownListener() {
			@Override
			public final void onTouchDown() {
				upgradeButtonB.translate(2.0f, -2.0f);

			}
		});

		upgradeButtonB.setOnTouchUp(new TouchUpListener() {
			@Override
			public final void onTouchUp() {
				upgradeButtonB.translate(-2.0f, 2.0f);

			}
		});

		closeButton.setOnTouchDown(new TouchDownListener() {
			@Override
			public final void onTouchDown() {
				closeButton.translate(2.0f, -2.0f);

			}
		});

		closeButton.setOnTouchUp(new TouchUpListener() {
			@Override
			public final void onTouchUp() {
				closeButton.translate(-2.0f, 2.0f);

			}
		});

		confirmButton.setOnClick(new ClickListener() {
			@Override
			public final void onClick() {
				SoundEffects.play(SoundEffects.click);
				if (WeaponSelector.previousWeapon != null) {
					Inventory.currentWeapon = WeaponSelector.previousWeapon;
					WeaponSelector.previousWeapon = null;
					ShopController.getInstance().equipWeapon(Inventory.currentWeapon);
					ShopController.getInstance().updateWeapon();

				}

				Music.startGameMusic();
				MainMenu.panel.onLeave();
				ShopController.getInstance().hideShop();
				AscensionManager.getInstance().start();

				ManagerHub.EffectManager.scene.setVisible(true);
				ManagerHub.EffectManager.prepare();
				if (ManagerHub.popup.scene.isVisible()) {
					ManagerHub.popup.scene.setVisible(false);
				}

				if (ManagerHub.dialog.scene.isVisible()) {
					ManagerHub.dialog.scene.setVisible(false);
				}

				// fade the menu out and the game screen in
				Animator.getInstance()
				        .animateColor(MainMenu.panel, new int[] { 10 },
				                new float[][] { { 1f, 1f, 1f, 1f }, { 1f, 1f, 1f, 0f } });
				Animator.getInstance().animateColor(ManagerHub.EffectManager.scene, new int[] { 10 },
				        new float[][] { { 1f, 1f, 1f, 0f }, { 1f, 1f, 1f, 1f } });
				ManagerHub.EffectManager.scene.setAnimationCallback(new WeaponUpgradeOpenAction(WeaponUpgradePanel.this));

			}
		});

		upgradeButtonA.setOnClick(new ClickListener() {
			@Override
			public final void onClick() {
				SoundEffects.play(SoundEffects.click);
				if (PlayerProfile.gold >= 15) {
					PlayerProfile.callNum += 3;
					PlayerProfile.gold -= 15;
					DataStore.save();
					refreshCounters();
				}
				else {
					ShopController.getInstance().pauseInput();
					Dialogs.goldDialog.show(1,
					        15, null);
				}
			}
		});

		upgradeButtonB.setOnClick(new ClickListener() {
			@Override
			public final void onClick() {
				SoundEffects.play(SoundEffects.click);
				if (PlayerProfile.gold >= 40) {
					PlayerProfile.callNum += 10;
					PlayerProfile.gold -= 40;
					DataStore.save();
					refreshCounters();
				}
				else {
					ShopController.getInstance().pauseInput();
					Dialogs.goldDialog.show(1,
					        40, null);
				}
			}
		});

		closeButton.setOnClick(new ClickListener() {
			@Override
			public final void onClick() {
				SoundEffects.play(SoundEffects.click);
				scene.setVisible(false);

				MainMenu.panel.onReturn();

				ShopController.getInstance().showShop();

				ShopController.getInstance();
				ShopController.refreshShop();
				GameConfig.Game_Status = 100;

			}
		});
	}

	private void refreshCounters() {
		goldCounter.setText(new StringBuilder(String.valueOf(PlayerProfile.gold)).toString());
		powerCounter.setText(PlayerProfile.callNum + "");
	}

	public final void show() {
		refreshCounters();
		scene.setVisible(true);
		scene.setTouchable(true);
		GameConfig.Game_Status = 200;
	}
}
