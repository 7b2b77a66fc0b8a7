/*
 * Builds the end-of-round result screen as a node group under a given parent, with image buttons,
 * icons and four digit labels, and wires each button's pressed texture and click action.
 * showResults credits the round's rewards to the player profile, saves, fills the labels and then
 * shows a weapon recommendation or a gift. Restart fades back to the battle and starts the current
 * level again (nextState 100), shop fades to the effect node (nextState 5), and the menu button
 * runs returnToMenu, fading to the shop scene (nextState 1); each first turns this screen's touch
 * off. A frame listener keeps the menu button pulsing, driven by the fadePending flag that
 * showResults sets.
 */
package com.solbelor.strikeforce.shop;

import android.app.Activity;

import com.analytics.sdk.events.Analytics;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.data.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.gunplay.WeaponSelector;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.tutorial.WaveManager;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.wave.level.LevelData;

import java.util.List;

public final class GameOverMenu {
	private Activity activity;

	/**
	 * Root of every node on this screen; the transitions toggle its touch state, and other code
	 * reaches it through this public field.
	 */
	public com.solbelor.glengine3d.core.scene.node.NodeGroup scene;

	private com.solbelor.glengine3d.core.scene.node.image.ImageNode overMenuBg;
	private com.solbelor.glengine3d.core.scene.node.image.ImageNode leftColumn;
	private com.solbelor.glengine3d.core.scene.node.image.ImageNode rightColumn;
	private com.solbelor.glengine3d.core.scene.node.image.ImageNode progressBar;

	private com.solbelor.glengine3d.core.scene.node.image.ImageNode menuUpButton;
	private com.solbelor.glengine3d.core.scene.node.image.ImageNode progressSymbol;
	private com.solbelor.glengine3d.core.scene.node.image.ImageNode moneyIcon;
	private com.solbelor.glengine3d.core.scene.node.image.ImageNode scoreBonusIcon;

	private com.solbelor.glengine3d.core.scene.node.image.ImageNode restartButton;
	private com.solbelor.glengine3d.core.scene.node.image.ImageNode shopButton;

	private com.solbelor.glengine3d.core.scene.node.text.DigitLabel moneyDigits;
	private com.solbelor.glengine3d.core.scene.node.text.DigitLabel scoreDigits;
	private com.solbelor.glengine3d.core.scene.node.text.DigitLabel bonusDigits;
	private com.solbelor.glengine3d.core.scene.node.text.DigitLabel goldDigits;

	private com.solbelor.glengine3d.core.scene.node.image.ImageNode freeGoldButton;

