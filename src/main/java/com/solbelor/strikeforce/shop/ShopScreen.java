/*
 * Builds and runs the shop screen: a hidden node tree with a currency bar, three tabs (bank,
 * items, packs), purchase tiles, a gift card button and a feedback mail button. The constructor
 * creates every sprite and wires its touch listeners, and tab clicks then decide which child group
 * is visible, with showBankTab as the default view. Gold tiles go through buyGold, which hands a
 * PayOrder to the activity's purchase manager. The other buttons open the purchase dialog with a
 * gold cost and an item id, and buyItem spends gold on the profile, saves and redraws the labels.
 * Labels are looked up again by the child ids given when they were added, so those ids and the
 * refresh methods must stay in step.
 */
package com.solbelor.strikeforce.shop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.event.touch.PressListener;
import com.solbelor.glengine3d.core.event.touch.ReleaseListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.pay.PayOrder;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.billing.PurchaseListener;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.texture.TextureLibrary;

import java.text.MessageFormat;

/**
 * Keeps references to the shop's nodes so tab switches, purchases and first-purchase changes can
 * reach them after construction; the constructor leaves root hidden and nothing in this class
 * makes it visible.
 */
public final class ShopScreen {
	private GameActivity activity;
	/**
	 * Parent of every shop node, so fading or hiding it affects the whole screen;
	 * refreshItemCounts and showBankTab do nothing while it is null.
	 */
	public Node root;
	/**
	 * Holds the currency bar; its cash and gold labels are children with ids 1 and 2.
	 */
	private Node moneyGroup;
	private Sprite bankTab;
	private Sprite itemsTab;
	private Sprite packsTab;
	/**
	 * After any tab action exactly one of bankGroup, itemsGroup and packsGroup is visible;
	 * boostGroup holds the medkit and airstrike counts and is visible only with items or packs.
	 */
	private Node bankGroup;
	private Node itemsGroup;
	private Node packsGroup;
	private Node boostGroup;
	/**
	 * Gold tiles; tile n passes n to buyGold.
	 */
	Sprite goldItem0;
	Sprite goldItem1;
	Sprite goldItem2;
	Sprite goldItem3;
	/**
	 * These three are children of goldItem0 and are kept as fields because hideFirstPurchaseTips
	 * changes them later.
	 */
	Sprite goldAmountLabel;
	Sprite recommendBadge;
	Sprite priceTip;
	private Sprite giftCardButton;
	private Sprite phoneNumberLabel;
	private Sprite feedbackButton;

