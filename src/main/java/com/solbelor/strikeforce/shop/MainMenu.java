/*
 * Builds the main menu's cash and gold bar and its row of tab buttons under the given UI root,
 * then switches between three tab panels: level menu, gunshop and upgrades. A tab switch uses
 * three shared fields: a handler checks switchAllowed, records the target in pendingState, clears
 * switchAllowed, and calls applyState(false) to hide the panel for currentState and adopt
 * pendingState. applyState(true) shows the panel for pendingState. The money, main and play
 * buttons cross-fade the menu into the store, title or battle scene with Animator colour tweens,
 * and finish in an AnimationListener.
 */
package com.solbelor.strikeforce.shop;

import com.analytics.sdk.api.Analytics;
import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.tutorial.WaveManager;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.catalog.Inventory;

public final class MainMenu
{
	public MainMenu(Node uiRoot)
	{
		menuRoot = uiRoot.createChild();
		Node layer0 = menuRoot.createChild();
		moneyBg = layer0.addSprite(TextureLibrary.getSprite("money_bg"));
        Sprite cashIcon = layer0.addSprite(TextureLibrary.getSprite("cash"));
        Sprite goldIcon = layer0.addSprite(TextureLibrary.getSprite("gold"));
        // Each glyph sprite pairs with the character at the same position in "0123456789", so the
        // text set later should be the plain decimal digits of an amount, e.g. cash 1250 becomes
        // "1250".
        cashDigits = new BitmapText(TextureLibrary.getSprites(
                "0",
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9"), "0123456789");
        goldDigits = new BitmapText(TextureLibrary.getSprites(
                "0",
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9"), "0123456789");
        layer0.addChild(cashDigits);
        layer0.addChild(goldDigits);

        cashIcon.setScale(0.5f);
        goldIcon.setScale(0.5f);
        cashDigits.setScale(0.7f);
        goldDigits.setScale(0.7f);
        cashDigits.setText(PlayerProfile.cash + "");
        goldDigits.setText(PlayerProfile.gold + "");

        moneyBg.setPosition(33,377);
        cashIcon.setPosition(35,380);
        goldIcon.setPosition(162,377);
        cashDigits.setPosition(80,395);
        goldDigits.setPosition(205,395);
		
		// Tapping the money background opens the store on its bank tab.
		moneyBg.setOnClickListener(new ClickListener()
		{
			@Override
			public void onClick()
			{
				// Touch is switched off on the menu before the fade so a second tap cannot start
				// another transition while the first is running.
				GameContext.menus.mainMenu.setTouchable(false);
				SoundEffects.playSound(SoundEffects.clickSoundId);
				GameContext.menus.storeScene.root.setVisible(true);
				GameContext.menus.storeScene.refreshItemCounts();
				// The fourth colour component is alpha: the menu fades from opaque to clear while
				// the store root fades from clear to opaque.
				Animator.getInstance().animateColor(
						GameContext.menus.mainMenu,
						new int[] { 10 },
						new float[][] { new float[] { 1, 1, 1, 1 },
								new float[] { 1, 1, 1, 0 } });

				Animator.getInstance().animateColor(
						GameContext.menus.storeScene.root,
						new int[] { 10 },
						new float[][] { new float[] { 1, 1, 1, 0 },
								new float[] { 1, 1, 1, 1 } });

				// The listener sits on the node that fades in, so the menu is hidden and the store
				// made touchable only once the store is fully shown.
				GameContext.menus.storeScene.root.setAnimationListener(new AnimationListener()
				{
					@Override
					public void onAnimationEnd()
					{
						GameContext.menus.mainMenu.setVisible(false);
						GameContext.menus.storeScene.showBankTab();
						GameConfig.state = 5;
						GameContext.menus.storeScene.root.setTouchable(true);
					}
				});
			}
		});

		mainButton = menuRoot.addSprite(TextureLibrary.getSprite("menu_main"), 0);
		levelButton = menuRoot.addSprite(TextureLibrary.getSprite("menu_level"), 1);
		gunshopButton = menuRoot.addSprite(TextureLibrary.getSprite("menu_gunshop"), 2);
		upgradesButton = menuRoot.addSprite(TextureLibrary.getSprite("btn_upgrades"), 3);
		// A locked weapon in hand shows the disabled upgrades texture, and showUpgrades refuses to
		// switch in that case.
		if (!Inventory.weaponInHand.unlocked)
		{
			upgradesButton.setTexture(TextureLibrary.getSprite("btn_upgrades_off"));
		}
		playButton = menuRoot.addSprite(TextureLibrary.getSprite("menu_play"), 4);

		// The main button fades back to the title scene, which is reset before it becomes visible.
		mainButton.setOnClickListener(new ClickListener()
		{
			@Override
			public void onClick()
			{
				GameContext.menus.mainMenu.setTouchable(false);
				SoundEffects.playSound(SoundEffects.clickSoundId);
				GameContext.menus.titleScene.root.setVisible(true);
				GameContext.menus.titleScene.reset();
				Animator.getInstance().animateColor(
						GameContext.menus.mainMenu,
						new int[] { 10 },
						new float[][] { new float[] { 1, 1, 1, 1 },
								new float[] { 1, 1, 1, 0 } });

				Animator.getInstance().animateColor(
						GameContext.menus.titleScene.root,
						new int[] { 10 },
						new float[][] { new float[] { 1, 1, 1, 0 },
								new float[] { 1, 1, 1, 1 } });

				GameContext.menus.titleScene.root.setAnimationListener(new AnimationListener()
				{
					@Override
					public void onAnimationEnd()
					{
						GameContext.menus.mainMenu.setVisible(false);
						GameConfig.state = 0;
						MusicPlayer.playLevelMusic(99);
						GameContext.menus.titleScene.root.setTouchable(true);
						// Once the title scene is fully shown, any pending gift type is handed to
						// the gift panel.
						int giftType = GiftShopPanel.getPendingGiftType();
						GameContext.panelController.giftPanel.showGift(null, null, giftType);
					}
				});
			}
		});
		levelButton.setOnClickListener(new ClickListener()
		{
			@Override
			public void onClick()
			{
				SoundEffects.playSound(SoundEffects.clickSoundId);
				showLevelMenu();
			}
		});
		gunshopButton.setOnClickListener(new ClickListener()
		{
			@Override
			public void onClick()
			{
				SoundEffects.playSound(SoundEffects.clickSoundId);
				// Taps made while a switch is still locked are ignored. pendingState is set to 2
				// even when the gunshop is already open, and the handler then returns without
				// touching textures or panels.
				if (switchAllowed != true)
					return;
				pendingState = 2;
				if (currentState == 2)
					return;
				switchAllowed = false;
				levelButton.setTexture(TextureLibrary.getSprite("menu_level"));
				gunshopButton.setTexture(TextureLibrary.getSprite("menu_gunshop_on"));
				if (Inventory.weaponInHand.unlocked)
					upgradesButton.setTexture(TextureLibrary.getSprite("btn_upgrades"));
				GameContext.menus.gunPanel.refreshSelectedIcons();
				GameContext.menus.gunPanel.setGunName(Inventory.weaponInHand.name);
				GameContext.panelController.gunShop.refreshSelectedItem();
						GameContext.panelController.gunShop.selectWeapon(Inventory.weaponInHand.index);
				// Hides the current tab's panel and makes the gunshop current; e.g. from the level
				// menu it slides the level scene out and sets currentState to 2.
				applyState(false);
				WaveManager.getInstance().onHintUsed(2);
			}
		});
		upgradesButton.setOnClickListener(new ClickListener()
		{
			@Override
			public void onClick()
			{
				showUpgrades();
			}
		});
		playButton.setOnClickListener(new ClickListener()
		{
			@Override
			public void onClick()
			{
				SoundEffects.playSound(SoundEffects.clickSoundId);
				// A battle starts only if the selected level is unlocked; otherwise the tap leads
				// to the level menu or its unlock dialog.
				if (LevelData.levels[LevelData.currentLevel].unlocked)
				{
					GameContext.menus.mainMenu.setTouchable(false);
					GameConfig.resetRound();
					GameContext.battleController.battleNode.refresh();
					BattleUi.getInstance().showHud();
					GameContext.battleController.battleNode.setVisible(true);
					Animator.getInstance().animateColor(
							GameContext.menus.mainMenu,
							new int[] { 10 },
							new float[][] { new float[] { 1, 1, 1, 1 },
									new float[] { 1, 1, 1, 0 } });
					Animator.getInstance().animateColor(
							GameContext.battleController.battleNode,
							new int[] { 10 },
							new float[][] { new float[] { 1, 1, 1, 0 },
									new float[] { 1, 1, 1, 1 } });

					GameContext.battleController.battleNode.setAnimationListener(new AnimationListener()
					{
						@Override
						public void onAnimationEnd()
						{
							GameContext.menus.mainMenu.setVisible(false);
						}
					});
					// Bringing the battle node to the front keeps it drawn over the fading menu.
					GameContext.battleController.battleNode.bringToFront();
					GameContext.battleSet.levelManager.showLayer(LevelData.currentLevel);

					// a locked weapon falls back to the last one in the list
					if (!Inventory.weaponInHand.unlocked)
					{
						// Needs a non-empty weapon list; with 6 weapons the fallback is index 5.
						int weaponIndex = Inventory.getWeapons()
								.size() - 1;
						Inventory.weaponInHand = Inventory
								.getWeapons()
								.get(weaponIndex);
					}
					BattleUi.getInstance().selectWeapon(Inventory.weaponInHand);
					// Saving after the possible fallback stores the weapon actually taken into
					// battle.
					Inventory.save();
					BattleUi.getInstance().resetGun();
					BattleUi.getInstance().pauseWeapon();
					MusicPlayer.playLevelMusic(LevelData.currentLevel);
					WaveManager.getInstance().onHintUsed(10);
					GameConfig.state = 100;
					// Event name joins the one-based level number with its progress, e.g.
					// currentLevel 2 with progress 40 gives "L3C40".
					Analytics.logEvent("L"
							+ (LevelData.currentLevel + 1)
							+ "C"
							+ LevelData.levels[LevelData.currentLevel].progress);
				}
				else
				{
					// For a locked level, the first tap opens the level menu and a tap made while
					// it is already visible shows the unlock dialog.
					if (!GameContext.menus.levelScene.scene
							.isVisible())
					{
						showLevelMenu();
					}
					else
					{
						GameContext.menus.levelScene
								.showUnlockDialog();
					}
				}
			}
		});

		menuRoot.addChild(mainButton);
		menuRoot.addChild(levelButton);
		menuRoot.addChild(gunshopButton);

		menuRoot.addChild(upgradesButton);
		menuRoot.addChild(playButton);
		
		mainButton.setPosition(6,427);
		levelButton.setPosition(139,427);
		gunshopButton.setPosition(283,427);
		upgradesButton.setPosition(503,427);
		playButton.setPosition(732,426);
		
		
	}

	/**
	 * The click sound plays before the guards, so refused taps still click. A null weapon in hand
	 * passes the lock check.
	 */
	public void showUpgrades()
	{
		SoundEffects.playSound(SoundEffects.clickSoundId);
		if (Inventory.weaponInHand != null && !Inventory.weaponInHand.unlocked)
			return;
		if (switchAllowed != true)
			return;
		pendingState = 3;
		// As with the gunshop, pendingState is updated even when the tab is already current.
		if (currentState == 3)
			return;
		switchAllowed = false;
		levelButton.setTexture(TextureLibrary.getSprite("menu_level"));
		gunshopButton.setTexture(TextureLibrary.getSprite("menu_gunshop"));
		upgradesButton.setTexture(TextureLibrary.getSprite("btn_upgrades_on"));
		GameContext.menus.upgradeScene.refreshItems();
		GameContext.menus.gunPanel.refreshAllIcons();
		GameContext.menus.gunPanel.setGunName(GameContext.menus.upgradeScene.selectedName);
		applyState(false);
		WaveManager.getInstance().onHintUsed(5);
	}

	/**
	 * Plays no sound itself; the level button handler plays it before calling this.
	 */
	public void showLevelMenu()
	{
		if (switchAllowed)
		{
			pendingState = 1;
			if (currentState != 1)
			{
				switchAllowed = false;
				gunshopButton.setTexture(TextureLibrary.getSprite("menu_gunshop"));
				if (Inventory.weaponInHand.unlocked)
					upgradesButton.setTexture(TextureLibrary.getSprite("btn_upgrades"));
				GameContext.menus.levelScene.refresh();
				applyState(false);
			}
		}
	}

	/**
	 * Unlike the tab handlers, this does not check or clear switchAllowed. It always refreshes the
	 * button textures and gun panel, and it only runs the hide step when the gunshop is not
	 * already current.
	 */
	public void showGunshop()
	{
		pendingState = 2;
		levelButton.setTexture(TextureLibrary.getSprite("menu_level"));
		gunshopButton.setTexture(TextureLibrary.getSprite("menu_gunshop_on"));
		if (Inventory.weaponInHand.unlocked)
			upgradesButton.setTexture(TextureLibrary.getSprite("btn_upgrades"));
		GameContext.menus.gunPanel.refreshSelectedIcons();
		GameContext.menus.gunPanel.setGunName(Inventory.weaponInHand.name);
		GameContext.panelController.gunShop.refreshSelectedItem();
		GameContext.panelController.gunShop.selectWeapon(Inventory.weaponInHand.index);
		if (currentState != 2)
		{
			applyState(false);
		}
	}

	public Node menuRoot;
	// tab states: 1 = level menu, 2 = gunshop, 3 = upgrades
	public int currentState = 1;
	/**
	 * Tab that applyState(true) will show and that applyState(false) makes current.
	 */
	public int pendingState = 1;
	/**
	 * Gate for tab switches; each switching path in this class sets it to false before calling
	 * applyState(false).
	 */
	public boolean switchAllowed = true;

	public Sprite moneyBg;
	private BitmapText cashDigits;
    private BitmapText goldDigits;
	public Sprite mainButton;
	public Sprite levelButton;
	public Sprite gunshopButton;
	public Sprite upgradesButton;
	public Sprite playButton;

	/**
	 * Reads the profile amounts again so the bar matches them after a purchase or reward; it does
	 * nothing if either digit text is missing.
	 */
	public void refreshCurrency()
	{
		if((cashDigits == null)|| goldDigits == null)
			return;
		cashDigits.setText(PlayerProfile.cash + "");
		goldDigits.setText(PlayerProfile.gold + "");
	}
	/**
	 * With entering true, shows the panel for pendingState. With false, hides the panel for
	 * currentState and then sets currentState to pendingState.
	 */
	public void applyState(boolean entering)
	{
		if(entering)
		{
			switch(pendingState)
			{			
				case 1:
					GameContext.menus.levelScene.scene.setVisible(true);
					GameContext.menus.levelScene.slideIn();
					break;
				
				case 2:
					GameContext.panelController.gunShop.rootPanel.setVisible(true);
					GameContext.menus.gunPanel.root.setVisible(true);
					// The gunshop and the upgrades tab both make the shared gun panel visible.
					GameContext.panelController.gunShop.show();
					break;
				
				case 3:
					GameContext.menus.upgradeScene.rootNode.setVisible(true);
					GameContext.menus.gunPanel.root.setVisible(true);
					GameContext.menus.upgradeScene.slideIn();
					break;
			}
		}
		else
		{
			// The hide step works from the tab being left, not the one being entered.
			switch(currentState)
			{
				case 1:
					GameContext.menus.levelScene.slideOut();
					break;
				
				case 2:
					GameContext.panelController.gunShop.hide();
					// The shared gun panel is hidden only when moving to the level menu, because
					// the gunshop and upgrades tabs both use it.
					if(pendingState == 1)
						GameContext.menus.gunPanel.hide();
					currentState = pendingState;
					// Returns after setting currentState directly, which gives the same result as
					// the assignment after the switch.
					return;
					
				case 3:
					GameContext.menus.upgradeScene.slideOut();
					if(pendingState == 1)
						GameContext.menus.gunPanel.hide();
					break;
					
				default:
					// An unrecognised currentState returns early, so currentState keeps its old
					// value.
					return;
			}
			
			currentState = pendingState;
		}
	}
}