	public GameOverMenu(
			com.solbelor.glengine3d.core.scene.node.NodeGroup parent, final Activity activity) {
		this.scene = new com.solbelor.glengine3d.core.scene.node.NodeGroup();
		this.scene.setVisible(true);

		// Attached to the given parent at once, so the screen is in the tree from construction on;
		// showResults later sets it visible and touchable.
		parent.addChild(this.scene);

		this.overMenuBg = new com.solbelor.glengine3d.core.scene.node.image.ImageNode(
				TextureLibrary.getSprite("overmenubg_0"));
		this.leftColumn = new com.solbelor.glengine3d.core.scene.node.image.ImageNode(
				TextureLibrary.getSprite("column1"));
		this.rightColumn = new com.solbelor.glengine3d.core.scene.node.image.ImageNode(
				TextureLibrary.getSprite("column2"));
		this.progressBar = new com.solbelor.glengine3d.core.scene.node.image.ImageNode(
				TextureLibrary.getSprite("progressbar"));
		this.menuUpButton = new com.solbelor.glengine3d.core.scene.node.image.ImageNode(
				TextureLibrary.getSprite("over_menu_up"));
		this.progressSymbol = new com.solbelor.glengine3d.core.scene.node.image.ImageNode(
				TextureLibrary.getSprite("progress_symbol"));
		this.moneyIcon = new com.solbelor.glengine3d.core.scene.node.image.ImageNode(
				TextureLibrary.getSprite("money"));
		this.scoreBonusIcon = new com.solbelor.glengine3d.core.scene.node.image.ImageNode(
				TextureLibrary.getSprite("scorebonus"));
		this.restartButton = new com.solbelor.glengine3d.core.scene.node.image.ImageNode(
				TextureLibrary.getSprite("over_restart_up"));
		this.shopButton = new com.solbelor.glengine3d.core.scene.node.image.ImageNode(
				TextureLibrary.getSprite("over_shop_up"));

		// In each DigitLabel the glyph string pairs character by character with the texture list:
		// moneyDigits maps only the ten digits, while the other three also map '$' and space,
		// twelve entries each.
		this.moneyDigits = new com.solbelor.glengine3d.core.scene.node.text.DigitLabel(
				TextureLibrary.getSprites("b0", "b1", "b2", "b3", "b4", "b5",
						"b6", "b7", "b8", "b9"), "0123456789");
		this.scoreDigits = new com.solbelor.glengine3d.core.scene.node.text.DigitLabel(
				TextureLibrary.getSprites("b0", "b1", "b2", "b3", "b4", "b5",
						"b6", "b7", "b8", "b9", "bd", "blank"), "0123456789$ ");
		this.bonusDigits = new com.solbelor.glengine3d.core.scene.node.text.DigitLabel(
				TextureLibrary.getSprites("g0", "g1", "g2", "g3", "g4", "g5",
						"g6", "g7", "g8", "g9", "gd", "blank"), "0123456789$ ");
		this.goldDigits = new com.solbelor.glengine3d.core.scene.node.text.DigitLabel(
				TextureLibrary.getSprites("g0", "g1", "g2", "g3", "g4", "g5",
						"g6", "g7", "g8", "g9", "gd", "blank"), "0123456789$ ");
		this.freeGoldButton = new com.solbelor.glengine3d.core.scene.node.image.ImageNode(
				TextureLibrary.getSprite("overmenu_free_gold"));

		this.scene.addChild(this.overMenuBg);
		this.scene.addChild(this.leftColumn);
		this.scene.addChild(this.rightColumn);
		this.scene.addChild(this.progressBar);
		this.scene.addChild(this.moneyIcon);
		this.scene.addChild(this.scoreBonusIcon);
		this.scene.addChild(this.menuUpButton);
		this.scene.addChild(this.progressSymbol);

		this.scene.addChild(this.restartButton);
		this.scene.addChild(this.shopButton);

		this.scene.addChild(this.moneyDigits);
		this.scene.addChild(this.scoreDigits);
		this.scene.addChild(this.bonusDigits);
		this.scene.addChild(this.goldDigits);

		this.overMenuBg.setTopLeft(0.0F, 480.0F);
		this.leftColumn.setTopLeft(51.0F, 342.0F);
		this.rightColumn.setTopLeft(51.0F, 250.0F);
		this.progressBar.setTopLeft(51.0F, 400.0F);
		this.menuUpButton.setTopLeft(274.0F, 160.0F);
		this.restartButton.setTopLeft(635.0F, 160.0F);
		this.shopButton.setTopLeft(489.0F, 160.0F);
		this.scoreBonusIcon.setPosition(69.0F, 182.0F);
		this.moneyIcon.setPosition(69.0F, 275.0F);
		this.progressSymbol.setTopLeft(746.0F, 391.0F);

		// All four labels share x 627 and step down in y, forming one aligned column of reward
		// figures.
		this.moneyDigits.setAlignedPosition(627.0F, 316.0F);
		this.scoreDigits.setAlignedPosition(627.0F, 285.0F);
		this.bonusDigits.setAlignedPosition(627.0F, 223.0F);
		this.goldDigits.setAlignedPosition(627.0F, 192.0F);
		this.freeGoldButton.setTopLeft(605.0F, 386.0F);

		// Touch down and up only swap the pressed and released textures; the actual action sits in
		// the click listeners below.
		this.menuUpButton
				.setTouchDownListener(new com.solbelor.glengine3d.core.event.touch.TouchDownListener() {
					@Override
					public final void onTouchDown() {
						GameOverMenu.this.menuUpButton
								.setSprite(TextureLibrary
										.getSprite("over_menu_down"));
					}
				});

		this.menuUpButton
				.setTouchUpListener(new com.solbelor.glengine3d.core.event.touch.TouchUpListener() {
					@Override
					public final void onTouchUp() {
						GameOverMenu.this.menuUpButton
								.setSprite(TextureLibrary.getSprite("over_menu_up"));
					}
				});

		this.restartButton
				.setTouchDownListener(new com.solbelor.glengine3d.core.event.touch.TouchDownListener() {
					@Override
					public final void onTouchDown() {
						GameOverMenu.this.restartButton
								.setSprite(TextureLibrary
										.getSprite("over_restart_down"));
					}
				});

		this.restartButton
				.setTouchUpListener(new com.solbelor.glengine3d.core.event.touch.TouchUpListener() {
					@Override
					public final void onTouchUp() {
						GameOverMenu.this.restartButton
								.setSprite(TextureLibrary.getSprite("over_restart_up"));
					}
				});
		this.shopButton
				.setTouchDownListener(new com.solbelor.glengine3d.core.event.touch.TouchDownListener() {
					@Override
					public final void onTouchDown() {
						GameOverMenu.this.shopButton
								.setSprite(TextureLibrary.getSprite("over_shop_down"));
					}
				});

		this.shopButton
				.setTouchUpListener(new com.solbelor.glengine3d.core.event.touch.TouchUpListener() {
					@Override
					public final void onTouchUp() {
						GameOverMenu.this.shopButton
								.setSprite(TextureLibrary.getSprite("over_shop_up"));
					}
				});

		this.menuUpButton
				.setClickListener(new com.solbelor.glengine3d.core.event.touch.ClickListener() {
					@Override
					public final void onClick() {
						SoundEffects.playSound(SoundEffects.clickSoundId);
						// The menu button shares the whole shop-scene transition with
						// returnToMenu.
						GameOverMenu.this.returnToMenu();
					}
				});

		this.restartButton
				.setClickListener(new com.solbelor.glengine3d.core.event.touch.ClickListener() {
					@Override
					public final void onClick() {
						SoundEffects.playSound(SoundEffects.clickSoundId);
						// Touch goes off first, so further taps on this screen do nothing while
						// the transition runs; showResults turns it back on.
						GameOverMenu.this.scene.setTouchable(false);

                        GameActivity.sendStateSix();
						MusicPlayer
								.playLevelMusic(LevelData.currentLevel);

						BattleUi.getInstance().showHud();

						GameContext.battleSet.battleScene
								.setVisible(true);
						// Cross-fade: the overlay's alpha runs from 1 to 0 while the battle
						// scene's runs from 0 to 1, both with the same timing array.
						com.solbelor.glengine3d.core.animation.Animator.getInstance()
								.animateColor(GameContext.panelController.overlay.node,
										new int[] { 8 },
										new float[][] {
												{ 1.0F, 1.0F, 1.0F, 1.0F },
												{ 1.0F, 1.0F, 1.0F, 0.0F } });

						com.solbelor.glengine3d.core.animation.Animator.getInstance()
								.animateColor(GameContext.battleSet.battleScene,
										new int[] { 8 },
										new float[][] {
												{ 1.0F, 1.0F, 1.0F, 0.0F },
												{ 1.0F, 1.0F, 1.0F, 1.0F } });

						// Only when the battle scene's fade ends is the overlay hidden and
						// nextState set to 100, so the state change waits for the visuals.
						GameContext.battleSet.battleScene
								.setAnimationListener(new com.solbelor.glengine3d.core.animation.AnimationListener() {
									@Override
									public final void onAnimationEnd() {
										GameContext.panelController.overlay.node
												.setVisible(false);
										GameConfig.nextState = 100;
									}
								});

						// Level manager, battle round, config round and weapon are all reset
						// before startLevel, so the same level begins again from a cleared round.
						GameContext.battleSet.levelManager.reset();
						GameContext.battleSet.battleScene.clearRound();
						GameConfig.resetRound();
						BattleUi.getInstance().pauseWeapon();
                        
                        GameContext.battleSet.levelManager
                        .startLevel(LevelData.currentLevel);
                        
                        // The tag is one-based: currentLevel 2 with code K sends "L3CK".
                        Analytics.onLevelStart("L" + (LevelData.currentLevel + 1) + "C" + LevelData.levels[LevelData.currentLevel].code);
					}
				});

		this.shopButton
				.setClickListener(new com.solbelor.glengine3d.core.event.touch.ClickListener() {
					@Override
					public final void onClick() {
						SoundEffects.playSound(SoundEffects.clickSoundId);
						GameOverMenu.this.scene.setTouchable(false);
						Inventory.reset();

                        GameActivity.sendStateSix();

						// The effect node is made visible before its alpha animates from 0 to 1,
						// while the overlay fades out over the same timing.
						GameContext.panelController.EffectManager.effectNode
								.setVisible(true);
						GameContext.panelController.EffectManager
								.clear();
						com.solbelor.glengine3d.core.animation.Animator.getInstance()
								.animateColor(GameContext.panelController.overlay.node,
										new int[] { 8 },
										new float[][] {
												{ 1.0F, 1.0F, 1.0F, 1.0F },
												{ 1.0F, 1.0F, 1.0F, 0.0F } });

						com.solbelor.glengine3d.core.animation.Animator.getInstance()
								.animateColor(GameContext.panelController.EffectManager.effectNode,
										new int[] { 8 },
										new float[][] {
												{ 1.0F, 1.0F, 1.0F, 0.0F },
												{ 1.0F, 1.0F, 1.0F, 1.0F } });

						// When the effect node's fade ends, the overlay is hidden, nextState
						// becomes 5 and the effect node accepts touch again.
						GameContext.panelController.EffectManager.effectNode
								.setAnimationListener(new com.solbelor.glengine3d.core.animation.AnimationListener() {
									@Override
									public final void onAnimationEnd() {
										GameContext.panelController.overlay.node
												.setVisible(false);
										GameConfig.nextState = 5;
										GameContext.panelController.EffectManager.effectNode
												.setTouchable(true);
									}
								});
					}
				});

		this.freeGoldButton
				.setClickListener(new com.solbelor.glengine3d.core.event.touch.ClickListener() {
					@Override
					public final void onClick() {
						SoundEffects.playSound(SoundEffects.clickSoundId);
					}
				});

		this.activity = activity;
		// Restarts the menu button's animation each time the previous run has finished.
		this.scene
				.setFrameListener(new com.solbelor.glengine3d.core.event.FrameListener() {
					@Override
					public final void onFrame() {
						// Each frame, a set flag starts one pulse of the menu button with
						// WaveManager's duration and scale arrays; the end listener sets the flag
						// again and the flag is cleared right away, so only one pulse runs at a
						// time and the next starts on the frame after it ends.
						if (GameOverMenu.this.fadePending) {
							com.solbelor.glengine3d.core.animation.Animator
									.getInstance()
									.animateTransform(GameOverMenu.this.menuUpButton,
											WaveManager.pulseDurations, WaveManager.pulseScales);

							GameOverMenu.this.menuUpButton
									.setAnimationListener(new com.solbelor.glengine3d.core.animation.AnimationListener() {
										@Override
										public final void onAnimationEnd() {
											GameOverMenu.this.fadePending = true;
										}
									});

							GameOverMenu.this.fadePending = false;
						}
					}
				});
	}

