/*
 * Builds and runs a modal gift-offer panel in the engine's scene graph. The constructor loads
 * every sprite and puts them under one root node, in two groups, one for offer 3 and one for offer
 * 6. It then positions them and wires the touch handlers. The two static methods choose which
 * offer applies from tutorial state and weapon locks, and getPendingGiftType is also capped by
 * openCount. showGift keeps openings at least 20 seconds apart, shows the matching group, runs the
 * open callback and stores the close callback; hideGift runs that callback once and hides the
 * root. The get button hides the panel and places a purchase order whose fields come from the
 * giftType set by the last accepted showGift.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.event.touch.PressListener;
import com.solbelor.glengine3d.core.event.touch.ReleaseListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.billing.PurchaseListener;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.pay.PayOrder;

import java.text.MessageFormat;

/**
 * Gift shop UI panel showing promotional gift offers.
 */
public final class GiftShopPanel {
    /**
     * Counts showGift calls that got past the cooldown, shared by every instance;
     * getPendingGiftType stops offering once it reaches 2, and nothing here lowers it.
     */
    static int openCount;
    private Sprite background;
    private Sprite innerBackground;
    private Sprite closeButton;
    /**
     * Millisecond time of the last accepted showGift; starting at 0 makes the first call pass the
     * 20-second check, since the current time minus 0 is far above 20000.
     */
    private long lastOpenTime;
    /**
     * Offer chosen by the last accepted showGift; the get-button click and hideGift both branch on
     * it, and -1 matches neither branch.
     */
    int giftType = -1;
    public Node root = new Node();
    private Sprite getButton;
    private Sprite haohuaTitle;
    private Sprite smallTexture3;
    private Sprite gunBox;
    private Sprite akImage;
    private Sprite accessoryBox;
    private Sprite stockImage;
    private Sprite haohuaStock;
    private Sprite accessoryBox2;
    private Sprite scopeImage;
    private Sprite aimImage;
    private Sprite accessoryBox3;
    private Sprite cartImage;
    private Sprite clipImage;
    private Sprite itemBox;
    private Sprite goldImage;
    private Sprite haohua50;
    private Sprite haohuaGold;
    private Sprite itemBox2;
    private Sprite airstrikeImage;
    private Sprite haohua10;
    private Sprite haohuaAirstrike;
    private Sprite haohuaPrice;
    private Sprite jingjieTitle;
    private Sprite smallTexture7;
    private Sprite gunBox2;
    private Sprite jingjiePsg;
    private Sprite itemBox3;
    private Sprite goldImage2;
    private Sprite jingjie160;
    private Sprite haohuaGold2;
    private Sprite itemBox4;
    private Sprite airstrikeImage2;
    private Sprite haohua10b;
    private Sprite haohuaAirstrike2;
    private Sprite itemBox5;
    private Sprite jingjiePrice;
    private Sprite medkitImage;
    private Sprite jingjie5;
    private Sprite jingjieBlood;
    /**
     * Holds every sprite of offer 3, so showGift can switch the whole offer with one setVisible
     * call.
     */
    private Node haohuaGroup;
    /**
     * Holds every sprite of offer 6, switched as a unit just like haohuaGroup.
     */
    private Node jingjieGroup;
    /**
     * Stored by showGift and cleared by hideGift after running it, so a second hideGift does not
     * call it again.
     */
    private Callback<Integer> closeCallback;

