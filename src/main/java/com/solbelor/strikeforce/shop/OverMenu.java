/*
 * Builds and runs the end-of-round results panel shown inside the shop scene. The constructor
 * creates the panel's sprites and digit labels, places them, and wires three navigation buttons.
 * show() is called when a round ends. It puts back a stashed weapon, scales the round's money by
 * the level's difficulty factor, shows the round totals, credits them to the player profile,
 * saves, and resets the round values. Each navigation click disables touch on the panel and fades
 * it out while the target node fades in over 8 animation units. When the target's fade ends, the
 * panel is hidden and GameConfig.state is set to that screen's value.
 */
package com.solbelor.strikeforce.shop;

import android.app.Activity;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.event.touch.PressListener;
import com.solbelor.glengine3d.core.event.touch.ReleaseListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.ascension.AscensionManager;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import static com.solbelor.strikeforce.game.GameContext.panelController;
import com.solbelor.strikeforce.gunplay.WeaponSelector;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.supply.SupplyManager;
import com.solbelor.strikeforce.tutorial.WaveManager;

public final class OverMenu
{

	/**
	 * Root node that holds every element of the panel, so fading or hiding it affects the whole
	 * panel; other code reaches it as panelController.overMenu.scene.
	 */
	public Node                        scene                = new Node();
	private Sprite overMenuBg;
	private Sprite leftColumn;
	private Sprite rightColumn;
	private Sprite progressBar;
	private Sprite overMenuButton;
	private Sprite progressSymbol;
	private Sprite moneyIcon;
	private Sprite scoreBonus;
	private Sprite nextLevelButton;
	private Sprite waveBonus;
	private Sprite overShopButton;

	private BitmapText                      scoreDigits;
	private BitmapText                      moneyDigits;
	private BitmapText                      bonusDigits;
	private BitmapText                      goldDigits;
	private Sprite freeGoldButton;
	/**
	 * True when a new pulse of the menu button may start. show() sets it, the end of each pulse
	 * sets it again, and starting a pulse clears it, so only one pulse runs at a time.
	 */
	private boolean										pulseReady						= false;
	private Activity										activity;

