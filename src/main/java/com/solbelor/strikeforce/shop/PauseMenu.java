/*
 * Builds the pause screen as a node under a given parent: a scaled, partly transparent background
 * and three sprite buttons whose press and release swap on and off textures. show sets
 * GameConfig.state to 200 and makes the screen visible and touchable; hide only hides it. Resume
 * hides the pause panel, resumes the battle node, shows the HUD and sets state 100; options hides
 * the pause panel and refreshes the settings panel. Quit cross-fades from the battle to the main
 * menu and, when that fade ends, restores the menu side, plays music and sets state 1.
 */
package com.solbelor.strikeforce.shop;

import com.analytics.sdk.events.Analytics;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.wave.level.LevelData;

public final class PauseMenu {
	public com.solbelor.glengine3d.core.scene.node.Node scene;

	private com.solbelor.glengine3d.core.scene.node.sprite.Sprite background;
	private com.solbelor.glengine3d.core.scene.node.sprite.Sprite resumeButton;
	private com.solbelor.glengine3d.core.scene.node.sprite.Sprite optionsButton;
	private com.solbelor.glengine3d.core.scene.node.sprite.Sprite quitButton;

	public PauseMenu(com.solbelor.glengine3d.core.scene.node.Node parent) {
		this.scene = new com.solbelor.glengine3d.core.scene.node.Node();
		this.scene.setVisible(true);

		parent.addChild(this.scene);

		this.background = new com.solbelor.glengine3d.core.scene.node.sprite.Sprite(
				TextureLibrary.getSprite("bg"));
		this.resumeButton = new com.solbelor.glengine3d.core.scene.node.sprite.Sprite(
				TextureLibrary.getSprite("pause_resume_off"));
		this.optionsButton = new com.solbelor.glengine3d.core.scene.node.sprite.Sprite(
				TextureLibrary.getSprite("pause_options_off"));
		this.quitButton = new com.solbelor.glengine3d.core.scene.node.sprite.Sprite(
				TextureLibrary.getSprite("pause_quit_off"));

		this.scene.addChild(this.background);
		this.scene.addChild(this.resumeButton);
		this.scene.addChild(this.optionsButton);
		this.scene.addChild(this.quitButton);

		// Scale 5.2 and alpha 0.7 give a large, partly see-through backdrop behind the buttons.
		this.background.setScale(5.2F);
		this.background.setColor(1.0F, 1.0F, 1.0F, 0.7F);
		this.background.setTopLeft(-20.0F, 490.0F);
		this.resumeButton.setTopLeft(349.0F, 352.0F);
		this.optionsButton.setTopLeft(349.0F, 287.0F);
		this.quitButton.setTopLeft(349.0F, 219.0F);

		// Press and release only swap textures; the actions are in the click listeners below.
		this.resumeButton
				.setOnPressListener(new com.solbelor.glengine3d.core.event.touch.PressListener() {
					@Override
					public final void onPress() {
						PauseMenu.this.resumeButton
								.setTexture(TextureLibrary
										.getSprite("pause_resume_on"));
					}
				});

		this.resumeButton
				.setOnReleaseListener(new com.solbelor.glengine3d.core.event.touch.ReleaseListener() {
					@Override
					public final void onRelease() {
						PauseMenu.this.resumeButton
								.setTexture(TextureLibrary
										.getSprite("pause_resume_off"));
					}
				});
		this.optionsButton
				.setOnPressListener(new com.solbelor.glengine3d.core.event.touch.PressListener() {
					@Override
					public final void onPress() {
						PauseMenu.this.optionsButton
								.setTexture(TextureLibrary
										.getSprite("pause_options_on"));
					}
				});

		this.optionsButton
				.setOnReleaseListener(new com.solbelor.glengine3d.core.event.touch.ReleaseListener() {
					@Override
					public final void onRelease() {
						PauseMenu.this.optionsButton
								.setTexture(TextureLibrary
										.getSprite("pause_options_off"));
					}
				});

		this.quitButton
				.setOnPressListener(new com.solbelor.glengine3d.core.event.touch.PressListener() {
					@Override
					public final void onPress() {
						PauseMenu.this.quitButton
								.setTexture(TextureLibrary.getSprite("pause_quit_on"));
					}
				});

		this.quitButton
				.setOnReleaseListener(new com.solbelor.glengine3d.core.event.touch.ReleaseListener() {
					@Override
					public final void onRelease() {
						PauseMenu.this.quitButton
								.setTexture(TextureLibrary.getSprite("pause_quit_off"));
					}
				});

		this.resumeButton
				.setOnClickListener(new com.solbelor.glengine3d.core.event.touch.ClickListener() {
					@Override
					public final void onClick() {
						SoundEffects.playSound(SoundEffects.clickSoundId);
						GameContext.panelController.pausePanel.hide();

						GameContext.battleController.battleNode.resume();
						BattleUi.getInstance().showHud();
						// State 100 is set last, after the battle has resumed and the HUD is back.
						GameConfig.state = 100;
					}
				});

		this.optionsButton
				.setOnClickListener(new com.solbelor.glengine3d.core.event.touch.ClickListener() {
					@Override
					public final void onClick() {
						SoundEffects.playSound(SoundEffects.clickSoundId);
						// Options leaves GameConfig.state untouched, so it stays at the 200 that
						// show() set.
						GameContext.panelController.pausePanel.hide();

						GameContext.panelController.settingsPanel.refresh();
					}
				});

		this.quitButton.setOnClickListener(new com.solbelor.glengine3d.core.event.touch.ClickListener() {
			@Override
			public final void onClick() {
                // Touch goes off before anything else so a second tap cannot start the quit fade
                // twice; show() turns it back on.
                PauseMenu.this.scene.setTouchable(false);
                
				SoundEffects.playSound(SoundEffects.clickSoundId);
				MusicPlayer.pauseAllMusic();
				// Quitting goes back to the menu hub, faded in from clear.
				GameContext.menus.mainMenu.setVisible(true);
				// The level scene is refreshed before the cross-fade makes the menu visible.
				GameContext.menus.levelScene.refresh();
                // Same one-based tag format as a level start: currentLevel 0 with code K sends
                // "L1CK".
                Analytics.onLevelQuit("L" + (LevelData.currentLevel + 1) + "C" + LevelData.levels[LevelData.currentLevel].code);
				// Battle alpha runs from 1 to 0 and the main menu's from 0 to 1, both with the
				// same timing array.
				com.solbelor.glengine3d.core.animation.Animator
						.getInstance()
						.animateColor(GameContext.battleController.battleNode,
								new int[] { 8 },
								new float[][] { { 1.0F, 1.0F, 1.0F, 1.0F },
										{ 1.0F, 1.0F, 1.0F, 0.0F } });

				com.solbelor.glengine3d.core.animation.Animator.getInstance()
						.animateColor(GameContext.menus.mainMenu,
								new int[] { 8 },
								new float[][] { { 1.0F, 1.0F, 1.0F, 0.0F },
										{ 1.0F, 1.0F, 1.0F, 1.0F } });

				GameContext.menus.mainMenu
						.setAnimationListener(new com.solbelor.glengine3d.core.animation.AnimationListener() {
							@Override
							public final void onAnimationEnd() {
								// Cleanup waits for the main menu's fade to end, so the battle
								// stays on screen while it fades out.
								GameContext.panelController.pausePanel.hide();
								// The battle that the pause stopped runs again when a level starts.
								GameContext.battleController.battleNode.resume();
								GameContext.battleController.battleNode
										.setVisible(false);
								// The current level's layer is shown and then hidden, in this
								// order.
								GameContext.battleSet.levelManager
										.showLayer(LevelData.currentLevel);
								GameContext.battleSet.levelManager
										.hideLayer(LevelData.currentLevel);

								// The menu side is restored before state 1 is set: currency
								// refreshed, switching allowed, level scene touchable.
								GameContext.panelController.menuBar.refreshCurrency();
								GameContext.panelController.menuBar.switchAllowed = true;
								GameContext.menus.levelScene.scene.setTouchable(true);
								GameConfig.state = 1;
								MusicPlayer.playLevelMusic(99);
								GameContext.menus.mainMenu
										.setTouchable(true);
							}
						});
			}
		});
	}

	/**
	 * State 200 is set before the screen becomes visible; touch is turned on here because quit
	 * turns it off.
	 */
	public final void show() {
		GameConfig.state = 200;
		this.scene.setVisible(true);
		this.scene.setTouchable(true);
	}

	/**
	 * Only visibility changes; touch stays as it was.
	 */
	public final void hide() {
		this.scene.setVisible(false);
	}
}