	// Device details placed into the body of feedback mails.
	public static String getDeviceInfo() {
		// Stays empty if any lookup below throws, so callers get a non-null string either way.
		String info = "";
		try {
			Context ctx = GameActivity.instance;
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			// Each value goes on its own line and a fixed trailing line follows; the version name
			// comes from this app's own package entry.
			info = "OS:Android\nDevice:" + Build.MODEL + "\nOS Version:" + Build.VERSION.RELEASE + "\nLanguage:" + ctx.getResources().getConfiguration().locale.getLanguage() + "\nVersion:" + pi.versionName + "\n----亲，上面内容不要删除----\n";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Removes the first-purchase marks from the first gold tile: it hides the tip and the badge,
	 * swaps the amount texture and moves that label from (369, 281) to (361, 285). It uses sprites
	 * created in the constructor, which calls it at the end when GameConfig reports the bonus as
	 * used.
	 */
	public void hideFirstPurchaseTips() {
		priceTip.setVisible(false);
		recommendBadge.setVisible(false);
		goldAmountLabel.setTexture(TextureLibrary.getSprite("c_shop_8"));
		goldAmountLabel.setLeftCenter(361f, 285f);
	}

	/**
	 * Builds the whole tree once, under a new child of parent. Several listeners refer to fields
	 * such as bankGroup that are assigned further down. That works because they run only on touch,
	 * after the constructor returns; anything called during construction must come after the
	 * fields it uses.
	 */
	public ShopScreen(Node parent, GameActivity activity) {
		this.activity = activity;
		root = parent.createChild();
		root.addSprite(TextureLibrary.getSprite("overmenubg_0"));
		root.setVisible(false);
		moneyGroup = root.createChild();
		Sprite moneyBG = moneyGroup.addSprite(TextureLibrary.getSprite("shop_moneybar"));
		Sprite cashIcon = moneyGroup.addSprite(TextureLibrary.getSprite("cash"));
		Sprite goldIcon = moneyGroup.addSprite(TextureLibrary.getSprite("gold"));
		Sprite addMore = moneyGroup.addSprite(TextureLibrary.getSprite("shop_addmore"));
		// Money labels only need digit glyphs because refreshMoneyLabels writes plain numbers.
		BitmapText cashAmount = new BitmapText(TextureLibrary.getSprites("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), "0123456789");
		BitmapText goldAmount = new BitmapText(TextureLibrary.getSprites("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), "0123456789");
		moneyBG.setOnPressListener(new PressListener() {
			public void onPress() {
				moneyBG.setTexture(TextureLibrary.getSprite("shop_moneybar_on"));
			}
		});
		moneyBG.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				moneyBG.setTexture(TextureLibrary.getSprite("shop_moneybar"));
			}
		});
        
		moneyBG.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.clickSoundId);
				// A tap on the currency bar jumps to the bank tab; if the bank is already showing,
				// only the click sound plays.
				if (!bankGroup.isVisible()) { 
					showBankTab(); 
				}
			}
		});
		// Ids 1 and 2 are how refreshMoneyLabels finds these labels. Changing either id breaks the
		// lookup and the BitmapText cast there.
		moneyGroup.addChild(cashAmount, 1);
		moneyGroup.addChild(goldAmount, 2);
		moneyBG.setPosition(27f, 371f);
		cashIcon.setPosition(30f, 375f);
		cashAmount.setPosition(120f, 395f);
		goldIcon.setPosition(220f, 365f);
		goldAmount.setPosition(310f, 395f);
		addMore.setPosition(390f, 375f);