	/**
	 * True means the menu button should start a new pulse on the next frame. It starts false, so
	 * nothing pulses until showResults sets it.
	 */
	private boolean fadePending = false;

	/**
	 * Fades from the result screen to the shop scene. The stats panel stays hidden during the
	 * fade. gunShop and hudManager are reset, the stats panel is shown, nextState becomes 1
	 * and the shop turns touchable, all only after the fade-in ends.
	 */
	public final void returnToMenu() {
		// Touch is turned off first so the result screen ignores taps during the fade; showResults
		// turns it back on.
		this.scene.setTouchable(false);
		Inventory.reset();

        GameActivity.sendStateSix();

		// The shop scene is made visible before its alpha animates from 0 to 1 against the fading
		// overlay.
		GameContext.panelController.shopScene.setVisible(true);

		GameContext.panelController.statsPanel.hide();

		com.solbelor.glengine3d.core.animation.Animator.getInstance()
				.animateColor(GameContext.panelController.overlay.node, new int[] { 8 },
						new float[][] { { 1.0F, 1.0F, 1.0F, 1.0F },
								{ 1.0F, 1.0F, 1.0F, 0.0F } });

		com.solbelor.glengine3d.core.animation.Animator.getInstance()
				.animateColor(GameContext.panelController.shopScene, new int[] { 8 },
						new float[][] { { 1.0F, 1.0F, 1.0F, 0.0F },
								{ 1.0F, 1.0F, 1.0F, 1.0F } });

		GameContext.panelController.shopScene
				.setAnimationListener(new com.solbelor.glengine3d.core.animation.AnimationListener() {
					@Override
					public final void onAnimationEnd() {
						GameContext.panelController.gunShop.reset();
						GameContext.panelController.hudManager.reset();
						GameContext.panelController.overlay.node.setVisible(false);
						GameContext.panelController.statsPanel.show();
						GameConfig.nextState = 1;

						GameContext.panelController.shopScene.setTouchable(true);
					}
				});
	}

