/*
 * Builds a hidden achievement menu under a given parent node: a background, a title, a back button
 * and two tabbed scrollers, one for kill, headshot and death medals and one for weapons.
 * refreshBars fills both scrollers. It empties them, takes one AchievementPanel per medal and per
 * weapon from the inherited pool, gives each a progress fraction clamped to 0..1, and adds it to
 * the matching scroller. createItem supplies new panels to the pool. The back button cross-fades
 * this screen out and the title scene in, and the title fade's end hides this screen.
 */
package com.solbelor.strikeforce.shop;

import java.util.HashMap;

import com.solbelor.glengine3d.math.geometry.Rect;
import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.event.touch.PressListener;
import com.solbelor.glengine3d.core.event.touch.ReleaseListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.widget.ItemScroller;
import com.solbelor.glengine3d.core.widget.ScrollItem;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.pool.ObjectPool;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.gunplay.WeaponData;

public final class AchievementScreen extends ObjectPool<Node>
{
	/**
	 * refreshBars picks a counter by substring: keys containing "kill" use kills, then "headshot"
	 * uses headshots, and any other key uses deaths.
	 */
	String[] medalKeys = new String[] { // list of medal names
			"kill1", "kill2", "kill3", "kill4", "kill5", "headshot1", "headshot2",
			"headshot3", "die1", "die2", "die3" };

	/**
	 * Parallel to medalKeys by index; each value is the count that fills the bar, so 25 kills give
	 * kill2 a progress of 25 / 50 = 0.5.
	 */
	int[] medalThresholds = new int[] { // number of actions needed for each
			// medal
			1, 50, 500, 1000, 5000, 30, 300, 1500, 5, 100, 500 };

	String barPrefix = "bar_p";
	String barName = "bar";

	/**
	 * Parallel by index to the start of Inventory.weapons; refreshBars reads one weapon per name,
	 * so that list needs at least eight entries.
	 */
	String[] weaponAchieveNames = new String[] { // list of weapon names
			"achive_de", "achive_mp5", "achive_ump", "achive_ak", "achive_m4",
			"achive_m249", "achive_psg", "achive_m82a1" };

	int[] weaponAchieveLevels = new int[] {

			9, 13, 12, 13, 13, 14, 16, 17 };

	public Node root = new Node();

	private ItemScroller killBar;
	private ItemScroller weaponBar;

	private TextToggleButton primaryTab;
	private TextToggleButton weaponTab;

	public AchievementScreen(Node parentNode)
	{

		super(0);

		parentNode.addChild(root);

		Sprite background = new Sprite(
				TextureLibrary.getSprite("mainmenubg_0"));
		root.addChild(background);

		// Starts hidden; nothing in this class makes root visible again, so the code that opens
		// this screen must do it.
		root.setVisible(false);

		Sprite title = root.addSprite(TextureLibrary.getSprite("title"));
		title.setPosition(51, 408);

		final Sprite shopBack = root
				.addSprite(TextureLibrary.getSprite("shop_back_on"));
		shopBack.setOnClickListener(new ClickListener()
		{
			@Override
			public void onClick()
			{
				// Touch is cut at once so taps during the fade cannot reach this screen again.
				root.setTouchable(false);
				SoundEffects.playSound(SoundEffects.clickSoundId);
				GameContext.menus.titleScene.root.setVisible(true);
				GameContext.menus.titleScene.reset();
				// This screen's last colour component goes from 1 to 0 while the title scene's
				// goes from 0 to 1, giving a cross-fade.
				Animator.getInstance().animateColor(root,
						new int[] { 10 }, new float[][] { { 1, 1, 1, 1 },
								{ 1, 1, 1, 0 } });
				Animator.getInstance().animateColor(GameContext.menus.titleScene.root,
						new int[] { 10 }, new float[][] { { 1, 1, 1, 0 },
								{ 1, 1, 1, 1 } });
				// The listener is set on the title scene's root, so hiding this screen, resetting
				// state and restarting music wait until the title fade-in ends.
				GameContext.menus.titleScene.root
						.setAnimationListener(new AnimationListener()
						{
							@Override
							public void onAnimationEnd()
							{
								root.setVisible(false);
								GameConfig.state = 0;
								MusicPlayer.playLevelMusic(99);
								GameContext.menus.titleScene.root.setTouchable(true);
							}
						});
			}
		});
		// Pressing shows the shop_back_on texture and releasing shows shop_back; the button starts
		// with the on texture.
		shopBack.setOnPressListener(new PressListener()
		{
			@Override
			public void onPress()
			{
				shopBack.setTexture(TextureLibrary
						.getSprite("shop_back_on"));
			}
		});
		shopBack.setOnReleaseListener(new ReleaseListener()
		{
			@Override
			public void onRelease()
			{
				shopBack.setTexture(TextureLibrary
						.getSprite("shop_back"));
			}
		});
		shopBack.setPosition(678, 45);

		killBar = new ItemScroller(750, 309,
				5, 60, new Rect(51, 100, 802, 400));
		killBar.setClipRect(51, 92 + 10, 800, 408);
		root.addChild(killBar);
		killBar.translate(0, -19);
		killBar.setVisible(true);

		// Same geometry as killBar, but it starts hidden so the medal tab is the first one shown.
		weaponBar = new ItemScroller(750, 309,
				5, 60, new Rect(51, 92, 802, 400));
		weaponBar.setClipRect(51, 92 + 10, 800, 408);
		root.addChild(weaponBar);
		weaponBar.translate(0, -19);
		weaponBar.setVisible(false);

		weaponTab = new TextToggleButton("weapon_p", "weapon");
		primaryTab = new TextToggleButton("primary_p", "primary");
		// The tabs work as a pair: activating one turns the other off and resets its own scroller,
		// and deactivating one hides its scroller.
		weaponTab.setListener(new ToggleListener()
		{
			@Override
			public void onActivate()
			{
				SoundEffects.playSound(SoundEffects.tabSoundId);
				primaryTab.showOff();
				weaponBar.resetPosition();
			}

			@Override
			public void onDeactivate()
			{
				weaponBar.hide();
			}
		});
		primaryTab.setListener(new ToggleListener()
		{
			@Override
			public void onActivate()
			{
				SoundEffects.playSound(SoundEffects.tabSoundId);
				weaponTab.showOff();
				killBar.resetPosition();
			}

			@Override
			public void onDeactivate()
			{
				killBar.hide();
			}
		});

		root.addChild(weaponTab);
		root.addChild(primaryTab);
		primaryTab.setPosition(51 + 211, 408);
		weaponTab.setPosition(534, 408);

	}