		Sprite backButton = root.addSprite(TextureLibrary.getSprite("shop_back"));
		backButton.setOnPressListener(new PressListener() {
			public void onPress() {
				backButton.setTexture(TextureLibrary.getSprite("shop_back_on"));
			}
		});
		backButton.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				backButton.setTexture(TextureLibrary.getSprite("shop_back"));
			}
		});
		backButton.setOnClickListener(new ClickListener() {
			public void onClick() {
				// Touch on the shop is turned off before the fade starts, so further taps can't
				// start a second fade; touch on the title root comes back only when its fade ends.
				root.setTouchable(false);
				SoundEffects.playSound(SoundEffects.clickSoundId);
				GameContext.menus.titleScene.root.setVisible(true);
				GameContext.panelController.menuBar.refreshCurrency();
				// Fade the shop out and the main menu in.
				Animator.getInstance().animateColor(root, new int[] { 10 }, new float[][] { { 1f, 1f, 1f, 1f }, { 1f, 1f, 1f, 0f } });
				Animator.getInstance().animateColor(GameContext.menus.titleScene.root, new int[] { 10 }, new float[][] { { 1f, 1f, 1f, 0f }, { 1f, 1f, 1f, 1f } });
				// The end listener is on the title root, so the shop is hidden and the state and
				// music are set only once the menu has finished fading in.
				GameContext.menus.titleScene.root.setAnimationListener(new AnimationListener() {
					public void onAnimationEnd() {
						root.setVisible(false);
						GameConfig.state = 0;
						MusicPlayer.playLevelMusic(99);
						GameContext.menus.titleScene.root.setTouchable(true);
					}
				});
			}
		});
		backButton.setPosition(678f, 45f);
		bankTab = root.addSprite(TextureLibrary.getSprite("shop_btn_bank"));
		itemsTab = root.addSprite(TextureLibrary.getSprite("shop_btn_items"));
		packsTab = root.addSprite(TextureLibrary.getSprite("shop_btn_packs"));
		bankTab.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				showBankTab();
			}
		});
		// Items and packs both show boostGroup, so the medkit and airstrike counts stay on screen
		// under either tab.
		itemsTab.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				bankTab.setTexture(TextureLibrary.getSprite("shop_btn_bank"));
				itemsTab.setTexture(TextureLibrary.getSprite("shop_btn_items_on"));
				packsTab.setTexture(TextureLibrary.getSprite("shop_btn_packs"));
				bankGroup.setVisible(false);
				itemsGroup.setVisible(true);
				packsGroup.setVisible(false);
				boostGroup.setVisible(true);
			}
		});
		packsTab.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				bankTab.setTexture(TextureLibrary.getSprite("shop_btn_bank"));
				itemsTab.setTexture(TextureLibrary.getSprite("shop_btn_items"));
				packsTab.setTexture(TextureLibrary.getSprite("shop_btn_packs_on"));
				bankGroup.setVisible(false);
				itemsGroup.setVisible(false);
				packsGroup.setVisible(true);
				boostGroup.setVisible(true);
			}
		});
		// Tabs stack on the rows y = 272, 185 and 97, the same rows that the tiles in each group
		// use.
		bankTab.setPosition(27f, 272f);
		itemsTab.setPosition(27f, 185f);
		packsTab.setPosition(27f, 97f);
		bankGroup = root.createChild();
		itemsGroup = root.createChild();
		packsGroup = root.createChild();
		// boostGroup's icons sit on the y = 97 row, where the bank tab's cash buttons also sit,
		// which is why showBankTab hides it.
		boostGroup = root.createChild();
		goldItem0 = bankGroup.addSprite(TextureLibrary.getSprite("crk_shop_item_bg"));
		goldItem1 = bankGroup.addSprite(TextureLibrary.getSprite("crk_shop_item_bg"));
		goldItem2 = bankGroup.addSprite(TextureLibrary.getSprite("crk_shop_item_bg"));
		goldItem3 = bankGroup.addSprite(TextureLibrary.getSprite("crk_shop_item_bg"));
		Sprite cash1000Button = bankGroup.addSprite(TextureLibrary.getSprite("bank_cash_1000"));
		Sprite cash10000Button = bankGroup.addSprite(TextureLibrary.getSprite("bank_cash_10000"));
		Sprite medkit3Button = itemsGroup.addSprite(TextureLibrary.getSprite("item_medkit_3"));
		Sprite medkit10Button = itemsGroup.addSprite(TextureLibrary.getSprite("item_medkit_10"));
		Sprite air3Button = itemsGroup.addSprite(TextureLibrary.getSprite("item_air_3"));
		Sprite air10Button = itemsGroup.addSprite(TextureLibrary.getSprite("item_air_10"));
		Sprite pack3Button = packsGroup.addSprite(TextureLibrary.getSprite("pack_3"));
		Sprite pack10Button = packsGroup.addSprite(TextureLibrary.getSprite("pack_10"));
		goldItem0.setPosition(176f, 272f);
		goldItem1.setPosition(515f, 272f);
		goldItem2.setPosition(176f, 185f);
		goldItem3.setPosition(515f, 185f);
		cash1000Button.setPosition(176f, 97f);
		cash10000Button.setPosition(515f, 97f);
		medkit3Button.setPosition(176f, 272f);
		medkit10Button.setPosition(515f, 272f);
		air3Button.setPosition(176f, 185f);
		air10Button.setPosition(515f, 185f);
		pack3Button.setPosition(176f, 272f);
		pack10Button.setPosition(176f, 185f);
		Sprite medkitIcon = boostGroup.addSprite(TextureLibrary.getSprite("medkit"));
		Sprite airstrikeIcon = boostGroup.addSprite(TextureLibrary.getSprite("airstrike"));
		// Count labels include X and space glyphs because refreshItemCounts writes text such as "X
		// 3"; a character outside this set has no glyph.
		BitmapText medkitAmount = new BitmapText(TextureLibrary.getSprites("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "str_space"), "0123456789X ");
		BitmapText airAmount = new BitmapText(TextureLibrary.getSprites("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "str_space"), "0123456789X ");
		// refreshItemCounts reads these labels back by ids 11 and 22 and casts them, so changing
		// either id breaks that lookup.
		boostGroup.addChild(medkitAmount, 11);
		boostGroup.addChild(airAmount, 22);
		medkitIcon.setScale(0.6f);
		airstrikeIcon.setScale(0.6f);
		medkitIcon.setPosition(176f, 97f);
		airstrikeIcon.setPosition(358f, 97f);
		medkitAmount.setPosition(245f, 117f);
		airAmount.setPosition(460f, 117f);
		// Each tile moves by (2, -2) on press and by (-2, 2) on release; the two offsets must
		// cancel, or the tile drifts a little with every tap.
		goldItem0.setOnPressListener(new PressListener() {
			public void onPress() {
				goldItem0.translate(2f, -2f);
			}
		});
		goldItem0.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				goldItem0.translate(-2f, 2f);
			}
		});
		goldItem1.setOnPressListener(new PressListener() {
			public void onPress() {
				goldItem1.translate(2f, -2f);
			}
		});
		goldItem1.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				goldItem1.translate(-2f, 2f);
			}
		});
		goldItem2.setOnPressListener(new PressListener() {
			public void onPress() {
				goldItem2.translate(2f, -2f);
			}
		});
		goldItem2.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				goldItem2.translate(-2f, 2f);
			}
		});
		goldItem3.setOnPressListener(new PressListener() {
			public void onPress() {
				goldItem3.translate(2f, -2f);
			}
		});
		goldItem3.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				goldItem3.translate(-2f, 2f);
			}
		});
		cash1000Button.setOnPressListener(new PressListener() {
			public void onPress() {
				cash1000Button.translate(2f, -2f);
			}
		});
		cash1000Button.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				cash1000Button.translate(-2f, 2f);
			}
		});
		cash10000Button.setOnPressListener(new PressListener() {
			public void onPress() {
				cash10000Button.translate(2f, -2f);
			}
		});
		cash10000Button.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				cash10000Button.translate(-2f, 2f);
			}
		});
		medkit3Button.setOnPressListener(new PressListener() {
			public void onPress() {
				medkit3Button.translate(2f, -2f);
			}
		});
		medkit3Button.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				medkit3Button.translate(-2f, 2f);
			}
		});
		medkit10Button.setOnPressListener(new PressListener() {
			public void onPress() {
				medkit10Button.translate(2f, -2f);
			}
		});
		medkit10Button.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				medkit10Button.translate(-2f, 2f);
			}
		});
		air3Button.setOnPressListener(new PressListener() {
			public void onPress() {
				air3Button.translate(2f, -2f);
			}
		});
		air3Button.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				air3Button.translate(-2f, 2f);
			}
		});
		air10Button.setOnPressListener(new PressListener() {
			public void onPress() {
				air10Button.translate(2f, -2f);
			}
		});
		air10Button.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				air10Button.translate(-2f, 2f);
			}
		});
		pack3Button.setOnPressListener(new PressListener() {
			public void onPress() {
				pack3Button.translate(2f, -2f);
			}
		});
		pack3Button.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				pack3Button.translate(-2f, 2f);
			}
		});
		pack10Button.setOnPressListener(new PressListener() {
			public void onPress() {
				pack10Button.translate(2f, -2f);
			}
		});
		pack10Button.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				pack10Button.translate(-2f, 2f);
			}
		});
		// The index goes straight into StoreConfig arrays in buyGold, so tiles 0 to 3 need entries
		// at those positions.
		goldItem0.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				buyGold(0);
			}
		});
		goldItem1.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				buyGold(1);
			}
		});
		goldItem2.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				buyGold(2);
			}
		});
		goldItem3.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				buyGold(3);
			}
		});
		// Arguments after the dialog kind: gold cost, then the item id handled by buyItem.
		cash1000Button.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				// Each cost passed here equals what buyItem deducts for the same id (2 for 100, 18
				// for 101, up to 51 for 107); change both together.
				GameContext.dialogs.purchase.open(3, 101, 2, 100);
			}
		});
		cash10000Button.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				GameContext.dialogs.purchase.open(3, 101, 18, 101);
			}
		});
		medkit3Button.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				GameContext.dialogs.purchase.open(3, 101, 9, 102);
			}
		});
		medkit10Button.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				GameContext.dialogs.purchase.open(3, 101, 24, 103);
			}
		});
		air3Button.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				GameContext.dialogs.purchase.open(3, 101, 15, 104);
			}
		});
		air10Button.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				GameContext.dialogs.purchase.open(3, 101, 40, 105);
			}
		});
		pack3Button.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				GameContext.dialogs.purchase.open(3, 101, 19, 106);
			}
		});
		pack10Button.setOnClickListener(new ClickListener() {
			public void onClick() {
				SoundEffects.playSound(SoundEffects.tabSoundId);
				GameContext.dialogs.purchase.open(3, 101, 51, 107);
			}
		});
		// Only the first tile's amount label, badge and tip are stored in fields; the other tiles'
		// decorations are locals that are never changed after this.
		Sprite gold0 = new Sprite(TextureLibrary.getSprite("gold"));
		goldAmountLabel = new Sprite(TextureLibrary.getSprite("c_shop_8"));
		recommendBadge = new Sprite(TextureLibrary.getSprite("c_recommand"));
		priceTip = new Sprite(TextureLibrary.getSprite("c_price_2_tip"));
		Sprite priceLabel0 = new Sprite(TextureLibrary.getSprite("c_price_2"));
		goldItem0.addChild(gold0);
		goldItem0.addChild(goldAmountLabel);
		goldItem0.addChild(recommendBadge);
		goldItem0.addChild(priceTip);
		goldItem0.addChild(priceLabel0);
		gold0.setScale(0.8f);
		gold0.setPosition(196f, 285f);
		goldAmountLabel.setLeftCenter(369f, 281f);
		recommendBadge.setCenter(428f, 342f);
		// Each tile's price tip gets the same -45 degree rotation before it is centred.
		priceTip.setRotation(-45f);
		priceTip.setCenter(370f, 326f);
		priceLabel0.setLeftCenter(480f, 283f);
		Sprite gold1 = new Sprite(TextureLibrary.getSprite("gold"));
		Sprite amountLabel1 = new Sprite(TextureLibrary.getSprite("c_shop_20"));
		Sprite priceLabel1 = new Sprite(TextureLibrary.getSprite("c_price_5"));
		goldItem1.addChild(gold1);
		goldItem1.addChild(amountLabel1);
		goldItem1.addChild(priceLabel1);
		gold1.setScale(0.8f);
		gold1.setPosition(536f, 285f);
		amountLabel1.setLeftCenter(708f, 281f);
		priceLabel1.setLeftCenter(821f, 283f);
		Sprite gold2 = new Sprite(TextureLibrary.getSprite("gold"));
		Sprite amountLabel2 = new Sprite(TextureLibrary.getSprite("c_shop_60"));
		Sprite priceLabel2 = new Sprite(TextureLibrary.getSprite("c_price_15"));
		Sprite priceTip2 = new Sprite(TextureLibrary.getSprite("c_price_15_tip"));
		goldItem2.addChild(gold2);
		goldItem2.addChild(amountLabel2);
		goldItem2.addChild(priceLabel2);
		goldItem2.addChild(priceTip2);
		gold2.setScale(0.8f);
		gold2.setPosition(196f, 200f);
		amountLabel2.setLeftCenter(369f, 195f);
		priceLabel2.setLeftCenter(480f, 197f);
		priceTip2.setRotation(-45f);
		priceTip2.setCenter(371f, 239f);
		Sprite gold3 = new Sprite(TextureLibrary.getSprite("gold_big"));
		Sprite amountLabel3 = new Sprite(TextureLibrary.getSprite("c_shop_200"));
		Sprite priceLabel3 = new Sprite(TextureLibrary.getSprite("c_price_30"));
		Sprite recommendBadge3 = new Sprite(TextureLibrary.getSprite("c_recommand"));
		Sprite priceTip3 = new Sprite(TextureLibrary.getSprite("c_price_30_tip"));
		goldItem3.addChild(gold3);
		goldItem3.addChild(amountLabel3);
		goldItem3.addChild(priceLabel3);
		goldItem3.addChild(recommendBadge3);
		goldItem3.addChild(priceTip3);
		gold3.setScale(0.62f);
		gold3.setPosition(530f, 195f);
		amountLabel3.setLeftCenter(708f, 194f);
		recommendBadge3.setCenter(765f, 255f);
		priceLabel3.setLeftCenter(829f, 198f);
		priceTip3.setRotation(-45f);
		priceTip3.setCenter(710f, 239f);
		// Must run after the tabs and groups exist because showBankTab uses them; this makes the
		// bank the tab shown first.
		showBankTab();
		giftCardButton = new Sprite(TextureLibrary.getSprite("c_giftcard"));
		root.addChild(giftCardButton);
		giftCardButton.setPosition(660f, 368f);
		giftCardButton.setOnClickListener(new ClickListener() {
			public void onClick() {
				GameActivity.showGiftInput();
			}
		});
		phoneNumberLabel = new Sprite(TextureLibrary.getSprite("c_phonenumber"));
		root.addChild(phoneNumberLabel);
		phoneNumberLabel.setCenter(275f, 67f);
		feedbackButton = new Sprite(TextureLibrary.getSprite("c_feedback"));
		root.addChild(feedbackButton);
		feedbackButton.setTopLeft(25f, 87f);
		feedbackButton.setOnClickListener(new ClickListener() {
			public void onClick() {
				try {
					// ACTION_SENDTO with a mailto: URI is handled by mail apps; the subject and
					// body go in as extras, with getDeviceInfo's text as the body.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
					emailIntent.setData(Uri.parse("mailto:support@mail.example"));
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "战争之王 反馈");
					emailIntent.putExtra(Intent.EXTRA_TEXT, getDeviceInfo());
					GameActivity.instance.startActivity(emailIntent);
				} catch (Exception ex) {
				}
			}
		});
		feedbackButton.setOnPressListener(new PressListener() {
			public void onPress() {
				feedbackButton.translate(2f, -2f);
			}
		});
		feedbackButton.setOnReleaseListener(new ReleaseListener() {
			public void onRelease() {
				feedbackButton.translate(-2f, 2f);
			}
		});
		// Checked last, so the first tile's sprites exist by the time they may be hidden.
		if (GameConfig.isFirstBuyBonusUsed()) {
			hideFirstPurchaseTips();
		}
	}

	/**
	 * Starts a purchase through the activity's purchase manager for tile index 0 to 3. Both
	 * entries of StoreConfig.tierRewards[index] fill the formatted title and description and also
	 * go into status and amount, productIds[index] becomes the payload, and quantity carries the
	 * index itself. An index outside the arrays throws before any order is made.
	 */
	public void buyGold(int index) {
		PayOrder order = new PayOrder();
		order.productId = activity.getPackageName();
		order.orderNo = MessageFormat.format(activity.getString(R.string.buy_gold_title), StoreConfig.tierRewards[index][0]);
		order.currency = MessageFormat.format(activity.getString(R.string.buy_gold_desc), StoreConfig.tierRewards[index][0], StoreConfig.tierRewards[index][1]);
		order.status = StoreConfig.tierRewards[index][0];
		order.amount = StoreConfig.tierRewards[index][1];
		order.quantity = index;
		order.payload = StoreConfig.productIds[index];
		// Stored in a static before the order starts; only one tier index is held at a time, so a
		// later buyGold replaces it.
		PurchaseListener.purchaseIndex = index;
		activity.purchaseManager.orderItem(order);
	}

	/**
	 * Redraws cash, gold and both boost counts from PlayerProfile. For example, bloodBoxNum 3 and
	 * callNum 10 give "X 3" and "X 10".
	 */
	public void refreshItemCounts() {
		if (root != null) {
			refreshMoneyLabels();
			((BitmapText) boostGroup.getChild(11)).setText("X " + PlayerProfile.bloodBoxNum);
			((BitmapText) boostGroup.getChild(22)).setText("X " + PlayerProfile.callNum);
		}
	}

	/**
	 * The casts rely on the children at ids 1 and 2 being the BitmapTexts the constructor added.
	 */
	private void refreshMoneyLabels() {
		((BitmapText) moneyGroup.getChild(1)).setText("" + PlayerProfile.cash);
		((BitmapText) moneyGroup.getChild(2)).setText("" + PlayerProfile.gold);
	}

	/**
	 * Sets the bank button to its on texture and the other two to their off textures, shows only
	 * bankGroup, and hides boostGroup because it would overlap the cash buttons.
	 */
	public void showBankTab() {
		if (root != null) {
			bankTab.setTexture(TextureLibrary.getSprite("shop_btn_bank_on"));
			itemsTab.setTexture(TextureLibrary.getSprite("shop_btn_items"));
			packsTab.setTexture(TextureLibrary.getSprite("shop_btn_packs"));
			bankGroup.setVisible(true);
			itemsGroup.setVisible(false);
			packsGroup.setVisible(false);
			boostGroup.setVisible(false);
		}
	}

	/**
	 * Applies a gold-priced item by id 100 to 107; any other id does nothing. Each case first
	 * checks the balance, and if gold is short it opens noMoneyDialog with the cost and leaves the
	 * profile untouched. Otherwise it deducts, credits, saves and redraws. Example: with 20 gold,
	 * id 103 (cost 24) only opens the dialog; with 30 gold it leaves 6 and adds 10 to bloodBoxNum.
	 */
	public void buyItem(int index) {
		switch (index) {
			case 100 :
				if (PlayerProfile.gold < 2) {
					GameContext.dialogs.noMoneyDialog.open(1, 2,null);
					break;
				}

				// Ids 100 and 101 change only cash and gold, so refreshMoneyLabels is enough here;
				// the item cases use refreshItemCounts, which also redraws the money labels.
				PlayerProfile.gold -= 2;
				PlayerProfile.cash += 1000;
				DataStore.save();
				refreshMoneyLabels();
				break;
			case 101 :
				if (PlayerProfile.gold < 18) {
					GameContext.dialogs.noMoneyDialog.open(1, 18,null);
					break;
				}

				PlayerProfile.gold -= 18;
				PlayerProfile.cash += 10000;
				DataStore.save();
				refreshMoneyLabels();
				break;
			case 102 :
				if (PlayerProfile.gold < 9) {
					GameContext.dialogs.noMoneyDialog.open(1, 9,null);
					break;
				}

				PlayerProfile.gold -= 9;
				// Ids 102 and 103 raise bloodBoxNum, 104 and 105 raise callNum; the 3-pack and
				// 10-pack of each differ only in price and amount.
				PlayerProfile.bloodBoxNum += 3;
				DataStore.save();
				refreshItemCounts();
				break;
			case 103 :
				if (PlayerProfile.gold < 24) {
					GameContext.dialogs.noMoneyDialog.open(1, 24,null);
					break;
				}

				PlayerProfile.gold -= 24;
				PlayerProfile.bloodBoxNum += 10;
				DataStore.save();
				refreshItemCounts();
				break;
			case 104 :
				if (PlayerProfile.gold < 15) {
					GameContext.dialogs.noMoneyDialog.open(1, 15,null);
					break;
				}

				PlayerProfile.gold -= 15;
				PlayerProfile.callNum += 3;
				DataStore.save();
				refreshItemCounts();
				break;
			case 105 :
				if (PlayerProfile.gold < 40) {
					GameContext.dialogs.noMoneyDialog.open(1, 40,null);
					break;
				}
				PlayerProfile.gold -= 40;
				PlayerProfile.callNum += 10;
				DataStore.save();
				refreshItemCounts();
				break;
			case 106 :
				if (PlayerProfile.gold < 19) {
					GameContext.dialogs.noMoneyDialog.open(1, 19,null);
					break;
				}
				// Packs add to both counts: id 106 gives 3 of each for 19 gold, and 107 gives 10
				// of each for 51 gold.
				PlayerProfile.gold -= 19;
				PlayerProfile.bloodBoxNum += 3;
				PlayerProfile.callNum += 3;
				DataStore.save();
				refreshItemCounts();
				break;
			case 107 :
				if (PlayerProfile.gold < 51) {
					GameContext.dialogs.noMoneyDialog.open(1, 51,null);
					break;
				}
				PlayerProfile.gold -= 51;
				PlayerProfile.bloodBoxNum += 10;
				PlayerProfile.callNum += 10;
				DataStore.save();
				refreshItemCounts();
				break;
		}
	}
}
