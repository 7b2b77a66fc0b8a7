/*
 * Builds a hidden post-match statistics screen of label sprites paired with digit-font values,
 * attaches it under the given parent scene, and wires a back button that fades it out and hands
 * control back to the battle UI. The constructor does all layout and listener setup once. show()
 * only rewrites the seven value texts from the static PlayerProfile counters, so it can be called
 * each time the screen is about to appear. The back-button click starts two opposite alpha fades
 * together. It leaves hiding this page, resetting the revive cost and restarting music to the
 * battle scene's active listener.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.framework.animation.AnimationManager;
import com.solbelor.glengine3d.framework.animation.OnActiveListener;
import com.solbelor.glengine3d.framework.event.touch.OnClickListener;
import com.solbelor.glengine3d.framework.event.touch.OnTouchDownListener;
import com.solbelor.glengine3d.framework.event.touch.OnTouchUpListener;
import com.solbelor.glengine3d.framework.node.ui.Scene;
import com.solbelor.glengine3d.framework.node.ui.font.BatchFont;
import com.solbelor.glengine3d.framework.node.ui.sprite.Sprite;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;

public final class GameOverPage
{
	/**
	 * Every sprite and font below is built from TextureLibrary lookups in field initializers.
	 * Those textures are therefore resolved when a GameOverPage is constructed, before the
	 * constructor body runs.
	 */
	private Sprite overMenuBg = new Sprite(TextureLibrary.getSprite("overmenubg_0"));

	private Sprite profileButton = new Sprite(TextureLibrary.getSprite("profile"));

	private Sprite shopBackButton = new Sprite(TextureLibrary.getSprite("shop_back_on"));

	private Sprite killsLabel = new Sprite(TextureLibrary.getSprite("kills"));

	private Sprite shootsLabel = new Sprite(TextureLibrary.getSprite("shoots"));

	private Sprite headshotLabel = new Sprite(TextureLibrary.getSprite("headshot"));

	private Sprite accuracyLabel = new Sprite(TextureLibrary.getSprite("accury"));

	private Sprite dieLabel = new Sprite(TextureLibrary.getSprite("die"));

	private Sprite totalLabel = new Sprite(TextureLibrary.getSprite("total"));

	private Sprite upgradeLabel = new Sprite(TextureLibrary.getSprite("upgrade"));

	/**
	 * Each value font gets its own copy of the same eleven glyph sprites, listed in the same order
	 * as the eleven characters of "0123456789%": digits plus the percent sign.
	 */
	private BatchFont killsValue = new BatchFont(TextureLibrary.getSprites("achive_0", "achive_1", "achive_2",
			"achive_3", "achive_4", "achive_5", "achive_6", "achive_7", "achive_8", "achive_9", "achive_%"),
			"0123456789%");

	private BatchFont shootsValue = new BatchFont(TextureLibrary.getSprites("achive_0", "achive_1", "achive_2",
			"achive_3", "achive_4", "achive_5", "achive_6", "achive_7", "achive_8", "achive_9", "achive_%"),
			"0123456789%");

	private BatchFont headshotValue = new BatchFont(TextureLibrary.getSprites("achive_0", "achive_1", "achive_2",
			"achive_3", "achive_4", "achive_5", "achive_6", "achive_7", "achive_8", "achive_9", "achive_%"),
			"0123456789%");

	private BatchFont accuracyValue = new BatchFont(TextureLibrary.getSprites("achive_0", "achive_1", "achive_2",
			"achive_3", "achive_4", "achive_5", "achive_6", "achive_7", "achive_8", "achive_9", "achive_%"),
			"0123456789%");

	private BatchFont dieValue = new BatchFont(TextureLibrary.getSprites("achive_0", "achive_1", "achive_2",
			"achive_3", "achive_4", "achive_5", "achive_6", "achive_7", "achive_8", "achive_9", "achive_%"),
			"0123456789%");

	private BatchFont totalValue = new BatchFont(TextureLibrary.getSprites("achive_0", "achive_1", "achive_2",
			"achive_3", "achive_4", "achive_5", "achive_6", "achive_7", "achive_8", "achive_9", "achive_%"),
			"0123456789%");

	private BatchFont upgradeValue = new BatchFont(TextureLibrary.getSprites("achive_0", "achive_1", "achive_2",
			"achive_3", "achive_4", "achive_5", "achive_6", "achive_7", "achive_8", "achive_9", "achive_%"),
			"0123456789%");

	/**
	 * Root of the page with every label and value as a child. The click handler toggles, fades and
	 * deactivates this one node rather than the individual sprites.
	 */
	public Scene scene = new Scene();

	public GameOverPage(final Scene parent)
	{
		this.scene.addChild(this.overMenuBg);
		this.scene.addChild(this.profileButton);
		this.scene.addChild(this.shopBackButton);

		this.scene.addChild(this.killsLabel);
		this.scene.addChild(this.killsValue);

		this.scene.addChild(this.shootsLabel);
		this.scene.addChild(this.shootsValue);

		this.scene.addChild(this.headshotLabel);
		this.scene.addChild(this.headshotValue);

		this.scene.addChild(this.accuracyLabel);
		this.scene.addChild(this.accuracyValue);

		this.scene.addChild(this.dieLabel);
		this.scene.addChild(this.dieValue);

		this.scene.addChild(this.totalLabel);
		this.scene.addChild(this.totalValue);

		this.scene.addChild(this.upgradeLabel);
		this.scene.addChild(this.upgradeValue);

		parent.addChild(this.scene);
		// The page is added to the parent first and then hidden, so it sits in the scene graph
		// from construction but is not drawn until something makes it visible.
		this.scene.setVisible(false);

		this.overMenuBg.setPos(0, 0);
		this.profileButton.setPos(50, 408);
		this.shopBackButton.setPos(702, 40);

		// Labels share x=50 and values share x=646. Each value sits 5 units above its label's y
		// (374 → 379). Rows step down by about 39, with a wider 60 gap between the accuracy row
		// (258) and the deaths row (198).
		this.killsLabel.setPos(50, 374);
		this.killsValue.setPos(646, 379);

		this.shootsLabel.setPos(50, 335);
		this.shootsValue.setPos(646, 340);

		this.headshotLabel.setPos(50, 297);
		this.headshotValue.setPos(646, 302);

		this.accuracyLabel.setPos(50, 258);
		this.accuracyValue.setPos(646, 263);

		this.dieLabel.setPos(50, 198);
		this.dieValue.setPos(646, 203);

		this.totalLabel.setPos(50, 159);
		this.totalValue.setPos(646, 164);

		this.upgradeLabel.setPos(50, 120);
		this.upgradeValue.setPos(646, 125);

		this.shopBackButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick()
			{
				GameOverPage.this.scene.setActive(false);

				SoundEffects.playSound(SoundEffects.clickSoundId);

				GameContext.panelController.battleUi.scene.setVisible(true);
				GameContext.panelController.battleUi.resetGun();
				// Both fades use one segment of length 10. This page goes from alpha 1 to 0 while
				// the battle UI goes from 0 to 1, so they cross-fade. The battle UI was made
				// visible just above so that its fade-in is drawn.
				AnimationManager.getInstance().colorTransition(GameOverPage.this.scene, new int[] { 10 }, new float[][] {
						new float[] { 1, 1, 1, 1 }, new float[] { 1, 1, 1, 0 } });
				AnimationManager.getInstance().colorTransition(GameContext.panelController.battleUi.scene, new int[] { 10 },
						new float[][] { new float[] { 1, 1, 1, 0 }, new float[] { 1, 1, 1, 1 } });
				// The remaining work is not done at click time. It runs when the engine calls the
				// battle scene's active listener, which hides this page, zeroes
				// GameConfig.reviveCost, starts level music with argument 99 and re-activates the
				// battle scene.
				GameContext.panelController.battleUi.scene.setOnActiveListener(new OnActiveListener()
				{
					@Override
					public void onActive()
					{
						GameOverPage.this.scene.setVisible(false);
						GameConfig.reviveCost = 0;
						MusicPlayer.playLevelMusic(99);
						GameContext.panelController.battleUi.scene.setActive(true);
					}
				});
			}
		});

		// Pressing swaps to the shop_back_on image and releasing swaps to shop_back. The button is
		// created with shop_back_on, so it shows that image until its first release.
		this.shopBackButton.setOnTouchDownListener(new OnTouchDownListener()
		{
			@Override
			public void onTouchDown()
			{
				GameOverPage.this.shopBackButton.setImage(TextureLibrary.getSprite("shop_back_on"));
			}
		});

		this.shopBackButton.setOnTouchUpListener(new OnTouchUpListener()
		{
			@Override
			public void onTouchUp()
			{
				GameOverPage.this.shopBackButton.setImage(TextureLibrary.getSprite("shop_back"));
			}
		});
	}

	public void show()
	{
		// Each counter is turned into a string with StringBuilder and written into its font.
		// Accuracy alone gets a trailing '%', which is among the font's characters: a hit rate of
		// 42 shows as "42%".
		this.killsValue.setText(new StringBuilder().append(PlayerProfile.killedEnemies).toString());
		this.shootsValue.setText(new StringBuilder().append(PlayerProfile.bulletShots).toString());
		this.headshotValue.setText(new StringBuilder().append(PlayerProfile.headShots).toString());
		this.accuracyValue.setText(new StringBuilder().append(PlayerProfile.getHitRate()).append("%").toString());
		this.dieValue.setText(new StringBuilder().append(PlayerProfile.died).toString());
		// The row labelled total shows PlayerProfile.cash and the upgrade row shows
		// getTotalOfItems(). Neither is a sum of the rows above.
		this.totalValue.setText(new StringBuilder().append(PlayerProfile.cash).toString());
		this.upgradeValue.setText(new StringBuilder().append(PlayerProfile.getTotalOfItems()).toString());
	}
}
