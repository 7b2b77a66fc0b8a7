/*
 * Builds an overlay under a given parent node that trades gold for callNum in bundles of three or
 * ten, and shows the current gold and owned counts. Each purchase checks the balance, updates
 * PlayerProfile, saves through DataStore.save and redraws the counters. When gold is short, firing
 * stops and the no-money dialog opens without a callback. show() refreshes the counters and sets
 * GameConfig.state to 200, while the close button resumes the battle node, restores the HUD and
 * sets the state to 100. The confirm button leaves the battle for the store, animating both nodes'
 * alpha and handing the end of the switch to WeaponUpgradeOpenAction.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.event.touch.PressListener;
import com.solbelor.glengine3d.core.event.touch.ReleaseListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.achievement.AchievementPopup;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.ascension.AscensionManager;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.gunplay.WeaponSelector;
import com.solbelor.strikeforce.catalog.Inventory;

public final class WeaponUpgradePanel {

	/**
	 * Root of the panel; every sprite and counter below is its child, so its visibility and touch
	 * flags govern the whole panel.
	 */
	public Node scene;

	private Sprite background;

	private Sprite titleIcon;

	private Sprite backButton;

	/**
	 * Shows PlayerProfile.callNum, written by refreshCounters.
	 */
	private BitmapText ownedCounter;

	private Sprite confirmButton;

	private BitmapText goldCounter;

	private Sprite buyThreeButton;
	private Sprite buyTenButton;
	private Sprite closeButton;

	public WeaponUpgradePanel(Node parentScene) {
		// The root is visible as soon as it is attached, before show() has refreshed the counters.
		scene = new Node();
		scene.setVisible(true);
		parentScene.addChild(scene);

		background = new Sprite(TextureLibrary.getSprite(""));
		titleIcon = new Sprite(TextureLibrary.getSprite(""));
		backButton = new Sprite(TextureLibrary.getSprite(""));
		// The glyph string has twelve characters, matching the twelve sprites passed with it.
		ownedCounter = new BitmapText(TextureLibrary.getSprites("", "", "", "", "", "",
		        "", "", "", "", "", ""), "0123456789x/");
		confirmButton = new Sprite(TextureLibrary.getSprite(""));

		goldCounter = new BitmapText(TextureLibrary.getSprites("", "", "", "", "", "",
		        "", "", "", "", "", ""), "0123456789x/");
		buyThreeButton = new Sprite(TextureLibrary.getSprite(""));
		buyTenButton = new Sprite(TextureLibrary.getSprite(""));
		closeButton = new Sprite(TextureLibrary.getSprite(""));

		scene.addChild(background);
		scene.addChild(titleIcon);
		scene.addChild(backButton);
		scene.addChild(ownedCounter);
		scene.addChild(confirmButton);
		scene.addChild(goldCounter);
		scene.addChild(buyThreeButton);
		scene.addChild(buyTenButton);
		scene.addChild(closeButton);

		// The background is scaled, tinted to 0.7 alpha so it is partly transparent, and anchored
		// by its top-left corner; the other children use setPosition.
		background.setScale(5.2f);
		background.setColor(1.0f, 1.0f, 1.0f, 0.7f);
		background.setTopLeft(-20.0f, 490.0f);
		titleIcon.scaleBy(1.25f);
		titleIcon.setPosition(272.0f, 91.0f);
		backButton.setPosition(279.0f, 355.0f);
		ownedCounter.setPosition(332.0f, 371.0f);
		confirmButton.setPosition(417.0f, 352.0f);
		goldCounter.setPosition(500.0f, 371.0f);
		buyThreeButton.setPosition(285.0f, 262.0f);
		buyTenButton.setPosition(285.0f, 173.0f);
		closeButton.setPosition(378.0f, 107.0f);

		// press feedback: shift the button while it is held down
		buyThreeButton.setOnPressListener(new PressListener() {
			@Override
			public final void onPress() {
				// A press shifts the button by (2, -2) and the matching release shifts it back, so
				// the net offset is zero only when every press is followed by a release.
				buyThreeButton.translate(2.0f, -2.0f);
			}
		});

		buyThreeButton.setOnReleaseListener(new ReleaseListener() {
			@Override
			public final void onRelease() {
				buyThreeButton.translate(-2.0f, 2.0f);
			}
		});

		buyTenButton.setOnPressListener(new PressListener() {
			@Override
			public final void onPress() {
				buyTenButton.translate(2.0f, -2.0f);

			}
		});

		buyTenButton.setOnReleaseListener(new ReleaseListener() {
			@Override
			public final void onRelease() {
				buyTenButton.translate(-2.0f, 2.0f);

			}
		});

		closeButton.setOnPressListener(new PressListener() {
			@Override
			public final void onPress() {
				closeButton.translate(2.0f, -2.0f);

			}
		});

		closeButton.setOnReleaseListener(new ReleaseListener() {
			@Override
			public final void onRelease() {
				closeButton.translate(-2.0f, 2.0f);

			}
		});

		confirmButton.setOnClickListener(new ClickListener() {
			@Override
			public final void onClick() {
				SoundEffects.playSound(SoundEffects.clickSoundId);
				// A weapon saved in previousWeapon is put back in hand and then cleared, so it is
				// restored once; with none saved the current weapon is kept.
				if (WeaponSelector.previousWeapon != null) {
					Inventory.weaponInHand = WeaponSelector.previousWeapon;
					WeaponSelector.previousWeapon = null;
					BattleUi.getInstance().selectWeapon(Inventory.weaponInHand);
					BattleUi.getInstance().resetGun();

				}

				// Starts the current level's music, pauses the battle node, hides the HUD and
				// resets AscensionManager before the store appears.
				MusicPlayer.playLevelMusic(LevelData.currentLevel);
				GameContext.battleController.battleNode.pause();
				BattleUi.getInstance().hideHud();
				AscensionManager.getInstance().reset();

				// The store root is made visible and its item counts refreshed before the
				// animation, so it appears with current data.
				GameContext.menus.storeScene.root.setVisible(true);
				GameContext.menus.storeScene.refreshItemCounts();
				if (AchievementPopup.getInstance().scene.isVisible()) {
					AchievementPopup.getInstance().scene.setVisible(false);
				}

				if (GameContext.dialogs.revivePanel.scene.isVisible()) {
					GameContext.dialogs.revivePanel.scene.setVisible(false);
				}

				// fade the menu out and the game screen in
				Animator.getInstance()
				        .animateColor(GameContext.battleController.battleNode, new int[] { 10 },
				                new float[][] { { 1f, 1f, 1f, 1f }, { 1f, 1f, 1f, 0f } });
				// The battle node's alpha runs from 1 to 0 and the store root's from 0 to 1, each
				// over the single duration of 10 passed to animateColor.
				Animator.getInstance().animateColor(GameContext.menus.storeScene.root, new int[] { 10 },
				        new float[][] { { 1f, 1f, 1f, 0f }, { 1f, 1f, 1f, 1f } });
				// When the store root's animation ends, WeaponUpgradeOpenAction hides the battle
				// node and enables touch on the store.
				GameContext.menus.storeScene.root.setAnimationListener(new WeaponUpgradeOpenAction(WeaponUpgradePanel.this));

			}
		});

		buyThreeButton.setOnClickListener(new ClickListener() {
			@Override
			public final void onClick() {
				SoundEffects.playSound(SoundEffects.clickSoundId);
				// Three cost 15 gold, 5 each; the check is inclusive, so exactly 15 gold buys them
				// and leaves 0. Example: 20 gold and 1 owned become 5 gold and 4 owned.
				if (PlayerProfile.gold >= 15) {
					PlayerProfile.callNum += 3;
					PlayerProfile.gold -= 15;
					// Saves straight after the change so the purchase persists, then redraws both
					// counters.
					DataStore.save();
					refreshCounters();
				}
				else {
					// On a short balance gold and callNum stay unchanged; the dialog gets the
					// price 15 and a null callback.
					BattleUi.getInstance().stopFiring();
					GameContext.dialogs.noMoneyDialog.open(1,
					        15, null);
				}
			}
		});

		buyTenButton.setOnClickListener(new ClickListener() {
			@Override
			public final void onClick() {
				SoundEffects.playSound(SoundEffects.clickSoundId);
				// Ten cost 40 gold, 4 each instead of 5. Example: 45 gold and 3 owned become 5
				// gold and 13 owned.
				if (PlayerProfile.gold >= 40) {
					PlayerProfile.callNum += 10;
					PlayerProfile.gold -= 40;
					DataStore.save();
					refreshCounters();
				}
				else {
					BattleUi.getInstance().stopFiring();
					// Same short-balance path as the bundle of three, with the price 40.
					GameContext.dialogs.noMoneyDialog.open(1,
					        40, null);
				}
			}
		});

		closeButton.setOnClickListener(new ClickListener() {
			@Override
			public final void onClick() {
				// Closing is done inline: click sound, hide the panel, resume the battle node,
				// show the HUD, refresh BattleUi and set state 100, replacing the 200 set by
				// show().
				SoundEffects.playSound(SoundEffects.clickSoundId);
				scene.setVisible(false);

				GameContext.battleController.battleNode.resume();

				BattleUi.getInstance().showHud();

				BattleUi.getInstance();
				BattleUi.refreshAll();
				GameConfig.state = 100;

			}
		});
	}

	/**
	 * Writes gold and callNum as decimal text; called from show() and after each successful
	 * purchase.
	 */
	private void refreshCounters() {
		goldCounter.setText(String.valueOf(PlayerProfile.gold));
		ownedCounter.setText(PlayerProfile.callNum + "");
	}

	public final void show() {
		// Counters are refreshed before the panel becomes visible and touchable, so it never shows
		// stale values.
		refreshCounters();
		scene.setVisible(true);
		scene.setTouchable(true);
		GameConfig.state = 200;
	}
}