    /**
     * Each Sprite comes from its own TextureLibrary lookup, so the boxes that share a texture name
     * are still separate nodes with their own positions.
     */
    public GiftShopPanel(final Node parent) {
        this.root.setVisible(true);
        parent.addChild(this.root);
        this.background = new Sprite(TextureLibrary.getSprite("bg"));
        this.innerBackground = new Sprite(TextureLibrary.getSprite("inner_shop_bg"));
        this.closeButton = new Sprite(TextureLibrary.getSprite("c_gift_close"));
        this.getButton = new Sprite(TextureLibrary.getSprite("c_haohua_get"));
        this.haohuaTitle = new Sprite(TextureLibrary.getSprite("c_haohua_title"));
        this.smallTexture3 = new Sprite(TextureLibrary.getSprite("3_smalltexture"));
        this.gunBox = new Sprite(TextureLibrary.getSprite("c_box_for_gun"));
        this.akImage = new Sprite(TextureLibrary.getSprite("c_haohua_ak"));
        this.accessoryBox = new Sprite(TextureLibrary.getSprite("c_box_for_accessory"));
        this.stockImage = new Sprite(TextureLibrary.getSprite("3_stock_1"));
        this.haohuaStock = new Sprite(TextureLibrary.getSprite("c_haohua_stock"));
        this.accessoryBox2 = new Sprite(TextureLibrary.getSprite("c_box_for_accessory"));
        this.aimImage = new Sprite(TextureLibrary.getSprite("c_haohua_aim"));
        this.scopeImage = new Sprite(TextureLibrary.getSprite("3_scope_1"));
        this.accessoryBox3 = new Sprite(TextureLibrary.getSprite("c_box_for_accessory"));
        this.cartImage = new Sprite(TextureLibrary.getSprite("3_cart_1"));
        this.clipImage = new Sprite(TextureLibrary.getSprite("c_haohua_clip"));
        this.itemBox = new Sprite(TextureLibrary.getSprite("c_box_for_item"));
        this.goldImage = new Sprite(TextureLibrary.getSprite("gold"));
        this.haohua50 = new Sprite(TextureLibrary.getSprite("c_haohua_50"));
        this.haohuaGold = new Sprite(TextureLibrary.getSprite("c_haohua_gold"));
        this.itemBox2 = new Sprite(TextureLibrary.getSprite("c_box_for_item"));
        this.airstrikeImage = new Sprite(TextureLibrary.getSprite("airstrike"));
        this.haohua10 = new Sprite(TextureLibrary.getSprite("c_haohua_10"));
        this.haohuaAirstrike = new Sprite(TextureLibrary.getSprite("c_haohua_airstrike"));
        this.haohuaPrice = new Sprite(TextureLibrary.getSprite("c_haohua_price"));
        this.jingjieTitle = new Sprite(TextureLibrary.getSprite("c_jingjie_title"));
        this.smallTexture7 = new Sprite(TextureLibrary.getSprite("7_smalltexture"));
        this.gunBox2 = new Sprite(TextureLibrary.getSprite("c_box_for_gun"));
        this.jingjiePsg = new Sprite(TextureLibrary.getSprite("c_jingjie_psg"));
        this.itemBox3 = new Sprite(TextureLibrary.getSprite("c_box_for_item"));
        this.goldImage2 = new Sprite(TextureLibrary.getSprite("gold"));
        this.jingjie160 = new Sprite(TextureLibrary.getSprite("c_jingjie_160"));
        this.haohuaGold2 = new Sprite(TextureLibrary.getSprite("c_haohua_gold"));
        this.itemBox4 = new Sprite(TextureLibrary.getSprite("c_box_for_item"));
        this.airstrikeImage2 = new Sprite(TextureLibrary.getSprite("airstrike"));
        this.haohua10b = new Sprite(TextureLibrary.getSprite("c_haohua_10"));
        this.haohuaAirstrike2 = new Sprite(TextureLibrary.getSprite("c_haohua_airstrike"));
        this.jingjiePrice = new Sprite(TextureLibrary.getSprite("c_jingjie_price"));
        this.itemBox5 = new Sprite(TextureLibrary.getSprite("c_box_for_item"));
        this.medkitImage = new Sprite(TextureLibrary.getSprite("medkit"));
        this.jingjie5 = new Sprite(TextureLibrary.getSprite("c_jingjie_5"));
        this.jingjieBlood = new Sprite(TextureLibrary.getSprite("c_jingjie_blood"));
        // Root children are added in this order: background, inner background, get and close
        // buttons, then the two offer groups created below.
        this.root.addChild(this.background);
        this.root.addChild(this.innerBackground);
        this.root.addChild(this.getButton);
        this.root.addChild(this.closeButton);
        (this.haohuaGroup = this.root.createChild()).addChild(this.haohuaTitle);
        this.haohuaGroup.addChild(this.gunBox);
        this.haohuaGroup.addChild(this.smallTexture3);
        this.haohuaGroup.addChild(this.akImage);
        this.haohuaGroup.addChild(this.accessoryBox);
        this.haohuaGroup.addChild(this.stockImage);
        this.haohuaGroup.addChild(this.haohuaStock);
        this.haohuaGroup.addChild(this.accessoryBox2);
        this.haohuaGroup.addChild(this.aimImage);
        this.haohuaGroup.addChild(this.scopeImage);
        this.haohuaGroup.addChild(this.accessoryBox3);
        this.haohuaGroup.addChild(this.cartImage);
        this.haohuaGroup.addChild(this.clipImage);
        this.haohuaGroup.addChild(this.itemBox);
        this.haohuaGroup.addChild(this.goldImage);
        this.haohuaGroup.addChild(this.haohua50);
        this.haohuaGroup.addChild(this.haohuaGold);
        this.haohuaGroup.addChild(this.itemBox2);
        this.haohuaGroup.addChild(this.airstrikeImage);
        this.haohuaGroup.addChild(this.haohua10);
        this.haohuaGroup.addChild(this.haohuaAirstrike);
        this.haohuaGroup.addChild(this.haohuaPrice);
        (this.jingjieGroup = this.root.createChild()).addChild(this.jingjieTitle);
        this.jingjieGroup.addChild(this.gunBox2);
        this.jingjieGroup.addChild(this.smallTexture7);
        this.jingjieGroup.addChild(this.jingjiePsg);
        this.jingjieGroup.addChild(this.itemBox3);
        this.jingjieGroup.addChild(this.goldImage2);
        this.jingjieGroup.addChild(this.jingjie160);
        this.jingjieGroup.addChild(this.haohuaGold2);
        this.jingjieGroup.addChild(this.itemBox4);
        this.jingjieGroup.addChild(this.airstrikeImage2);
        this.jingjieGroup.addChild(this.haohua10b);
        this.jingjieGroup.addChild(this.haohuaAirstrike2);
        this.jingjieGroup.addChild(this.itemBox5);
        this.jingjieGroup.addChild(this.medkitImage);
        this.jingjieGroup.addChild(this.jingjie5);
        this.jingjieGroup.addChild(this.jingjieBlood);
        this.jingjieGroup.addChild(this.jingjiePrice);
        // Layout assumes an 854 by 480 space: the inner background sits at its centre (427, 240),
        // and the close button's top-right corner is pinned at (854, 480); the backdrop is drawn
        // at 70% alpha.
        this.background.setScale(30.0f);
        this.background.setColor(1.0f, 1.0f, 1.0f, 0.7f);
        this.background.setTopLeft(-20.0f, 490.0f);
        this.innerBackground.setScale(1.2f, 1.8f);
        this.innerBackground.setPosition(427.0f, 240.0f);
        this.closeButton.setTopRight(854.0f, 480.0f);
        this.getButton.setPosition(437.0f, 59.0f);
        this.haohuaTitle.setPosition(427.0f, 435.0f);
        this.smallTexture3.setPosition(427.0f, 362.0f);
        this.gunBox.setPosition(427.0f, 362.0f);
        this.akImage.setPosition(530.0f, 328.0f);
        this.accessoryBox.setPosition(325.0f, 265.0f);
        this.stockImage.setPosition(330.0f, 275.0f);
        this.haohuaStock.setPosition(350.0f, 237.0f);
        this.accessoryBox2.setPosition(430.0f, 265.0f);
        this.aimImage.setPosition(445.0f, 237.0f);
        this.scopeImage.setPosition(430.0f, 273.0f);
        this.accessoryBox3.setPosition(536.0f, 265.0f);
        this.clipImage.setPosition(558.0f, 237.0f);
        this.cartImage.setPosition(525.0f, 263.0f);
        this.itemBox.setPosition(350.0f, 172.0f);
        this.goldImage.setPosition(324.0f, 171.0f);
        this.haohua50.setPosition(390.0f, 156.0f);
        this.haohuaGold.setPosition(396.0f, 188.0f);
        this.itemBox2.setPosition(505.0f, 172.0f);
        this.airstrikeImage.setPosition(473.0f, 178.0f);
        this.haohua10.setPosition(538.0f, 156.0f);
        this.haohuaAirstrike.setPosition(540.0f, 195.0f);
        this.haohuaPrice.setPosition(438.0f, 105.0f);
        this.goldImage.setScale(0.7f);
        this.airstrikeImage.setScale(0.7f);
        this.stockImage.setScale(0.6f);
        this.scopeImage.setScale(0.77f);
        this.smallTexture3.setScale(0.85f);
        // Offer 6 reuses offer 3's columns but lifts its gold and airstrike rows by 86 units
        // (itemBox 172 becomes itemBox3 258, haohua10 156 becomes haohua10b 242). This frees the
        // 172 row for the medkit box at the same spots offer 3 uses for gold.
        this.jingjieTitle.setPosition(427.0f, 435.0f);
        this.smallTexture7.setPosition(427.0f, 369.0f);
        this.gunBox2.setPosition(427.0f, 362.0f);
        this.jingjiePsg.setPosition(495.0f, 339.5f);
        this.itemBox3.setPosition(350.0f, 258.0f);
        this.goldImage2.setPosition(324.0f, 257.0f);
        this.jingjie160.setPosition(382.0f, 242.0f);
        this.haohuaGold2.setPosition(396.0f, 274.0f);
        this.itemBox4.setPosition(505.0f, 258.0f);
        this.airstrikeImage2.setPosition(473.0f, 264.0f);
        this.haohua10b.setPosition(538.0f, 242.0f);
        this.haohuaAirstrike2.setPosition(540.0f, 281.0f);
        this.jingjiePrice.setPosition(438.0f, 105.0f);
        this.itemBox5.setPosition(350.0f, 172.0f);
        this.medkitImage.setPosition(324.0f, 171.0f);
        this.jingjie5.setPosition(390.0f, 156.0f);
        this.jingjieBlood.setPosition(396.0f, 188.0f);
        this.smallTexture7.setScale(0.8f);
        this.goldImage2.setScale(0.7f);
        this.airstrikeImage2.setScale(0.7f);
        this.medkitImage.setScale(0.8f);
        // Nudge the button while it is pressed
        this.getButton.setOnPressListener(new PressListener() {
            @Override
            public final void onPress() {
                GiftShopPanel.this.getButton.translate(2.0f, -2.0f);
            }
        });
        this.getButton.setOnReleaseListener(new ReleaseListener() {
            @Override
            public final void onRelease() {
                // Undoes the press offset of (2, -2) exactly, so after each press and release pair
                // the button is back at (437, 59).
                GiftShopPanel.this.getButton.translate(-2.0f, 2.0f);
            }
        });
        this.getButton.setOnClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                final GiftShopPanel giftShopPanel = GiftShopPanel.this;
                // The panel is hidden first, so any stored close callback runs before the order is
                // built and placed.
                giftShopPanel.hideGift();
                final PayOrder payOrder = new PayOrder();
                payOrder.productId = GameActivity.instance.getPackageName();
                // These defaults stay in force when giftType is neither 3 nor 6, and then orderNo
                // and currency are not set.
                int amount = 2;
                int quantity = 4;
                if (giftShopPanel.giftType == 3) {
                    payOrder.orderNo = GameActivity.instance.getString(R.string.activity_gift_ak);
                    // MessageFormat replaces the resource text's placeholders with the arguments 1
                    // and 2.
                    payOrder.currency = MessageFormat.format(GameActivity.instance.getString(R.string.activity_gift_ak_des), 1, 2);
                    amount = 8;
                    quantity = 5;
                } else if (giftShopPanel.giftType == 6) {
                    payOrder.orderNo = MessageFormat.format(GameActivity.instance.getString(R.string.buy_revive), 1);
                    payOrder.currency = MessageFormat.format(GameActivity.instance.getString(R.string.buy_revive_desc), 1, 2);
                    // For offer 6: amount 20 and quantity 6, so the payload below becomes
                    // StoreConfig.productIds[6].
                    amount = 20;
                    quantity = 6;
                }
                payOrder.status = 1;
                payOrder.amount = amount;
                payOrder.quantity = quantity;
                // quantity also serves as the index into productIds, so that array needs at least
                // seven entries for offer 6; for offer 3 the index is 5.
                payOrder.payload = StoreConfig.productIds[quantity];
                // Set before orderItem, so the static already holds 5 or 6 (or the default 4) when
                // the order is handed to the purchase manager.
                PurchaseListener.purchaseIndex = payOrder.quantity;
                GameActivity.instance.purchaseManager.orderItem(payOrder);
            }
        });
        this.closeButton.setOnClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                // Closing only hides the panel; giftType keeps its value until the next accepted
                // showGift.
                GiftShopPanel.this.hideGift();
            }
        });
        // The background swallows touches so nothing behind the panel reacts
        this.background.registerTouch();
        this.background.setOnClickListener(new ClickListener() {
            @Override
            public final void onClick() {
            }
        });
    }

    /** Gift offer to show, limited to two openings; -1 if none. */
    public static int getPendingGiftType() {
        // The cap is checked first: with openCount at 2, the result is -1 whatever the inventory
        // holds.
        if (GiftShopPanel.openCount >= 2) {
            return -1;
        }
        if (!StoreConfig.isTutorialFinished) {
            return -1;
        }
        // Weapon 3 wins when both are locked; for example, with weapon 3 unlocked and weapon 6
        // locked, the method returns 6.
        if (!Inventory.weapons.get(3).unlocked) {
            return 3;
        }
        if (!Inventory.weapons.get(6).unlocked) {
            return 6;
        }
        return -1;
    }

    /** Gift offer whose weapon is not owned yet; -1 if none. */
    public static int getAvailableGiftType() {
        // Same checks as getPendingGiftType but without the openCount cap, so this can still
        // report an offer after the pending one stops.
        if (!StoreConfig.isTutorialFinished) {
            return -1;
        }
        if (!Inventory.weapons.get(3).unlocked) {
            return 3;
        }
        if (!Inventory.weapons.get(6).unlocked) {
            return 6;
        }
        return -1;
    }

    public final void resetCooldown() {
        // Backdates the last opening by 200 seconds, well past the 20-second window, so the next
        // showGift passes the cooldown check.
        this.lastOpenTime = System.currentTimeMillis() - 200000L;
    }

    public final void showGift(final Callback<Integer> openCallback, final Callback<Integer> closeCallback, final int giftType) {
        // At most one opening every 20 seconds
        if (System.currentTimeMillis() - this.lastOpenTime < 20000L) {
            return;
        }
        // Count and timestamp change before giftType is checked, so a type other than 3 or 6 still
        // uses up an opening and restarts the cooldown. It then returns with both groups hidden
        // and root left as it was.
        GiftShopPanel.openCount++;
        this.lastOpenTime = System.currentTimeMillis();
        this.giftType = giftType;
        // Both groups are hidden first so that only the one matching giftType is turned back on.
        this.haohuaGroup.setVisible(false);
        this.jingjieGroup.setVisible(false);
        if (giftType == 3) {
            this.haohuaGroup.setVisible(true);
        } else {
            if (giftType != 6) {
                return;
            }
            this.jingjieGroup.setVisible(true);
        }
        if (openCallback != null) {
            Integer.valueOf(1);
            // The open callback runs before the close callback is stored and before the root is
            // shown.
            openCallback.run();
        }
        // A close callback from an earlier showGift that was never hidden is replaced here without
        // being run.
        this.closeCallback = closeCallback;
        this.root.setVisible(true);
        this.root.setTouchable(true);
    }

    public final void hideGift() {
        // The panel's visibility is controlled by root alone; the group for the current giftType
        // is left visible here.
        if (this.giftType == 3) {
            this.haohuaGroup.setVisible(true);
        } else if (this.giftType == 6) {
            this.jingjieGroup.setVisible(true);
        }
        if (this.closeCallback != null) {
            final Callback<Integer> callback = this.closeCallback;
            Integer.valueOf(0);
            callback.run();
            // Cleared after running, so a get click followed by a close click fires the callback
            // only once.
            this.closeCallback = null;
        }
        // Root is hidden on every call, even if showGift was never accepted.
        this.root.setVisible(false);
    }
}