	public OverMenu(Node shopScene, Activity activity)
	{
		scene.setVisible(true);
		shopScene.addChild(scene);		
		
		overMenuBg = new Sprite(TextureLibrary.getSprite("overmenubg_0"));
		leftColumn = new Sprite(TextureLibrary.getSprite("column1"));
		rightColumn = new Sprite(TextureLibrary.getSprite("column2"));
		progressBar = new Sprite(TextureLibrary.getSprite("progressbar"));
		overMenuButton = new Sprite(TextureLibrary.getSprite("over_menu_up"));
		progressSymbol = new Sprite(TextureLibrary.getSprite("progress_symbol"));
		moneyIcon = new Sprite(TextureLibrary.getSprite("money"));
		scoreBonus = new Sprite(TextureLibrary.getSprite("scorebonus"));
		nextLevelButton = new Sprite(TextureLibrary.getSprite("next_level_up"));
		waveBonus = new Sprite(TextureLibrary.getSprite("wave_bonus"));
		overShopButton = new Sprite(TextureLibrary.getSprite("over_shop_up"));

		// Glyph sprites and the character string pair up by index, so "b0" draws '0' and so on;
		// the money labels add a '$' glyph and a blank for a space, while the score label knows
		// digits only.
		scoreDigits = new BitmapText(TextureLibrary.getSprites("b0", "b1", "b2", "b3",
				"b4", "b5", "b6", "b7", "b8", "b9"), "0123456789");
		moneyDigits = new BitmapText(TextureLibrary.getSprites("b0", "b1", "b2", "b3",
				"b4", "b5", "b6", "b7", "b8", "b9", "bd", "blank"),
				"0123456789$ ");
		bonusDigits = new BitmapText(TextureLibrary.getSprites("g0", "g1", "g2", "g3",
				"g4", "g5", "g6", "g7", "g8", "g9", "gd", "blank"),
				"0123456789$ ");
		goldDigits = new BitmapText(TextureLibrary.getSprites("g0", "g1", "g2", "g3",
				"g4", "g5", "g6", "g7", "g8", "g9", "gd", "blank"),
				"0123456789$ ");
		freeGoldButton = new Sprite(TextureLibrary.getSprite("overmenu_free_gold"));
		scene.addChild(overMenuBg);
		scene.addChild(leftColumn);
		scene.addChild(rightColumn);
		scene.addChild(progressBar);
		scene.addChild(waveBonus);
		scene.addChild(moneyIcon);
		scene.addChild(scoreBonus);
		scene.addChild(overMenuButton);
		scene.addChild(progressSymbol);
		scene.addChild(nextLevelButton);
		scene.addChild(overShopButton);
		scene.addChild(scoreDigits);
		scene.addChild(moneyDigits);
		scene.addChild(bonusDigits);
		scene.addChild(goldDigits);

		overMenuBg.setTopLeft(0, 480);
		leftColumn.setTopLeft(51, 342);
		rightColumn.setTopLeft(51, 250);
		progressBar.setTopLeft(51, 400);
		waveBonus.setTopLeft(68, 389);
		overMenuButton.setTopLeft(274, 160);
		nextLevelButton.setTopLeft(635, 160);
		overShopButton.setTopLeft(489, 160);
		scoreBonus.setPosition(69, 182);
		moneyIcon.setPosition(69, 275);
		progressSymbol.setTopLeft(746, 391);
		// Labels are anchored by their top-right corner at the same x, so numbers of any length
		// end at one right-hand column.
		scoreDigits.setTopRight(627, 316);
		moneyDigits.setTopRight(627, 285);
		bonusDigits.setTopRight(627, 223);
		goldDigits.setTopRight(627, 192);
		freeGoldButton.setTopLeft(605, 386);

		// Press and release listeners only swap between the "_down" and "_up" textures as visual
		// feedback; navigation happens in the click listeners below.
		overMenuButton.setOnPressListener(new PressListener()
		{
			@Override
			public void onPress()
			{				
			overMenuButton.setTexture(TextureLibrary.getSprite("over_menu_down"));
					
				
			}
		});
		overMenuButton.setOnReleaseListener(new ReleaseListener()
		{
			@Override
			public void onRelease()
			{
				overMenuButton.setTexture(TextureLibrary.getSprite("over_menu_up"));
			}
		});
		nextLevelButton.setOnPressListener(new PressListener()
		{
			@Override
			public void onPress()
			{
				nextLevelButton.setTexture(TextureLibrary.getSprite("next_level_down"));
			}
		});
		nextLevelButton.setOnReleaseListener(new ReleaseListener()
		{
			@Override
			public void onRelease()
			{
				nextLevelButton.setTexture(TextureLibrary.getSprite("next_level_up"));
			}
		});
		overShopButton.setOnPressListener(new PressListener()
		{
			@Override
			public void onPress()
			{
				overShopButton.setTexture(TextureLibrary.getSprite("over_shop_down"));
			}
		});
		overShopButton.setOnReleaseListener(new ReleaseListener()
		{
			@Override
			public void onRelease()
			{
				overShopButton.setTexture(TextureLibrary.getSprite("over_shop_up"));
			}
		});
		
		// Returns to the main menu. Inventory is saved before leaving, then the panel's alpha goes
		// from 1 to 0 while the main menu's alpha goes from 0 to 1.
		overMenuButton.setOnClickListener(new ClickListener() {

			@Override
			public void onClick() {
				SoundEffects.playSound(SoundEffects.clickSoundId);
			// Touch is disabled first so a second click cannot start another transition while the
			// fade runs; show() turns it back on.
			scene.setTouchable(false);				
			Inventory.save();
			
			GameActivity.sendStateSix();
			
						GameContext.menus.mainMenu.setVisible(true);
						GameContext.menus.levelScene.refresh();
						Animator.getInstance().animateColor(panelController.overMenu.scene, new int[]{8}, new float[][]{
								{1.0f,1.0f,1.0f,1.0f},
								{1.0f,1.0f,1.0f,0.0f},
							});
						Animator.getInstance().animateColor(GameContext.menus.mainMenu, new int[]{8}, new float[][]{
								{1.0f,1.0f,1.0f,0.0f},
								{1.0f,1.0f,1.0f,1.0f},
							});
						
						// The listener sits on the incoming main menu, so cleanup waits until its
						// fade-in is done. Only then is the panel hidden, the level scene and main
						// menu made touchable, and state set to 1.
						GameContext.menus.mainMenu.setAnimationListener(new AnimationListener(){

							@Override
							public void onAnimationEnd() {
								panelController.menuBar.refreshCurrency();
								panelController.menuBar.switchAllowed = true;
								panelController.overMenu.scene.setVisible(false);
								GameContext.menus.levelScene.scene.setTouchable(true);
								GameConfig.state = 1;
								GameContext.menus.mainMenu.setTouchable(true);
								
							}});
						
			}});
		
		// Replays the current level: starts that level's music, shows the HUD and battle node, and
		// fades from the panel to the battle.
		nextLevelButton.setOnClickListener(new ClickListener(){
			@Override
			public void onClick() {
				SoundEffects.playSound(SoundEffects.clickSoundId);			
				scene.setTouchable(false);				
				GameActivity.sendStateSix();
				MusicPlayer.playLevelMusic(LevelData.currentLevel);
				BattleUi.getInstance().showHud();
				GameContext.battleController.battleNode.setVisible(true);
				Animator.getInstance().animateColor(panelController.overMenu.scene, new int[]{8}, new float[][]{
						{1.0f,1.0f,1.0f,1.0f},
						{1.0f,1.0f,1.0f,0.0f},
					});
				Animator.getInstance().animateColor(GameContext.battleController.battleNode, new int[]{8}, new float[][]{
						{1.0f,1.0f,1.0f,0.0f},
						{1.0f,1.0f,1.0f,1.0f},
					});
				
				// HUD touch is enabled and state set to 100 only after the battle node has
				// finished fading in, so input cannot reach the battle mid-transition.
				GameContext.battleController.battleNode.setAnimationListener(new AnimationListener(){

					@Override
					public void onAnimationEnd() {
						panelController.overMenu.scene.setVisible(false);
						GameConfig.state = 100;
						BattleUi.getInstance().setHudTouchable(true);
						
					}});
				
				// These resets run at once within the click, while the fade is still playing, so
				// the battle, its round values and the supply and ascension managers are ready
				// before the HUD becomes touchable.
				GameContext.battleController.battleNode.refresh();
				GameContext.battleController.battleNode.resume();
				GameConfig.resetRound();
				BattleUi.getInstance().pauseWeapon();
				WaveManager.getInstance().onHintUsed(10);
				SupplyManager.getInstance().reset();
				AscensionManager.getInstance().reset();
				BattleUi.getInstance().setWaveLevel(0);
				GameContext.battleSet.levelManager.showLayer(LevelData.currentLevel);

				com.a.a.a.a_2.a("L" + (LevelData.currentLevel+1) +"C"+ LevelData.levels[LevelData.currentLevel].progress);
				
			}
			});
		
		// Goes to the store. Inventory is saved, and the store root is shown and its item counts
		// refreshed before the fade starts, so the store's content is current as it appears.
		overShopButton.setOnClickListener(new ClickListener() {

			@Override
			public void onClick() {
				SoundEffects.playSound(SoundEffects.clickSoundId);
				scene.setTouchable(false);							
				Inventory.save();
				GameActivity.sendStateSix();
						GameContext.menus.storeScene.root.setVisible(true);
						GameContext.menus.storeScene.refreshItemCounts();
						Animator.getInstance().animateColor(panelController.overMenu.scene, new int[]{8}, new float[][]{
								{1.0f,1.0f,1.0f,1.0f},
								{1.0f,1.0f,1.0f,0.0f},
							});
						Animator.getInstance().animateColor(GameContext.menus.storeScene.root, new int[]{8}, new float[][]{
								{1.0f,1.0f,1.0f,0.0f},
								{1.0f,1.0f,1.0f,1.0f},
							});
						
						// When the store finishes fading in, the panel is hidden, state becomes 5
						// and the store becomes touchable.
						GameContext.menus.storeScene.root.setAnimationListener(new AnimationListener(){

							@Override
							public void onAnimationEnd() {
								panelController.overMenu.scene.setVisible(false);
								GameConfig.state = 5;
								GameContext.menus.storeScene.root.setTouchable(true);
								
							}});
			}});
		
		freeGoldButton.setOnClickListener(new ClickListener(){

			@Override
			public void onClick() {
				SoundEffects.playSound(SoundEffects.clickSoundId);
				
			}});
		
		this.activity = activity;
		// Restarts the menu button animation each time the previous run has ended.
		scene.addUpdateListener(new UpdateListener(){
			@Override
			public void onUpdate()
			{
				if(pulseReady)
				{
					// Each pulse uses the shared durations and scales from WaveManager. The end
					// listener re-arms the flag, so the next frame starts another pulse for as
					// long as the scene keeps updating.
					Animator.getInstance().animateScale(overMenuButton, WaveManager.pulseDurations, WaveManager.pulseScales);
					overMenuButton.setAnimationListener(new AnimationListener(){
						@Override
						public void onAnimationEnd()
						{
							pulseReady = true;
						}
					});
					// Clearing the flag right after starting keeps later frames from restarting
					// the animation before it has ended.
					pulseReady = false;
				}
			}
		});

	}
	