	/**
	 * Ends a round: restores any saved weapon, scales and shows the rewards, credits them to the
	 * profile and saves, resets the round, then offers a weapon or a gift. The rewards are read
	 * and credited before GameConfig.resetRound() runs.
	 */
	public final void showResults() {
		this.fadePending = true;

        GameActivity.sendStateFour();

		this.scene.setTouchable(true);
		// A weapon saved by WeaponSelector becomes current again; the slot is cleared so it is
		// restored only once, and the HUD weapon and ammo label follow it.
		if (WeaponSelector.previousWeapon != null) {
			Inventory.currentWeapon = WeaponSelector.previousWeapon;
			WeaponSelector.previousWeapon = null;

			BattleUi.getInstance().switchWeapon(
					Inventory.currentWeapon);
			BattleUi.getInstance().updateAmmoLabel();
		}

		GameConfig.nextState = 300;

		// Money is scaled by the current level's factor, truncated and written back: 101 with
		// factor 1.25 gives 126. A second call before resetRound would scale the field again.
		GameConfig.moneyReward = (int) (GameConfig.moneyReward * LevelData.difficultyScales[LevelData.currentLevel]);

		this.moneyDigits.setText(String
				.valueOf(GameConfig.moneyReward));
		this.scoreDigits.setText(String
				.valueOf(GameConfig.scoreReward));
		this.bonusDigits.setText(String
				.valueOf(GameConfig.bonusReward));
		this.goldDigits.setText(String
				.valueOf(GameConfig.goldReward));

		// Cash takes the money plus gold rewards, gold takes the score reward and experience the
		// bonus reward; money 126 and gold reward 10 add 136 cash.
		PlayerProfile.cash += GameConfig.moneyReward + GameConfig.goldReward;
		PlayerProfile.gold += GameConfig.scoreReward;
		PlayerProfile.experience += GameConfig.bonusReward;

		// Saved after crediting, so the new totals persist.
		DataStore.save();
		GameConfig.resetRound();

		this.scene.setVisible(true);

		// Finds the highest level among owned weapons; an empty list leaves -1.
		List weapons = Inventory.getWeapons();
		int weaponCount = weapons.size();
		int highestOwned = -1;
		for (int i = 0; i < weaponCount; i++) {
			WeaponData weapon = (WeaponData) weapons.get(i);
			if (weapon.level > highestOwned)
				highestOwned = weapon.level;
		}
        
		// Usually recommend the next weapon tier, otherwise offer a free gift.
		if (highestOwned < 7 && Math.random() > 0.3F) {
			// Reached when the highest level is below 7 and the random draw exceeds 0.3, about 70%
			// of the time; -1 clamps to 0 so an empty inventory recommends level 1, and highest 3
			// recommends 4.
			if (highestOwned < 0)
				highestOwned = 0;

			GameContext.panelController.recommendPanel.showWeapon(highestOwned + 1);
		} else {
			// Otherwise, and every time the highest level is 7 or more, the gift panel's cooldown
			// is reset and the pending gift type is shown with null for the first two arguments.
			GameContext.panelController.giftPanel.resetCooldown();

			int freeGiftType = GiftShopPanel.getPendingGiftType();
			GameContext.panelController.giftPanel.showGift(null, null,
					freeGiftType);
		}
	}
}