	private ScrollItem createBarItem(String titleKey, float progress, String grayIconKey,
			String colorIconKey)
	{
		// The cast holds because createItem here only ever makes AchievementPanel instances.
		AchievementPanel panel = (AchievementPanel) this.take();

		panel.setProgress(titleKey, progress, grayIconKey, colorIconKey);

		return panel;
	}

	public void refreshBars()
	{
		killBar.clear();
		weaponBar.clear();

		// The inherited pool is cleared after both scrollers are emptied and before the loops
		// below take panels again.
		clear();

		float prog = 0;
		int medalCount = medalKeys.length;
		for (int i = 0; i < medalCount; i++)
		{

			if (medalKeys[i].contains("kill"))
			{
				prog = PlayerProfile.killedEnemies
						/ ((float) medalThresholds[i]);
			}
			else if (medalKeys[i].contains("headshot"))
			{
				prog = PlayerProfile.headShots
						/ ((float) medalThresholds[i]);
			}
			else
			{
				prog = PlayerProfile.died
						/ ((float) medalThresholds[i]);
			}

			// Example: 7 deaths against a threshold of 5 give 1.4, which is shown as 1.
			if (prog > 1)
			{
				prog = 1;
			}
			else if (prog < 0)
			{
				prog = 0;
			}

			ScrollItem item = createBarItem(medalKeys[i], prog, barName,
					barPrefix);
			killBar.addItem(item);
		}

		final int weaponCount = this.weaponAchieveNames.length;

		java.util.List<WeaponData> allWeapons = Inventory.weapons;

		for (int i = 0; i < weaponCount; i++)
		{

			WeaponData weaponData = allWeapons.get(i);

			float weaponAchieveNum = weaponData.getItemCount();

			int lockedCount = 0;

			if (weaponData.allItems != null)
			{
				for (int j = 0; j < weaponData.allItems.size(); j++)
				{

					if (!weaponData.allItems.get(j).unlocked)
					{
						lockedCount++;
					}
				}
			}

			// Item count over locked items: 2 items with 4 locked give 0.5. With nothing locked, a
			// positive count gives infinity, which the clamp below caps at 1.
			prog = weaponAchieveNum / lockedCount;
			// Nothing gained with nothing locked (0 / 0) is no progress.
			if (Float.isNaN(prog))
			{
				prog = 0;
			}

			if (prog > 1)
			{
				prog = 1;
			}
			else if (prog < 0)
			{
				prog = 0;
			}

			ScrollItem item = createBarItem(weaponAchieveNames[i], prog,
					barName, barPrefix);
			weaponBar.addItem(item);
		}

		weaponBar.setClipRect(51, 92 + 10, 800, 408);
		killBar.setClipRect(51, 92 + 10, 800, 408);

		// Each refresh reopens the medal tab with its scroller at the start position.
		weaponTab.showOff();
		primaryTab.showOn();
		killBar.resetPosition();
	}

	@Override
	protected void createItem()
	{
		final AchievementPanel panel = new AchievementPanel();

		// The new panel goes onto the inherited stack that the pool hands out from.
		stack.push(panel);
	}
}
