/*
 * Builds the upgrade shop screen and keeps it in step with Inventory.weaponInHand. The screen has
 * three parts: a paged list holding three weapon rows per page, a stats panel with four rows of 14
 * stars, and a buy panel with four button groups. Clicking a row stores that weapon as the weapon
 * in hand. It then redraws the row highlight and ammo label, the stars, and the visible buy
 * buttons, all of which read weaponInHand. weaponInHand must be set before construction, because
 * the star and buy-button refreshes run inside the constructor. show and hide slide the panels and
 * keep touches off until the slide ends.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.event.touch.PressListener;
import com.solbelor.glengine3d.core.event.touch.ReleaseListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.glengine3d.core.widget.PagedScroller;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.util.Flags;
import com.solbelor.strikeforce.tutorial.WaveManager;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.catalog.Inventory;
import java.util.ArrayList;
import java.util.List;

public final class UpgradePanel {
	
	public PagedScroller scroller;
	private Node starLayer;
	
	/**
	 * Every name here is copied into recommended, which buildItemList checks to decide whether a
	 * locked row gets the recommend badge.
	 */
	public String[] weaponNames = { "AK", "M249", "M82A1" };
	
	/**
	 * Holds one panel per entry of Inventory.weapons, in the same order, so WeaponData.index can
	 * be used directly as a position in this list.
	 */
	private ArrayList<Node> itemPanels = new ArrayList<Node>();
	
	/**
	 * One array per stat row, 14 stars each; refreshStars indexes them with stat values, so every
	 * stat and target must stay within 0..14.
	 */
	private Sprite[] firstStatStars = new Sprite[14];
	private Sprite[] secondStatStars = new Sprite[14];
	private Sprite[] thirdStatStars = new Sprite[14];
	private Sprite[] fourthStatStars = new Sprite[14];
	
	/**
	 * A single counter shared by bullet and shell purchases; it decides which purchase triggers a
	 * save.
	 */
	private int purchaseCount = 0;
	
	/**
	 * Set by the page listener on reaching the last page and cleared on reaching the first; middle
	 * pages leave it unchanged, so the arrow keeps its direction until it hits an end.
	 */
	private boolean scrolledUp = false;
	
	// true while no pulse animation of the arrow is running
	private boolean idle = true;
	
	public Node rootPanel;
	public List<String> recommended;
	
	private Node mainPanel;
	
	public Node buyPanel;
	public UpgradePanel(Node parentPanel)
	{
		rootPanel = parentPanel.createChild();
		rootPanel.setVisible(true);
		
		// This must be filled before buildItemList runs, since the item rows read it to place
		// recommend badges.
		recommended = new ArrayList<String>();
		for(String weaponName:weaponNames)
		{
			recommended.add(weaponName);
		}
		
		buildItemList();
		
		mainPanel = rootPanel.createChild();
		Sprite attrBg = new Sprite(TextureLibrary.getSprite("attrPanel_bg"));
		mainPanel.addChild(attrBg);
		attrBg.setPosition(275, 60);
		
		// refreshStars runs here, so Inventory.weaponInHand must already be set when the panel is
		// built.
		createStars();
		
		buyPanel = mainPanel.createChild();
		
		// Groups 0 to 3 hold cash unlock, gold unlock, bullets and shells; refreshBuyButtons and
		// refreshShellButton look them up again by these positions.
		final Node cashGroup = buyPanel.getChildGroup(0);
		Sprite cashButton = cashGroup.addSprite(TextureLibrary.getSprite("btn_buy_cash"));
		cashButton.setOnClickListener(new ClickListener()
		{
			@Override
			public final void onClick()
			{
				SoundEffects.playSound(SoundEffects.tabSoundId);
				GameContext.dialogs.purchase.open(1, 100, 0, -1);
			}
		});
		// Press and release move the group by (2,-2) and then back, which gives a pushed-in look;
		// the two offsets must stay opposite or the group drifts with each tap.
		cashButton.setOnPressListener(new PressListener()
		{
			@Override
			public final void onPress()
			{
				cashGroup.translate(2, -2);
			}
		});
		cashButton.setOnReleaseListener(new ReleaseListener()
		{
			@Override
			public final void onRelease()
			{
				cashGroup.translate(-2, 2);
			}
		});
		Sprite cashKey = new Sprite(TextureLibrary.getSprite("unlock_key"));
		cashGroup.addChild(cashKey);
		cashButton.setPosition(644, 62);
		cashKey.setPosition(644, 62);
		cashDigits = new BitmapText(TextureLibrary.getSprites("0", "1", "2", "3",
				"4", "5", "6", "7", "8", "9"), "0123456789");
		cashGroup.addChild(cashDigits);
		cashDigits.setPosition(730, 85);
		
		final Node goldGroup = buyPanel.getChildGroup(1);
		Sprite goldButton = goldGroup.addSprite(TextureLibrary.getSprite("btn_buy_gold"));
		goldButton.setOnClickListener(new ClickListener()
		{
			@Override
			public final void onClick()
			{
				SoundEffects.playSound(SoundEffects.tabSoundId);
				GameContext.dialogs.purchase.open(1, 101, 0, -1);
			}
		});
		goldButton.setOnPressListener(new PressListener()
		{
			@Override
			public final void onPress()
			{
				goldGroup.translate(2, -2);
			}
		});
		goldButton.setOnReleaseListener(new ReleaseListener()
		{
			@Override
			public final void onRelease()
			{
				goldGroup.translate(-2, 2);
			}
		});
		Sprite goldKey = new Sprite(TextureLibrary.getSprite("unlock_key"));
		goldGroup.addChild(goldKey);
		goldButton.setPosition(644, 118);
		goldKey.setPosition(644, 118);
		goldDigits = new BitmapText(TextureLibrary.getSprites("0", "1", "2", "3",
				"4", "5", "6", "7", "8", "9"), "0123456789");
		goldGroup.addChild(goldDigits);
		goldDigits.setPosition(770, 145);
		// The animated effect sits on the gold button's own position, so it plays over that
		// button.
		AnimatedSprite goldEffect = new AnimatedSprite(new FrameAnimation[] { TextureLibrary.effectAnimation });
		goldEffect.setAnimation(TextureLibrary.effectAnimationOptions);
		goldGroup.addChild(goldEffect);
		goldEffect.setPosition(644, 118);
		
		final Node bulletGroup = buyPanel.getChildGroup(2);
		Sprite bulletButton = bulletGroup.addSprite(TextureLibrary.getSprite("btn_buy_cash"));
		bulletButton.setOnClickListener(new ClickListener()
		{
			@Override
			public final void onClick()
			{
				Flags.log(">>BUY BULLETS<<");
				SoundEffects.playSound(SoundEffects.buyBulletSoundId);
				buyBullets();
			}
		});
		bulletButton.setOnPressListener(new PressListener()
		{
			@Override
			public final void onPress()
			{
				bulletGroup.translate(2, -2);
			}
		});
		bulletButton.setOnReleaseListener(new ReleaseListener()
		{
			@Override
			public final void onRelease()
			{
				bulletGroup.translate(-2, 2);
			}
		});
		// The bullet and shell groups reuse the cash and gold coordinates; refreshBuyButtons shows
		// only one pair at a time.
		Sprite bulletIcon = new Sprite(TextureLibrary.getSprite("bullet"));
		bulletGroup.addChild(bulletIcon);
		bulletButton.setPosition(644, 62);
		bulletIcon.setPosition(644, 62);
		bulletDigits = new BitmapText(TextureLibrary.getSprites("0", "1", "2", "3",
				"4", "5", "6", "7", "8", "9"), "0123456789");
		bulletGroup.addChild(bulletDigits);
		bulletDigits.setPosition(755, 85);
		
		final Node shellGroup = buyPanel.getChildGroup(3);
		Sprite shellButton = shellGroup.addSprite(TextureLibrary.getSprite("btn_buy_cash"));
		shellButton.setOnClickListener(new ClickListener()
		{
			@Override
			public final void onClick()
			{
				Flags.log(">>BUY SHELLS<<");
				SoundEffects.playSound(SoundEffects.buyBulletSoundId);
				buyShells();
			}
		});
		shellButton.setOnPressListener(new PressListener()
		{
			@Override
			public final void onPress()
			{
				shellGroup.translate(2, -2);
			}
		});
		shellButton.setOnReleaseListener(new ReleaseListener()
		{
			@Override
			public final void onRelease()
			{
				shellGroup.translate(-2, 2);
			}
		});
		Sprite shellIcon = new Sprite(TextureLibrary.getSprite("shell"));
		shellGroup.addChild(shellIcon);
		shellButton.setPosition(644, 118);
		shellIcon.setPosition(644, 118);
		shellDigits = new BitmapText(TextureLibrary.getSprites("0", "1", "2", "3",
				"4", "5", "6", "7", "8", "9"), "0123456789");
		shellGroup.addChild(shellDigits);
		shellDigits.setPosition(760, 145);
		
		// Hides the unused groups and fills in the prices for the weapon in hand before the first
		// frame.
		refreshBuyButtons();
		
		// areas above and below the list that swallow touches
		Node topBlocker = rootPanel.createChild();
		// Each blocker is 236 wide from x 33, the same strip as the scroller's clip rect (33 to
		// 269). The top blocker covers y 0..60 and the bottom one y 371..480, so touches just
		// outside the visible list are caught here.
		topBlocker.setSize(236, 60);
		topBlocker.setPosition(33, 0);
		topBlocker.registerTouch();
		Node bottomBlocker = rootPanel.createChild();
		bottomBlocker.setSize(236, 109);
		bottomBlocker.setPosition(33, 371);
		bottomBlocker.registerTouch();
		
		downArrow = rootPanel.addSprite(TextureLibrary.getSprite("down"));
		downArrow.setPosition(133, 18);
		downArrow.setOnClickListener(new ClickListener()
		{
			@Override
			public final void onClick()
			{
				// With three pages, repeated clicks go 0→1→2; the listener then sets scrolledUp,
				// and later clicks go 2→1→0.
				if(scrolledUp)
				{
					scroller.previousPage();
				}
				else
				{
					scroller.nextPage();
				}
			}
		});
		downArrow.setScale(0.8f);
		downArrow.addUpdateListener(new UpdateListener()
		{
			@Override
			public final void onUpdate()
			{
				// The idle flag keeps a new pulse from starting on every frame. Each pulse scales
				// 1 → 1.5 → 1 over two steps of 20, and onAnimationEnd clears the flag so the next
				// update starts the next pulse, which makes the arrow pulse without end.
				if(idle)
				{
					idle = false;
					Animator.getInstance()
							.animateScale(downArrow, new int[] { 20, 20 }, new float[] { 1, 1.5f, 1 });
					downArrow.setAnimationListener(new AnimationListener()
					{
						@Override
						public final void onAnimationEnd()
						{
							idle = true;
						}
					});
				}
			}
		});
	}
	
	private void buildItemList()
	{
		// Rounds up. For example, 7 weapons give 7/3 = 2 full pages plus a remainder of 1, so 3
		// pages.
		int fullPages = Inventory.weapons.size() / 3;
		int pageCount = Inventory.weapons.size() % 3 != 0 ? fullPages + 1 : fullPages;
		scroller = new PagedScroller(pageCount);
		// Row 0 moves up by 108, row 1 stays centered and row 2 moves down by 108. For example,
		// weapon 4 lands on page 1, row 1, offset 0.
		float[] rowOffsets = { 108, 0, -108 };
		for(int index = 0; index < Inventory.weapons.size(); index++)
		{
			int page = index / 3;
			int row = index % 3;
			WeaponData weapon = Inventory.weapons.get(index);
			Node itemPanel = new Node();
			// A final copy of the loop index, so each listener selects its own weapon.
			final int weaponIndex = index;
			itemPanel.addSprite(TextureLibrary.getSprite("unlocked_item")).setOnClickListener(new ClickListener()
			{
				@Override
				public final void onClick()
				{
					SoundEffects.playSound(SoundEffects.clickSoundId);
					// Sets the shared weapon in hand first; every refresh below reads it.
					Inventory.weaponInHand = Inventory.weapons.get(weaponIndex);
					refreshSelectedItem();
					refreshStars();
					refreshBuyButtons();
					GameContext.menus.gunPanel.setGunName(Inventory.weaponInHand.name);
					GameContext.menus.gunPanel.show();
					GameContext.menus.gunPanel.refreshSelectedIcons();
					GameContext.panelController.menuBar.upgradesButton.setTexture(Inventory.weaponInHand.unlocked
							? TextureLibrary.getSprite("btn_upgrades")
							: TextureLibrary.getSprite("btn_upgrades_off"));
				}
			});
			itemPanel.addSprite(Inventory.weapons.get(index).icon).setScale(0.6f);
			BitmapText nameText = new BitmapText(TextureLibrary.getSprites("1",
					"2", "4", "5", "8", "9", "A", "D", "E", "G", "K", "M", "N", "P", "S", "U"), "124589ADEGKMNPSU");
			nameText.setText(weapon.name);
			// The slot numbers given to addChild/addSprite here (0 lock, 1 ammo, 2 selection, 3
			// name, 4 badge) are the ones the refresh methods read back with getChild.
			itemPanel.addChild(nameText, 3);
			nameText.translate(-110, -30);
			nameText.setScale(0.7f);
			BitmapText ammoText = new BitmapText(TextureLibrary.getSprites("0",
					"1", "2", "3", "4", "5", "6", "7", "8", "9", "str_xiegang", "X"), "0123456789/X");
			ammoText.setText("");
			itemPanel.addChild(ammoText, 1);
			ammoText.translate(50, -30);
			ammoText.setScale(0.7f);
			if(weapon.unlocked)
			{
				// Picks one of three label formats. For example, with shellsPerPack non-zero,
				// hasShells true, 120 rounds and 5 shells, the label reads "120/5"; with hasShells
				// false it reads "120/X".
				if(weapon.shellsPerPack == 0)
				{
					ammoText.setText("X/" + weapon.reserveShells);
				}
				else if(weapon.hasShells)
				{
					ammoText.setText(weapon.reserveAmmo + "/" + weapon.reserveShells);
				}
				else
				{
					ammoText.setText(weapon.reserveAmmo + "/X");
				}
			}
			itemPanel.addSprite(TextureLibrary.getSprite("locked_item"), 0).setVisible(!weapon.unlocked);
			// The badge is added only to locked rows; unlocked rows have no slot 4, which is why
			// the refresh methods check it for null.
			if(!weapon.unlocked && recommended.contains(weapon.name))
			{
				itemPanel.addSprite(TextureLibrary.getSprite("c_recommand"), 4).translate(81, 8);
			}
			Sprite selection = itemPanel.addSprite(TextureLibrary.getSprite("selected_item"), 2);
			// On first build, row 0 is highlighted whatever weapon is in hand; refreshSelectedItem
			// moves the highlight later.
			if(index != 0)
			{
				selection.setVisible(false);
			}
			scroller.setPageContent(page, itemPanel);
			itemPanel.translate(0, rowOffsets[row]);
			itemPanels.add(itemPanel);
		}
		scroller.setListener(new PagedScroller.PageChangeListener()
		{
			@Override
			public final void onPageChanged()
			{
				// Only the two ends change the arrow; middle pages keep its texture and direction.
				if(scroller.isLastPage())
				{
					downArrow.setTexture(TextureLibrary.getSprite("up"));
					scrolledUp = true;
				}
				else if(scroller.isFirstPage())
				{
					downArrow.setTexture(TextureLibrary.getSprite("down"));
					scrolledUp = false;
				}
			}
		});
		rootPanel.addChild(scroller);
		// The clip rect runs from (33,61) to (269,371), so only three rows of 108 are visible at a
		// time.
		scroller.setClipRect(33, 61, 269, 371);
		scroller.setPosition(33, 61);
	}
	
	/**
	 * Shows the selection sprite in slot 2 for the matching index only; an index outside the list
	 * hides them all.
	 */
	private void highlightItem(int selected)
	{
		for(int index = 0; index < itemPanels.size(); index++)
		{
			Sprite selection = (Sprite) itemPanels.get(index).getChild(2);
			if(index != selected)
			{
				selection.setVisible(false);
			}
			else
			{
				selection.setVisible(true);
			}
		}
	}
	
	public final void refreshSelectedItem()
	{
		WeaponData weapon = Inventory.weaponInHand;
		// Relies on weapon.index being the weapon's position in Inventory.weapons, since that
		// position is also its slot in itemPanels.
		Node itemPanel = itemPanels.get(weapon.index);
		highlightItem(weapon.index);
		Sprite lockSprite = (Sprite) itemPanel.getChild(0);
		BitmapText ammoText = (BitmapText) itemPanel.getChild(1);
		lockSprite.setVisible(!weapon.unlocked);
		// Null when the row was built unlocked or not recommended, because that slot was never
		// filled.
		Sprite recommendSprite = (Sprite) itemPanel.getChild(4);
		if(weapon.unlocked)
		{
			if(weapon.shellsPerPack == 0)
			{
				ammoText.setText("X/" + weapon.reserveShells);
			}
			else if(weapon.hasShells)
			{
				ammoText.setText(weapon.reserveAmmo + "/" + weapon.reserveShells);
			}
			else
			{
				ammoText.setText(weapon.reserveAmmo + "/X");
			}
			if(recommendSprite != null)
			{
				recommendSprite.setVisible(false);
			}
		}
		else
		{
			// Locked weapons show no ammo figure.
			ammoText.setText("");
		}
	}
	
	/**
	 * Same redraw as refreshSelectedItem, but for the weapon at the given index rather than the
	 * weapon in hand, and the highlight also moves to that row.
	 */
	private void refreshItem(int index)
	{
		WeaponData weapon = Inventory.weapons.get(index);
		Node itemPanel = itemPanels.get(weapon.index);
		highlightItem(weapon.index);
		Sprite lockSprite = (Sprite) itemPanel.getChild(0);
		BitmapText ammoText = (BitmapText) itemPanel.getChild(1);
		lockSprite.setVisible(!weapon.unlocked);
		Sprite recommendSprite = (Sprite) itemPanel.getChild(4);
		if(weapon.unlocked)
		{
			if(weapon.shellsPerPack == 0)
			{
				ammoText.setText("X/" + weapon.reserveShells);
			}
			else if(weapon.hasShells)
			{
				ammoText.setText(weapon.reserveAmmo + "/" + weapon.reserveShells);
			}
			else
			{
				ammoText.setText(weapon.reserveAmmo + "/X");
			}
			if(recommendSprite != null)
			{
				recommendSprite.setVisible(false);
			}
		}
		else
		{
			ammoText.setText("");
		}
	}
	
	/**
	 * Builds every star gray, then colors them once for the weapon in hand. Columns are 19 apart
	 * from x 364, so star 13 sits at 611. The rows sit at y 142, 118, 94 and 70 from the first
	 * stat to the fourth.
	 */
	private void createStars()
	{
		starLayer = mainPanel.createChild();
		for(int index = 0; index < 14; index++)
		{
			firstStatStars[index] = starLayer.addSprite(TextureLibrary.getSprite("star_gray"));
			secondStatStars[index] = starLayer.addSprite(TextureLibrary.getSprite("star_gray"));
			thirdStatStars[index] = starLayer.addSprite(TextureLibrary.getSprite("star_gray"));
			fourthStatStars[index] = starLayer.addSprite(TextureLibrary.getSprite("star_gray"));
			firstStatStars[index].setPosition(index * 19 + 364, 142);
			secondStatStars[index].setPosition(index * 19 + 364, 118);
			thirdStatStars[index].setPosition(index * 19 + 364, 94);
			fourthStatStars[index].setPosition(index * 19 + 364, 70);
		}
		refreshStars();
	}
	
	// White stars show the current value, blue stars a gain and red stars a loss against the target value.
	public final void refreshStars()
	{
		// Used only by the fourth stat's loops, which return early instead of using else.
		int star = 0;
		WeaponData weapon = Inventory.weaponInHand;
		int firstDiff = weapon.firstStatTarget - weapon.accuracy;
		int secondDiff = weapon.secondStatTarget - weapon.power;
		int thirdDiff = weapon.thirdStatTarget - weapon.fireRate;
		int fourthDiff = weapon.fourthStatTarget - weapon.stability;
		// Resets all stars to gray first, so stars left from a weapon with higher values do not
		// stay lit.
		for(int index = 0; index < 14; index++)
		{
			firstStatStars[index].setTexture(TextureLibrary.getSprite("star_gray"));
			secondStatStars[index].setTexture(TextureLibrary.getSprite("star_gray"));
			thirdStatStars[index].setTexture(TextureLibrary.getSprite("star_gray"));
			fourthStatStars[index].setTexture(TextureLibrary.getSprite("star_gray"));
		}
		for(int index = 0; index < weapon.accuracy; index++)
		{
			firstStatStars[index].setTexture(TextureLibrary.getSprite("star_white"));
		}
		// Gain example: accuracy 5 and target 8 give white stars 0..4 and blue stars 5..7. Loss
		// example: accuracy 8 and target 5 give white stars 0..7, and the red loop then repaints
		// 5..7.
		if(firstDiff > 0)
		{
			for(int index = 0; index < firstDiff; index++)
			{
				firstStatStars[weapon.accuracy + index].setTexture(TextureLibrary.getSprite("star_blue"));
			}
		}
		else
		{
			for(int index = 0; index < -firstDiff; index++)
			{
				firstStatStars[weapon.firstStatTarget + index].setTexture(TextureLibrary.getSprite("star_red"));
			}
		}
		for(int index = 0; index < weapon.power; index++)
		{
			secondStatStars[index].setTexture(TextureLibrary.getSprite("star_white"));
		}
		if(secondDiff > 0)
		{
			for(int index = 0; index < secondDiff; index++)
			{
				secondStatStars[weapon.power + index].setTexture(TextureLibrary.getSprite("star_blue"));
			}
		}
		else
		{
			for(int index = 0; index < -secondDiff; index++)
			{
				secondStatStars[weapon.secondStatTarget + index].setTexture(TextureLibrary.getSprite("star_red"));
			}
		}
		for(int index = 0; index < weapon.fireRate; index++)
		{
			thirdStatStars[index].setTexture(TextureLibrary.getSprite("star_white"));
		}
		if(thirdDiff > 0)
		{
			for(int index = 0; index < thirdDiff; index++)
			{
				thirdStatStars[weapon.fireRate + index].setTexture(TextureLibrary.getSprite("star_blue"));
			}
		}
		else
		{
			for(int index = 0; index < -thirdDiff; index++)
			{
				thirdStatStars[weapon.thirdStatTarget + index].setTexture(TextureLibrary.getSprite("star_red"));
			}
		}
		for(int index = 0; index < weapon.stability; index++)
		{
			fourthStatStars[index].setTexture(TextureLibrary.getSprite("star_white"));
		}
		if(fourthDiff > 0)
		{
			for(; star < fourthDiff; star++)
			{
				fourthStatStars[weapon.stability + star].setTexture(TextureLibrary.getSprite("star_blue"));
			}
			return;
		}
		for(; star < -fourthDiff; star++)
		{
			fourthStatStars[weapon.fourthStatTarget + star].setTexture(TextureLibrary.getSprite("star_red"));
		}
	}
	
	/**
	 * Marks the weapon unlocked, redraws its row and the buy buttons, switches the menu's upgrades
	 * button to its enabled texture and saves the weapon.
	 */
	public final void unlockWeapon(int index)
	{
		WeaponData weapon = Inventory.weapons.get(index);
		weapon.unlocked = true;
		refreshItem(index);
		refreshBuyButtons();
		GameContext.panelController.menuBar.upgradesButton.setTexture(TextureLibrary.getSprite("btn_upgrades"));
		DataStore.save(weapon);
	}
	
	public final void selectWeapon(int index)
	{
		Inventory.weapons.get(index);
		refreshItem(index);
		refreshBuyButtons();
		// For example, index 7 gives target page 2; starting from page 0, nextPage is called
		// twice.
		int targetPage = index / 3;
		int page = scroller.getCurrentPage();
		// A duration of 0 makes each page step below happen at once, so the list jumps straight to
		// the target page.
		scroller.setScrollDuration(0);
		if(targetPage > page)
		{
			for(; page < targetPage; page++)
			{
				scroller.nextPage();
			}
			scroller.setScrollDuration(-1);
			return;
		}
		if(targetPage < page)
		{
			for(; page > targetPage; page--)
			{
				scroller.previousPage();
			}
		}
		// Later page moves (the arrows, a drag) slide again.
		scroller.setScrollDuration(-1);
	}
	
	// Every fifth purchase is saved; the cash of that purchase is only taken when saving succeeds.
	private void buyBullets()
	{
		WeaponData weapon = Inventory.weaponInHand;
		// Purchases stop once reserves reach 999. The pack is added and then capped, so 980 plus a
		// pack of 30 gives 999.
		if(weapon.reserveAmmo < 999)
		{
			if(PlayerProfile.cash < weapon.bulletPackPrice)
			{
				GameContext.dialogs.noMoneyDialog.open(0, weapon.bulletPackPrice, null);
			}
			else
			{
				weapon.reserveAmmo += weapon.bulletsPerPack;
				if(weapon.reserveAmmo > 999)
				{
					weapon.reserveAmmo = 999;
				}
				refreshSelectedItem();
				// Counts together with buyShells. On the fifth purchase, the weapon is saved and
				// the counter goes back to 0.
				purchaseCount++;
				if(purchaseCount >= 5)
				{
					if(DataStore.save(weapon))
					{
						PlayerProfile.addCash(-weapon.bulletPackPrice);
					}
					purchaseCount = 0;
				}
				else
				{
					// Non-saving purchases subtract directly from cash and then refresh the menu
					// bar's currency display.
					PlayerProfile.cash -= weapon.bulletPackPrice;
					GameContext.panelController.menuBar.refreshCurrency();
				}
				// Marks hint step 4 done after each successful bullet purchase; buying shells does
				// not.
				WaveManager.getInstance().onHintDone(4);
			}
		}
	}
	
	private void buyShells()
	{
		WeaponData weapon = Inventory.weaponInHand;
		// Same flow as buyBullets, but capped at 99 shells.
		if(weapon.reserveShells < 99)
		{
			if(PlayerProfile.cash < weapon.shellPackPrice)
			{
				GameContext.dialogs.noMoneyDialog.open(0, weapon.shellPackPrice, null);
			}
			else
			{
				weapon.reserveShells += weapon.shellsPerPack;
				if(weapon.reserveShells > 99)
				{
					weapon.reserveShells = 99;
				}
				refreshSelectedItem();
				purchaseCount++;
				if(purchaseCount >= 5)
				{
					if(DataStore.save(weapon))
					{
						PlayerProfile.addCash(-weapon.shellPackPrice);
					}
					purchaseCount = 0;
				}
				else
				{
					PlayerProfile.cash -= weapon.shellPackPrice;
					GameContext.panelController.menuBar.refreshCurrency();
				}
			}
		}
	}
	
	public final void resetDigitColors()
	{
		// Color components are RGBA, so (0, 0, 0, 1) is opaque black.
		cashDigits.setColor(0, 0, 0, 1);
		goldDigits.setColor(0, 0, 0, 1);
		bulletDigits.setColor(0, 0, 0, 1);
		shellDigits.setColor(0, 0, 0, 1);
	}
	
	/**
	 * Changes only the shell group; the other three groups keep their visibility.
	 */
	public final void refreshShellButton()
	{
		WeaponData weapon = Inventory.weaponInHand;
		Node shellGroup = buyPanel.getChild(3);
		shellGroup.setVisible(false);
		if(weapon.hasShells)
		{
			shellDigits.setText("" + weapon.shellPackPrice);
			shellDigits.setColor(0, 0, 0, 1);
			shellGroup.setVisible(true);
		}
	}
	
	public final void refreshBuyButtons()
	{
		WeaponData weapon = Inventory.weaponInHand;
		Node cashGroup = buyPanel.getChild(0);
		Node goldGroup = buyPanel.getChild(1);
		Node bulletGroup = buyPanel.getChild(2);
		Node shellGroup = buyPanel.getChild(3);
		// All four groups start hidden. Locked weapons then show the unlock prices that are
		// non-zero, and unlocked weapons show the ammo purchases.
		cashGroup.setVisible(false);
		goldGroup.setVisible(false);
		bulletGroup.setVisible(false);
		shellGroup.setVisible(false);
		if(!weapon.unlocked)
		{
			if(weapon.cashPrice != 0)
			{
				cashDigits.setText("" + weapon.cashPrice);
				cashDigits.setColor(0, 0, 0, 1);
				cashGroup.setVisible(true);
				// Positions are relative to buyPanel's current x and y. For example, a price of
				// 850 goes at x+327, 4500 at x+318 and 12000 at x+303.
				float x = buyPanel.getX();
				float y = buyPanel.getY();
				// shift the price left as it gets more digits
				if(weapon.cashPrice < 1000)
				{
					cashDigits.setPosition(x + 327, y - 155);
				}
				else if(weapon.cashPrice < 10000)
				{
					cashDigits.setPosition(x + 318, y - 155);
				}
				else
				{
					cashDigits.setPosition(x + 303, y - 155);
				}
			}
			if(weapon.goldPrice != 0)
			{
				goldDigits.setText("" + weapon.goldPrice);
				goldDigits.setColor(0, 0, 0, 1);
				goldGroup.setVisible(true);
			}
		}
		else
		{
			if(weapon.bulletsPerPack != 0)
			{
				bulletDigits.setText("" + weapon.bulletPackPrice);
				bulletDigits.setColor(0, 0, 0, 1);
				bulletGroup.setVisible(true);
				float x = buyPanel.getX();
				float y = buyPanel.getY();
				// A price of 5 goes at x+353, 50 at x+340 and 150 at x+328.
				if(weapon.bulletPackPrice < 10)
				{
					bulletDigits.setPosition(x + 353, y - 155);
				}
				else if(weapon.bulletPackPrice < 100)
				{
					bulletDigits.setPosition(x + 340, y - 155);
				}
				else
				{
					bulletDigits.setPosition(x + 328, y - 155);
				}
			}
			if(weapon.hasShells)
			{
				shellDigits.setText("" + weapon.shellPackPrice);
				shellDigits.setColor(0, 0, 0, 1);
				shellGroup.setVisible(true);
			}
		}
	}
	
	public final void show()
	{
		// Both moves use one step of 8: the list slides from x -240 to 151 and the stats panel
		// from y 0 to 240. Only the list's listener reacts to the end of the slide.
		Animator.getInstance().animateMove(scroller, new int[] { 8 }, new float[] { -240, 216, 151, 216 });
		Animator.getInstance().animateMove(mainPanel, new int[] { 8 }, new float[] { 427, 0, 427, 240 });
		GameContext.menus.gunPanel.hide();
		// Touches stay off until the slide ends, so no row can be clicked while it moves.
		rootPanel.setTouchable(false);
		scroller.setAnimationListener(new AnimationListener()
		{
			@Override
			public final void onAnimationEnd()
			{
				GameContext.panelController.menuBar.switchAllowed = true;
				rootPanel.setTouchable(true);
				WaveManager.getInstance().onHintDone(2);
				// Scrolls the list straight to the page holding the weapon in hand and highlights
				// its row.
				selectWeapon(Inventory.weaponInHand.index);
			}
		});
	}
	
	public final void hide()
	{
		// Runs the show slide in reverse; once it ends, the menu bar state is applied and the
		// whole panel is hidden.
		Animator.getInstance().animateMove(scroller, new int[] { 8 }, new float[] { 151, 216, -240, 216 });
		Animator.getInstance().animateMove(mainPanel, new int[] { 8 }, new float[] { 427, 240, 427, 0 });
		rootPanel.setTouchable(false);
		scroller.setAnimationListener(new AnimationListener()
		{
			@Override
			public final void onAnimationEnd()
			{
				GameContext.panelController.menuBar.applyState(true);
				rootPanel.setVisible(false);
			}
		});
	}
	
	/**
	 * Price labels, created in the constructor; refreshBuyButtons and refreshShellButton rewrite
	 * their text and color.
	 */
	private BitmapText cashDigits;
	private BitmapText goldDigits;
	private BitmapText bulletDigits;
	private BitmapText shellDigits;
	
	/**
	 * Set in the constructor, after buildItemList has already added the page listener that changes
	 * this arrow's texture.
	 */
	public Sprite downArrow;

}