	/**
	 * Called at the end of a round. Each call credits the current GameConfig round values to the
	 * profile again, so it belongs once per finished round.
	 */
	public void show()
	{
		// Arms the menu button pulse for the next frame and makes the panel touchable again after
		// a navigation click disabled it.
		pulseReady = true;				
		GameActivity.sendStateFour();
		scene.setTouchable(true); 					
		
		// A weapon stashed in WeaponSelector.previousWeapon is put back in hand, and the HUD is
		// updated to match. The stash is then cleared so the weapon is restored only once.
		if(WeaponSelector.previousWeapon != null)
		{
			Inventory.weaponInHand = WeaponSelector.previousWeapon;
			WeaponSelector.previousWeapon = null;
			BattleUi.getInstance().selectWeapon(Inventory.weaponInHand);
			BattleUi.getInstance().updateAmmoLabel();
		}
		GameConfig.state = 300;
		// Money is scaled by the current level's factor and truncated by the int cast, for example
		// 1000 at 1.5 gives 1500, and 333 at 1.5 gives 499.5, which becomes 499.
		GameConfig.money = (int) (GameConfig.money * LevelData.difficultyScales[LevelData.currentLevel]);

		scoreDigits.setText(String.valueOf(GameConfig.money));
		moneyDigits.setText(String.valueOf(GameConfig.earnedGold)); 
		bonusDigits.setText(String.valueOf(GameConfig.score));
		goldDigits.setText(String.valueOf(GameConfig.bonusCash));
		
		// Cash gets both the scaled money and the bonus cash, for example 1500 plus 200 adds 1700.
		// Gold and experience take the earned gold and the score.
		PlayerProfile.cash += GameConfig.money + GameConfig.bonusCash;
		PlayerProfile.gold += GameConfig.earnedGold;
		PlayerProfile.experience += GameConfig.score;
		// The profile is saved and the round values are credited before GameConfig.resetRound()
		// runs, so the totals are stored from this round's values.
		DataStore.save();
		GameConfig.resetRound();
		scene.setVisible(true);
	}
	
	
}
