/*
 * Builds and drives the chapter and level select screen: a two-page scroller of five chapter
 * panels, and a panel of 21 level buttons with name and tip images and an unlock overlay.
 * ChapterSelectClick and LevelItemClick handle taps and call back into the update methods here.
 * State is shared through the static LevelData.currentLevel and LevelData.levels, whose unlocked,
 * stars, progress and maxWaves fields decide every button texture. A locked chapter shows the
 * overlay, whose button opens showUnlockDialog, and confirmLevel or purchaseLevel then unlock and
 * save the chapter.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.event.touch.PressListener;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.widget.PagedScroller;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.pay.PayOrder;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.wave.level.LevelInfo;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.billing.PurchaseListener;
import com.solbelor.strikeforce.texture.LevelStrings;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.store.StoreConfig;

import java.text.MessageFormat;
import java.util.ArrayList;

public final class LevelSelect
{
	public PagedScroller scroller;
	public Node scene;

	public Sprite toggleButton;
	/**
	 * Level slot i sits in itemScene child 100 + i, and the array is package-visible so
	 * LevelItemClick can retexture it.
	 */
	Sprite[] levelButtons = new Sprite[21];

	/**
	 * Holds the mask, the unlock button and the unlock text (child 3), shown over the grid while
	 * the current chapter is locked.
	 */
	private Node unlockOverlay;
	private Node itemScene;

	/**
	 * True while the first label carries the chapter 4 nudge, so the shift is applied once and
	 * undone once.
	 */
	private boolean labelShifted = false;

	/**
	 * The five panels in chapter order, where child 2 of each is its selection mark.
	 */
	private ArrayList<Node> chapterPanels = new ArrayList<Node>();

	private boolean scrolledUp = false;

	/**
	 * Cleared while the toggle's press animation runs, so another press cannot restart it.
	 */
	private boolean clickEnabled = true;

	public LevelSelect(Node parent)
	{
		scene = parent.createChild();
		buildChapters();
		buildLevelButtons();

		// A touch-registered 236×60 strip at (33, 0), beside the scroller window that begins at y
		// 61.
		Node topBlocker = scene.createChild();
		topBlocker.setSize(236, 60);
		topBlocker.setPosition(33, 0);
		topBlocker.registerTouch();

		toggleButton = scene.addSprite(TextureLibrary.getSprite("down"));
		toggleButton.setPosition(133, 18);
		toggleButton.setOnClickListener(new ClickListener()
		{

			@Override
			public void onClick()
			{
				if (scrolledUp)
				{
					scroller.previousPage();
				}
				else
				{
					scroller.nextPage();
				}
			}
		});

		toggleButton.setScale(0.8f);
		toggleButton.setOnPressListener(new PressListener()
		{

			@Override
			public void onPress()
			{
				// Only the animation is gated here, while the click handler pages on every tap.
				if (clickEnabled == false)
				{
					return;
				}
				clickEnabled = false;

				// Scale goes from 1 to 1.5 and back to 1 over two segments of 20.
				int[] frames =
				{ 20, 20 };
				float[] values =
				{ 1f, 1.5f, 1f };

				Animator.getInstance().animateScale(toggleButton, frames, values);
				toggleButton.setAnimationListener(new AnimationListener()
				{

					@Override
					public void onAnimationEnd()
					{
						clickEnabled = true;
					}
				});
			}
		});
	}

	private void buildLevelButtons()
	{
		itemScene = scene.createChild();
		Sprite bg = itemScene.addSprite(TextureLibrary
				.getSprite("gunPanel_bg"));
		Sprite nameBg = itemScene.addSprite(TextureLibrary
				.getSprite("gun_name_bg"));
		// The ids matter: updateTip reads child 4 (tipImage) and updatePreview reads child 2
		// (nameImage).
		Sprite tipImage = itemScene.addSprite(TextureLibrary
				.getSprite(LevelStrings.levelTexts[0]), 4);
		tipImage.setScale(1.1f);
		Sprite nameImage = itemScene.addSprite(TextureLibrary
				.getSprite(LevelStrings.levelNames[0]), 2);
		nameImage.setScale(1.2f);
		nameImage.setPosition(320, 385);
		bg.setPosition(277, 174);
		nameBg.setPosition(277, 377);
		tipImage.setPosition(290, 48);
		for (int i = 0; i < 21; i++)
		{
			// Each item node holds the icon at id 0 and the label at id 1, and updateLevelButtons
			// reads that label for item 100.
			Node item = itemScene.createChild(100 + i);

			Sprite iconImage = item.addSprite(
					TextureLibrary.getSprite("locked"), 0);
			levelButtons[i] = iconImage;
			iconImage.setOnClickListener(new LevelItemClick(this, i, iconImage));

			BitmapText tip = new BitmapText(TextureLibrary.getSprites("0", "1",
					"2", "3", "4", "5", "6", "7", "8", "9", "str_gantan"),
					"0123456789!");

			// The last slot is tested first, so slot 21 shows "!" even if isSpecialLevel(20)
			// holds, while other special levels get a badge and no number.
			if (i + 1 == 21)
			{
				tip.setText("!");
			}
			else if (LevelData.isSpecialLevel(i))
			{
				item.addChild(new Sprite(TextureLibrary
						.getSprite("c_hard_tip")));
				tip.setText("");
			}
			else
			{
				tip.setText((i + 1) + "");
			}

			item.addChild(tip, 1);
			// Seven columns sit 70 apart and three rows 59 apart, so i = 9 gives column 2, row 1
			// and a centre of (490, 273).
			item.setCenter(350 + i % 7 * 70, 332 - i / 7 * 59);
			if (i+1<10)
			{
				tip.translate(-5, 0);
			}
			else if(i+1<21)
			{
				tip.translate(-10, 0);
			}
			else
			{
				tip.translate(-2, 0);
			}

		}

		unlockOverlay = itemScene.createChild();
		Sprite mask = unlockOverlay.addSprite(TextureLibrary
				.getSprite("mengban"));
		Sprite button = unlockOverlay.addSprite(TextureLibrary
				.getSprite("c_levelunlock_btn"));
		button.setOnClickListener(new ClickListener()
		{

			@Override
			public void onClick()
			{
				showUnlockDialog();
			}
		});

		mask.setCenter(560, 270);
		mask.registerTouch();

		// swallows touches so nothing behind the mask reacts
		mask.setOnClickListener(new ClickListener()
		{

			@Override
			public void onClick()
			{
			}
		});

		button.setCenter(560, 220);

		Sprite buttonText = unlockOverlay
				.addSprite(TextureLibrary.getSprite(LevelStrings.levelUnlockTexts[1]), 3);
		buttonText.setCenter(560, 291);
		// Runs only after the overlay exists, because updateLevelButtons toggles it.
		updateLevelButtons(0);
		updatePreview(0);
	}

	public static void showUnlockDialog()
	{
		if (LevelData.currentLevel == 1 || LevelData.currentLevel == 2
				|| LevelData.currentLevel == 3)
		{
			// Chapters 1, 2 and 3 map to 7, 8 and 9, which is the index into
			// StoreConfig.productIds and is also stored as purchaseIndex.
			int index = LevelData.currentLevel - 1 + 7;
			int golds = 0;
			String scene = "";
			String discount = "";
			switch (LevelData.currentLevel)
			{
			case 1:
				scene = GameActivity.instance.getString(R.string.scene1_name);
				golds = 2;
				discount = "150%";
				break;
			case 2:
				scene = GameActivity.instance.getString(R.string.scene2_name);
				golds = 4;
				discount = "200%";
				break;
			case 3:
				scene = GameActivity.instance.getString(R.string.scene3_name);
				golds = 6;
				discount = "250%";
				break;
			}

			PayOrder order = new PayOrder();
			order.productId = GameActivity.instance.getPackageName();
			order.orderNo = MessageFormat.format(
					GameActivity.instance.getString(R.string.unlock_level),
					scene);
			order.currency = MessageFormat.format(
					GameActivity.instance.getString(R.string.unlock_level_desc),
					golds, discount);
			order.status = 1;
			order.amount = golds;
			order.quantity = index;
			order.payload = StoreConfig.productIds[index];
			PurchaseListener.purchaseIndex = index;

			GameActivity.instance.purchaseManager.orderItem(order);
		}
		else
		{
			int index = 0;
			// enemyCount also serves as the gold price in purchaseLevel, and here a nonzero value
			// picks dialog item 101 while zero picks 100.
			if (LevelData.levels[LevelData.currentLevel].enemyCount != 0)
			{
				index = 101;
			}
			else
			{
				index = 100;
			}

			GameContext.dialogs.purchase.open(0, index, 0, -1);
		}
	}

	/**
	 * Redraws from LevelData.currentLevel, but updatePreview is not part of it.
	 */
	public void refresh()
	{
		highlightChapter(LevelData.currentLevel);
		updateLevelButtons(LevelData.currentLevel);
		updateTip(LevelData.currentLevel);
	}

	/**
	 * Unlocks without charging gold and shows the first button selected, while progress and stars
	 * stay as they were.
	 */
	public void confirmLevel()
	{
		LevelInfo info = LevelData.levels[LevelData.currentLevel];
		info.unlocked = true;
		unlockOverlay.setVisible(false);
		levelButtons[0].setTexture(TextureLibrary.getSprite("select"));
		DataStore.saveLevel(info);
	}

	public void purchaseLevel()
	{
		LevelInfo info = LevelData.levels[LevelData.currentLevel];

		// enemyCount is the gold price, so with 30 gold and a price of 50 the no-money dialog
		// opens with 50 and nothing else changes.
		if (PlayerProfile.gold < info.enemyCount)
		{
			GameContext.dialogs.noMoneyDialog.open(1, info.enemyCount, null);
		}
		else
		{
			info.unlocked = true;
			unlockOverlay.setVisible(false);
			levelButtons[0].setTexture(TextureLibrary.getSprite("select"));

			// Gold is deducted only when saveLevel returns true, and the unlock and textures above
			// are applied before that check.
			if (DataStore.saveLevel(info))
			{
				PlayerProfile.addGold(-info.enemyCount);
			}
		}
	}

	public void updatePreview(int chapter)
	{
		LevelInfo info = LevelData.levels[chapter];

		Sprite image = (Sprite) itemScene.getChild(2);
		image.setTexture(TextureLibrary.getSprite(LevelStrings.levelNames[chapter]));
		image.setPosition(320, 385);
		// For an unlocked chapter the overlay text keeps its previous texture.
		if (info.unlocked == false)
		{
			Sprite unlockTip = (Sprite) unlockOverlay
					.getChild(3);
			unlockTip.setTexture(TextureLibrary.getSprite(LevelStrings.levelUnlockTexts[chapter]));
		}
	}

	public void updateTip(int chapter)
	{
		Sprite image = (Sprite) itemScene.getChild(4);
		image.setTexture(TextureLibrary.getSprite(LevelStrings.levelTexts[chapter]));
	}

	/**
	 * Requires 1 ≤ progress ≤ 21 and stars, maxWaves ≤ 21, since each one indexes the 21
	 * levelButtons.
	 */
	void updateLevelButtons(int chapter)
	{
		LevelInfo info = LevelData.levels[chapter];
		if (chapter == 4)
		{
			// chapter 4 only shows the first level button, labelled "!"
			BitmapText text = (BitmapText) itemScene.getChild(100).getChild(1);
			text.setText("!");
			if (labelShifted == false)
			{
				// The +5 cancels the -5 that the one-digit label got at build time.
				text.translate(5, 0);
				labelShifted = true;
			}

			for (int i = 101; i < 121; i++)
			{
				itemScene.getChild(i).setVisible(false);
			}
		}
		else
		{
			BitmapText text = (BitmapText) itemScene.getChild(100).getChild(1);
			text.setText("1");
			if (labelShifted == true)
			{
				text.translate(-5, 0);
				labelShifted = false;
			}
			for (int i = 101; i < 121; i++)
			{
				itemScene.getChild(i).setVisible(true);
			}
		}

		if (info.unlocked == false)
		{
			// Only the first maxWaves buttons are reset, and later ones keep their earlier
			// texture.
			for (int i = 0; i < info.maxWaves; i++)
			{
				levelButtons[i].setTexture(TextureLibrary.getSprite("locked"));
			}
			unlockOverlay.setVisible(true);
		}
		else
		{
			unlockOverlay.setVisible(false);

			// For maxWaves 21, stars 4 and progress 5, buttons 0-3 end unlocked, button 4 select
			// and buttons 5-20 locked.
			for (int i = 0; i < info.maxWaves; i++)
			{
				levelButtons[i].setTexture(TextureLibrary.getSprite("locked"));
			}

			for (int i = 0; i < info.stars; i++)
			{
				levelButtons[i].setTexture(TextureLibrary.getSprite("unlocked"));
			}

			levelButtons[info.progress - 1].setTexture(TextureLibrary.getSprite("select"));
		}
	}

	private void buildChapters()
	{
		// Chapters 0-2 fill page 0 and chapters 3-4 fill page 1, each in one of three vertical
		// slots.
		scroller = new PagedScroller(2);

		float[] beginPos =
		{ 108, 0, -108, };
		for (int i = 0; i < 5; i++)
		{
			int pageIndex = i / 3;
			int panelIndex = i % 3;

			// This local shadows the scene field, and the name refers to the field again at
			// addChild below, outside the loop.
			Node scene = new Node();

			Sprite background = scene.addSprite(
					TextureLibrary.getSprite(LevelStrings.levelBgNames[i]), 0);
			background.setOnClickListener(new ChapterSelectClick(this, i));

			Sprite mark = scene.addSprite(
					TextureLibrary.getSprite("selected_item"), 2);
			if (i != 0)
			{
				mark.setVisible(false);
			}

			Sprite label = scene.addSprite(TextureLibrary
					.getSprite(LevelStrings.levelNames[i]));
			// Shifts the label left by half the width gap to the background, so a 200-wide
			// background and an 80-wide label give -60.
			label.translate(-(background.getWidth() / 2 - label.getWidth() / 2), -35);

			float difficultyScale = LevelData.difficultyScales[i];

			Sprite hardIcon = null;
			// Scales are matched within 0.1, and a scale near none of 1.5, 2 or 2.5 gets no badge.
			if (Math.abs(difficultyScale - 1.5f) < 0.1f)
			{
				hardIcon = scene.addSprite(TextureLibrary.getSprite("c_150_tip"));
			}
			else if (Math.abs(difficultyScale - 2f) < 0.1f)
			{
				hardIcon = scene.addSprite(TextureLibrary.getSprite("c_200_tip"));
			}
			else if (Math.abs(difficultyScale - 2.5f) < 0.1f)
			{
				hardIcon = scene.addSprite(TextureLibrary.getSprite("c_250_tip"));
			}

			if (hardIcon != null)
			{
				hardIcon.translate(47, -11);
				hardIcon.setRotation(30);
			}

			scroller.setPageContent(pageIndex, scene);
			scene.translate(0, beginPos[panelIndex]);
			chapterPanels.add(scene);
		}

		scroller.setListener(new PagedScroller.PageChangeListener()
		{
			@Override
			public void onPageChanged()
			{
				// The texture and scrolledUp change only on reaching the first or last page.
				if (scroller.isLastPage())
				{
					toggleButton.setTexture(TextureLibrary.getSprite("up"));
					scrolledUp = true;
				}
				else if (scroller.isFirstPage())
				{
					toggleButton.setTexture(TextureLibrary.getSprite("down"));
					scrolledUp = false;
				}
			}
		});

		scene.addChild(scroller);
		scroller.setClipRect(33, 61, 269, 371);
		scroller.setPosition(33, 61);
	}

	/**
	 * An index outside 0-4 hides every mark.
	 */
	void highlightChapter(int index)
	{
		for (int i = 0; i < chapterPanels.size(); i++)
		{
			Sprite mark = (Sprite) chapterPanels
					.get(i).getChild(2);
			if (i != index)
			{
				mark.setVisible(false);
			}
			else
			{
				mark.setVisible(true);
			}
		}
	}

	public void slideIn()
	{
		// Scroller x goes from -240 to 151 and itemScene x from 1007 to 427, each in one segment
		// of 8, so both arrive together.
		Animator.getInstance().animateMove(scroller, new int[]
		{ 8 }, new float[]
		{ -240, 216, 151, 216, });
		Animator.getInstance().animateMove(itemScene, new int[]
		{ 8 }, new float[]
		{ 1007, 240, 427, 240, });
		scene.setTouchable(false);
		// Only the scroller's end is watched, and touch and menu switching return when it
		// finishes.
		scroller.setAnimationListener(new AnimationListener()
		{

			@Override
			public void onAnimationEnd()
			{
				GameContext.panelController.menuBar.switchAllowed = true;
				scene.setTouchable(true);
			}
		});
	}

	public void slideOut()
	{
		Animator.getInstance().animateMove(scroller, new int[]
		{ 8 }, new float[]
		{ 151, 216, -240, 216, });
		Animator.getInstance().animateMove(itemScene, new int[]
		{ 8 }, new float[]
		{ 427, 240, 1007, 240, });
		// Touch stays off after sliding out, and slideIn's end handler turns it back on.
		scene.setTouchable(false);
		scroller.setAnimationListener(new AnimationListener()
		{

			@Override
			public void onAnimationEnd()
			{
				GameContext.panelController.menuBar.applyState(true);
				scene.setVisible(false);
			}
		});
	}
}
