/*
 * Runs the attachment shop for the weapon in hand. It splits Inventory.weaponInHand.allItems into
 * five slot lists and shows the active list as a scroller with three tiles per page. From there
 * the player can preview, equip, unequip and buy attachments. Clicking a tile only swaps the item
 * into the working equippedItems list and slides sprites on GameContext.menus.gunPanel;
 * toggleEquip is the step that flags items, saves them through DataStore and copies the working
 * list back to the inventory. Tiles, tabs, star rows and stat texts share currentItems,
 * selectedIndex and equippedItems, so refreshItems must run before any tab, tile or buy action,
 * and the constructor calls it last.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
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
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.stage.StageData;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.util.Flags;
import com.solbelor.strikeforce.tutorial.WaveManager;
import java.util.ArrayList;
import java.util.List;

/**
 * The methods mostly act on the fields below and on static game state (Inventory.weaponInHand,
 * GameContext, PlayerProfile, WaveManager) rather than on arguments and return values.
 */
public final class WeaponModPanel
{
    /**
     * When false, rebuildItemList marks the tile node of the item named "SC-G5" untouchable; with
     * the default true no tile is changed this way.
     */
    public static boolean debugMode = true;
    /**
     * Single-entry int array handed to Animator.animateMove for the attachment slides; it holds
     * the same value as the inline arrays in slideIn and slideOut.
     */
    private static final int[] slideFrames = {
        8
    };
    /**
     * Replaced by a new PagedScroller on every rebuildItemList call and kept in rootNode under
     * child key 100; slideIn and slideOut animate whichever instance is current.
     */
    public PagedScroller itemList;
    /**
     * Points at one of the five slot lists itself, not a copy, chosen by selectedTab in
     * rebuildItemList; tile listeners and the buy methods index it with a tile position or
     * selectedIndex.
     */
    ArrayList<StageData> currentItems;
    private Node starNode;
    /**
     * Set to the first stock item by refreshItems and to the clicked item on tile clicks, then
     * passed to gunPanel.setGunName; tab switches leave it unchanged.
     */
    public String selectedName = "";
    /**
     * Index into both currentItems and itemNodes; tab switches and refreshItems reset it to 0,
     * tile clicks set it to the tile index, and the buy buttons and buy methods read it.
     */
    int selectedIndex = 0;
    // Locked items whose name is listed here show the recommendation badge.
    public String[] recommendedNames = {
            "DE-STOCK", "SC-G5", "GOLD-T", "MAC51-K", "LK-PRO", "DRUMP-P", "LOAD-7", "STOCK-G", "LOCK-G",
            "ETRIC-G", "AK-G", "AK216-G", "BLADE", "M216", "CALR-9", "TECPRO", "JAKRI", "TACNIC", "D-BARREL", "TRI-FT",
            "RAPID", "IMMOB-7", "PENCY", "SNIPER", "BARRET-7", "PIPE-3"
    };
    /**
     * Tile nodes in the same order as currentItems. Each tile keeps fixed child keys that other
     * methods read back: 0 locked background, 1 icon, 2 highlight, 3 equip button, 4 name text and
     * 5 the optional recommendation badge.
     */
    private ArrayList<Node> itemNodes;
    /**
     * The five lists hold only non-default items, grouped by category 1 to 5 in refreshItems;
     * default items stay in the inventory and are looked up there when a slot is reset.
     */
    private ArrayList<StageData> stockItems;
    private ArrayList<StageData> magazineItems;
    private ArrayList<StageData> sightItems;
    private ArrayList<StageData> barrelItems;
    private ArrayList<StageData> tripodItems;
    /**
     * Working copy of the equipped attachments, loaded from Inventory.weaponInHand.equippedItems.
     * equipItem swaps entries in place without saving; toggleEquip copies the list back to the
     * inventory and saves it.
     */
    public ArrayList<StageData> equippedItems;
    /**
     * Four rows of 14 star sprites; updateStarRows fills row one from accuracy, two from power,
     * three from fireRate and four from stability, each with its summed bonus.
     */
    private Sprite[] starRowOne;
    private Sprite[] starRowTwo;
    private Sprite[] starRowThree;
    private Sprite[] starRowFour;
    // 1 stock, 2 magazine, 3 sight, 4 barrel, 5 tripod
    private int selectedTab = 1;
    /**
     * Created as a child of the constructor's parent; holds panelNode and, under key 100, the
     * current item scroller. slideOut hides it when its animation ends.
     */
    public Node rootNode;
    /**
     * rebuildItemList reads this list, not the array, for the badge test.
     */
    public List<String> recommended;
    /**
     * Parent of the attribute panel, stars, price rows, tabs and stat texts; slideIn and slideOut
     * move it as one block.
     */
    private Node panelNode;
    /**
     * Holds the cash buy row under child key 0 and the gold buy row under key 1; showItemPrices
     * fetches them by those keys.
     */
    public Node infoNode;
    /**
     * Digit-only texts; showItemPrices writes prices into them and sets their colour to opaque
     * black, as resetPriceColors does.
     */
    private BitmapText cashPriceText;
    private BitmapText goldPriceText;
    private Node tabNode;
    /**
     * refreshItems sets a tab untouchable, with an _off texture, when its list is empty. The click
     * handlers reset the other tabs only when they are touchable, except the stock tab, which
     * refreshItems never disables.
     */
    public Sprite stockButton;
    public Sprite magazineButton;
    public Sprite sightButton;
    public Sprite barrelButton;
    public Sprite tripodButton;
    private Node statsNode;
    /**
     * nameText, statText, bonusText and bulletText are refilled together by updateStatText for the
     * item last shown.
     */
    private BitmapText nameText;
    private BitmapText statText;
    private BitmapText bonusText;
    private BitmapText bulletText;

    /**
     * Builds the whole panel under a new child of parent and ends with refreshItems. So the weapon
     * in hand must already be set in Inventory, and its stock list must hold at least one
     * non-default item, because refreshItems shows currentItems.get(0).
     */
    public WeaponModPanel(final Node parent)
    {
        itemNodes = new ArrayList<Node>();
        stockItems = new ArrayList<StageData>();
        magazineItems = new ArrayList<StageData>();
        sightItems = new ArrayList<StageData>();
        barrelItems = new ArrayList<StageData>();
        tripodItems = new ArrayList<StageData>();
        equippedItems = new ArrayList<StageData>();
        // The star arrays must exist before createStarRows fills them below.
        starRowOne = new Sprite[14];
        starRowTwo = new Sprite[14];
        starRowThree = new Sprite[14];
        starRowFour = new Sprite[14];
        rootNode = parent.createChild();
        recommended = new ArrayList<String>();
        // The recommendation list starts as a copy of recommendedNames.
        for (final String name : recommendedNames)
        {
            recommended.add(name);
        }
        panelNode = rootNode.createChild();
        final Sprite attrPanel = new Sprite(TextureLibrary.getSprite("attrPanel_bg"));
        panelNode.addChild(attrPanel);
        attrPanel.setPosition(275.0f, 60.0f);
        // Needs panelNode, since starNode is created under it.
        createStarRows();
        infoNode = panelNode.createChild();
        // Key 0 is how showItemPrices finds this row again.
        final Node cashRow = infoNode.createChild(0);
        final Sprite buyButton = cashRow.addSprite(TextureLibrary.getSprite("btn_buy_cash"));
        buyButton.setOnClickListener(new ClickListener()
        {
            @Override
            public final void onClick()
            {
                // Reads currentItems at selectedIndex at click time, so the priced item follows
                // the last tile click or tab switch.
                SoundEffects.playSound(SoundEffects.clickSoundId);
                // The cash dialog receives cashPrice as the price. The gold dialog below receives
                // goldPrice.
                GameContext.dialogs.purchase.open(2, 100, WeaponModPanel.this.currentItems.get(WeaponModPanel.this.selectedIndex).cashPrice, -1);
            }
        });
        // Press shifts the row by (2, -2) and release shifts it back by (-2, 2), so a press
        // followed by a release leaves the row where it started.
        buyButton.setOnPressListener(new PressListener()
        {
            @Override
            public final void onPress()
            {
                cashRow.translate(2.0f, -2.0f);
            }
        });
        buyButton.setOnReleaseListener(new ReleaseListener()
        {
            @Override
            public final void onRelease()
            {
                cashRow.translate(-2.0f, 2.0f);
            }
        });
        // The key sprite and the effect animation are stacked at the button's own point, 644, 2.
        final Sprite cashKey = new Sprite(TextureLibrary.getSprite("unlock_key"));
        cashRow.addChild(cashKey);
        buyButton.setPosition(644.0f, 2.0f);
        cashKey.setPosition(644.0f, 2.0f);
        final AnimatedSprite cashAnim = new AnimatedSprite(new FrameAnimation[]{
            TextureLibrary.effectAnimation
        });
        cashAnim.setAnimation(TextureLibrary.effectAnimationOptions);
        cashRow.addChild(cashAnim);
        cashAnim.setPosition(644.0f, 2.0f);
        // Glyph sprites pair by position with the characters of the second argument, so this text
        // covers only the digits 0 to 9.
        this.cashPriceText = new BitmapText(TextureLibrary.getSprites(new String[]{
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
        }), "0123456789");
        cashRow.addChild(this.cashPriceText);
        this.cashPriceText.setPosition(740.0f, 25.0f);
        // Key 1; built like the cash row, but its dialog gets goldPrice and 101 where the cash row
        // passes 100.
        final Node goldRow = infoNode.createChild(1);
        final Sprite buyGoldButton = goldRow.addSprite(TextureLibrary.getSprite("btn_buy_gold"));
        buyGoldButton.setOnClickListener(new ClickListener()
        {
            @Override
            public final void onClick()
            {
                SoundEffects.playSound(SoundEffects.clickSoundId);
                GameContext.dialogs.purchase.open(2, 101, WeaponModPanel.this.currentItems.get(WeaponModPanel.this.selectedIndex).goldPrice, -1);
            }
        });
        buyGoldButton.setOnPressListener(new PressListener()
        {
            @Override
            public final void onPress()
            {
                goldRow.translate(2.0f, -2.0f);
            }
        });
        buyGoldButton.setOnReleaseListener(new ReleaseListener()
        {
            @Override
            public final void onRelease()
            {
                goldRow.translate(-2.0f, 2.0f);
            }
        });
        final Sprite goldKey = new Sprite(TextureLibrary.getSprite("unlock_key"));
        goldRow.addChild(goldKey);
        buyGoldButton.setPosition(644.0f, 2.0f);
        goldKey.setPosition(644.0f, 2.0f);
        final AnimatedSprite goldAnim = new AnimatedSprite(new FrameAnimation[]{
            TextureLibrary.effectAnimation
        });
        goldAnim.setAnimation(TextureLibrary.effectAnimationOptions);
        goldRow.addChild(goldAnim);
        goldAnim.setPosition(644.0f, 2.0f);
        this.goldPriceText = new BitmapText(TextureLibrary.getSprites(new String[]{
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
        }), "0123456789");
        goldRow.addChild(this.goldPriceText);
        this.goldPriceText.setPosition(770.0f, 25.0f);
        this.tabNode = panelNode.createChild();
        this.stockButton = this.tabNode.addSprite(TextureLibrary.getSprite("btn_stock"));
        this.magazineButton = this.tabNode.addSprite(TextureLibrary.getSprite("btn_magazine"));
        this.sightButton = this.tabNode.addSprite(TextureLibrary.getSprite("btn_sight"));
        this.barrelButton = this.tabNode.addSprite(TextureLibrary.getSprite("btn_barrel"));
        this.tripodButton = this.tabNode.addSprite(TextureLibrary.getSprite("btn_tripod"));
        // Tab handlers share one pattern: skip if already selected, light their own button, return
        // the other enabled tabs to the plain texture, then set selectedTab before
        // rebuildItemList, because that method picks the list from it.
        this.stockButton.setOnClickListener(new ClickListener()
        {
            @Override
            public final void onClick()
            {
                SoundEffects.playSound(SoundEffects.tabSoundId);
                if (WeaponModPanel.this.selectedTab != 1)
                {
                    WeaponModPanel.this.stockButton.setTexture(TextureLibrary.getSprite("btn_stock_on"));
                    // Disabled tabs keep their _off texture, which is why each reset is guarded by
                    // isTouchable.
                    if (WeaponModPanel.this.magazineButton.isTouchable())
                    {
                        WeaponModPanel.this.magazineButton.setTexture(TextureLibrary.getSprite("btn_magazine"));
                    }
                    if (WeaponModPanel.this.sightButton.isTouchable())
                    {
                        WeaponModPanel.this.sightButton.setTexture(TextureLibrary.getSprite("btn_sight"));
                    }
                    if (WeaponModPanel.this.barrelButton.isTouchable())
                    {
                        WeaponModPanel.this.barrelButton.setTexture(TextureLibrary.getSprite("btn_barrel"));
                    }
                    if (WeaponModPanel.this.tripodButton.isTouchable())
                    {
                        WeaponModPanel.this.tripodButton.setTexture(TextureLibrary.getSprite("btn_tripod"));
                    }
                    WeaponModPanel.this.selectedTab = 1;
                    WeaponModPanel.this.rebuildItemList();
                    // Runs after the rebuild. For a slot whose working item is not flagged
                    // equipped, such as an unsaved preview, it puts back the saved item; then the
                    // first item of the new list is shown.
                    WeaponModPanel.this.equipMissingItems();
                    // currentItems.get(0) expects the new list to be non-empty; refreshItems sets
                    // the tabs of empty lists untouchable.
                    WeaponModPanel.this.showItemPrices(WeaponModPanel.this.currentItems.get(0));
                    WeaponModPanel.this.updateStatText(WeaponModPanel.this.currentItems.get(0));
                    WeaponModPanel.this.selectedIndex = 0;
                }
            }
        });
        this.magazineButton.setOnClickListener(new ClickListener()
        {
            @Override
            public final void onClick()
            {
                SoundEffects.playSound(SoundEffects.tabSoundId);
                if (WeaponModPanel.this.selectedTab != 2)
                {
                    // The stock button is reset without a touchable check because refreshItems
                    // never disables it.
                    WeaponModPanel.this.stockButton.setTexture(TextureLibrary.getSprite("btn_stock"));
                    WeaponModPanel.this.magazineButton.setTexture(TextureLibrary.getSprite("btn_magazine_on"));
                    if (WeaponModPanel.this.sightButton.isTouchable())
                    {
                        WeaponModPanel.this.sightButton.setTexture(TextureLibrary.getSprite("btn_sight"));
                    }
                    if (WeaponModPanel.this.barrelButton.isTouchable())
                    {
                        WeaponModPanel.this.barrelButton.setTexture(TextureLibrary.getSprite("btn_barrel"));
                    }
                    if (WeaponModPanel.this.tripodButton.isTouchable())
                    {
                        WeaponModPanel.this.tripodButton.setTexture(TextureLibrary.getSprite("btn_tripod"));
                    }
                    WeaponModPanel.this.selectedTab = 2;
                    WeaponModPanel.this.rebuildItemList();
                    WeaponModPanel.this.equipMissingItems();
                    WeaponModPanel.this.showItemPrices(WeaponModPanel.this.currentItems.get(0));
                    WeaponModPanel.this.updateStatText(WeaponModPanel.this.currentItems.get(0));
                    WeaponModPanel.this.selectedIndex = 0;
                }
            }
        });
        this.sightButton.setOnClickListener(new ClickListener()
        {
            @Override
            public final void onClick()
            {
                SoundEffects.playSound(SoundEffects.tabSoundId);
                if (WeaponModPanel.this.selectedTab != 3)
                {
                    WeaponModPanel.this.stockButton.setTexture(TextureLibrary.getSprite("btn_stock"));
                    WeaponModPanel.this.sightButton.setTexture(TextureLibrary.getSprite("btn_sight_on"));
                    if (WeaponModPanel.this.magazineButton.isTouchable())
                    {
                        WeaponModPanel.this.magazineButton.setTexture(TextureLibrary.getSprite("btn_magazine"));
                    }
                    if (WeaponModPanel.this.barrelButton.isTouchable())
                    {
                        WeaponModPanel.this.barrelButton.setTexture(TextureLibrary.getSprite("btn_barrel"));
                    }
                    if (WeaponModPanel.this.tripodButton.isTouchable())
                    {
                        WeaponModPanel.this.tripodButton.setTexture(TextureLibrary.getSprite("btn_tripod"));
                    }
                    WeaponModPanel.this.selectedTab = 3;
                    WeaponModPanel.this.rebuildItemList();
                    WeaponModPanel.this.equipMissingItems();
                    WeaponModPanel.this.showItemPrices(WeaponModPanel.this.currentItems.get(0));
                    WeaponModPanel.this.updateStatText(WeaponModPanel.this.currentItems.get(0));
                    WeaponModPanel.this.selectedIndex = 0;
                    // Only the sight tab reports to WaveManager.onHintDone when it is opened.
                    WaveManager.getInstance().onHintDone(6);
                }
            }
        });
        this.barrelButton.setOnClickListener(new ClickListener()
        {
            @Override
            public final void onClick()
            {
                SoundEffects.playSound(SoundEffects.tabSoundId);
                if (WeaponModPanel.this.selectedTab != 4)
                {
                    WeaponModPanel.this.stockButton.setTexture(TextureLibrary.getSprite("btn_stock"));
                    WeaponModPanel.this.barrelButton.setTexture(TextureLibrary.getSprite("btn_barrel_on"));
                    if (WeaponModPanel.this.magazineButton.isTouchable())
                    {
                        WeaponModPanel.this.magazineButton.setTexture(TextureLibrary.getSprite("btn_magazine"));
                    }
                    if (WeaponModPanel.this.sightButton.isTouchable())
                    {
                        WeaponModPanel.this.sightButton.setTexture(TextureLibrary.getSprite("btn_sight"));
                    }
                    if (WeaponModPanel.this.tripodButton.isTouchable())
                    {
                        WeaponModPanel.this.tripodButton.setTexture(TextureLibrary.getSprite("btn_tripod"));
                    }
                    WeaponModPanel.this.selectedTab = 4;
                    WeaponModPanel.this.rebuildItemList();
                    WeaponModPanel.this.equipMissingItems();
                    WeaponModPanel.this.showItemPrices(WeaponModPanel.this.currentItems.get(0));
                    WeaponModPanel.this.updateStatText(WeaponModPanel.this.currentItems.get(0));
                    WeaponModPanel.this.selectedIndex = 0;
                }
            }
        });
        this.tripodButton.setOnClickListener(new ClickListener()
        {
            @Override
            public final void onClick()
            {
                SoundEffects.playSound(SoundEffects.tabSoundId);
                if (WeaponModPanel.this.selectedTab != 5)
                {
                    WeaponModPanel.this.stockButton.setTexture(TextureLibrary.getSprite("btn_stock"));
                    WeaponModPanel.this.tripodButton.setTexture(TextureLibrary.getSprite("btn_tripod_on"));
                    if (WeaponModPanel.this.magazineButton.isTouchable())
                    {
                        WeaponModPanel.this.magazineButton.setTexture(TextureLibrary.getSprite("btn_magazine"));
                    }
                    if (WeaponModPanel.this.sightButton.isTouchable())
                    {
                        WeaponModPanel.this.sightButton.setTexture(TextureLibrary.getSprite("btn_sight"));
                    }
                    if (WeaponModPanel.this.barrelButton.isTouchable())
                    {
                        WeaponModPanel.this.barrelButton.setTexture(TextureLibrary.getSprite("btn_barrel"));
                    }
                    WeaponModPanel.this.selectedTab = 5;
                    WeaponModPanel.this.rebuildItemList();
                    WeaponModPanel.this.equipMissingItems();
                    WeaponModPanel.this.showItemPrices(WeaponModPanel.this.currentItems.get(0));
                    WeaponModPanel.this.updateStatText(WeaponModPanel.this.currentItems.get(0));
                    WeaponModPanel.this.selectedIndex = 0;
                }
            }
        });
        // Tab x positions run from 33 to 526 along one row at y 14.
        this.stockButton.setPosition(33.0f, 14.0f);
        this.magazineButton.setPosition(138.0f, 14.0f);
        this.sightButton.setPosition(300.0f, 14.0f);
        this.barrelButton.setPosition(405.0f, 14.0f);
        this.tripodButton.setPosition(526.0f, 14.0f);
        this.statsNode = panelNode.createChild();
        final Sprite statusBg = new Sprite(TextureLibrary.getSprite("btnPanel_bg"));
        this.statsNode.addChild(statusBg);
        statusBg.setPosition(644.0f, 60.0f);
        // 37 glyph sprites for 37 characters: digits, A to Z, and str_gang for '-'. Item names are
        // drawn with this set.
        this.nameText = new BitmapText(TextureLibrary.getSprites(new String[]{
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "str_gang"
        }), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-");
        // '+', '-' and space pair with str_jia, str_jian and str_space, and only the digits 0 to 5
        // have glyphs.
        this.statText = new BitmapText(TextureLibrary.getSprites(new String[]{
            "0", "1", "2", "3", "4", "5", "accur", "dmg", "frate", "reload", "all", "str_jia", "str_jian", "str_space"
        }), "012345@#$%^+- ");
        // Same glyph set as statText, since bonusText receives the second and later bonuses in the
        // same format.
        this.bonusText = new BitmapText(TextureLibrary.getSprites(new String[]{
            "0", "1", "2", "3", "4", "5", "accur", "dmg", "frate", "reload", "all", "str_jia", "str_jian", "str_space"
        }), "012345@#$%^+- ");
        // 'b' pairs with the bullet_num sprite and 'X' with its own glyph; updateStatText writes
        // "bX" followed by the item's score.
        this.bulletText = new BitmapText(TextureLibrary.getSprites(new String[]{
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "bullet_num", "str_space"
        }), "0123456789Xb ");
        // All four texts start empty; refreshItems fills them for the first stock item.
        this.nameText.setText("");
        this.statText.setText("");
        this.bonusText.setText("");
        this.bulletText.setText("");
        this.statsNode.addChild(this.nameText);
        this.statsNode.addChild(this.statText);
        this.statsNode.addChild(this.bonusText);
        this.statsNode.addChild(this.bulletText);
        this.nameText.setPosition(650.0f, 155.0f);
        this.statText.setPosition(650.0f, 130.0f);
        this.bonusText.setPosition(650.0f, 105.0f);
        this.bulletText.setPosition(650.0f, 75.0f);
        this.nameText.setScale(0.8f);
        // Called last because it touches the tab buttons, star rows and texts built above.
        this.refreshItems();
    }

    /**
     * Rebuilds the five slot lists from the weapon in hand and resets every tab's texture and
     * touchability. It returns to the stock tab, reloads equippedItems from the inventory and
     * shows the first stock item, dropping any unsaved preview in the working list.
     */
    public final void refreshItems()
    {
        this.stockItems.clear();
        this.magazineItems.clear();
        this.sightItems.clear();
        this.barrelItems.clear();
        this.tripodItems.clear();
        // Default items and categories outside 1 to 5 are left out, because the switch has no
        // default case.
        for (final StageData si : Inventory.weaponInHand.allItems)
        {
            if (!si.isDefault)
            {
                switch (si.category)
                {
                    case 1:
                    {
                        this.stockItems.add(si);
                        continue;
                    }
                    case 2:
                    {
                        this.magazineItems.add(si);
                        continue;
                    }
                    case 3:
                    {
                        this.sightItems.add(si);
                        continue;
                    }
                    case 4:
                    {
                        this.barrelItems.add(si);
                        continue;
                    }
                    case 5:
                    {
                        this.tripodItems.add(si);
                        continue;
                    }
                }
            }
        }
        // Together with the branches below, this clears any _on texture left from the previous
        // tab, since the stock tab is selected again.
        this.stockButton.setTexture(TextureLibrary.getSprite("btn_stock_on"));
        // A tab is enabled only when its list has items; an empty tab gets the _off texture and
        // stops taking touches.
        if (this.magazineItems.size() == 0)
        {
            this.magazineButton.setTouchable(false);
            this.magazineButton.setTexture(TextureLibrary.getSprite("btn_magazine_off"));
        }
        else
        {
            this.magazineButton.setTouchable(true);
            this.magazineButton.setTexture(TextureLibrary.getSprite("btn_magazine"));
        }
        if (this.sightItems.size() == 0)
        {
            this.sightButton.setTouchable(false);
            this.sightButton.setTexture(TextureLibrary.getSprite("btn_sight_off"));
        }
        else
        {
            this.sightButton.setTouchable(true);
            this.sightButton.setTexture(TextureLibrary.getSprite("btn_sight"));
        }
        if (this.barrelItems.size() == 0)
        {
            this.barrelButton.setTouchable(false);
            this.barrelButton.setTexture(TextureLibrary.getSprite("btn_barrel_off"));
        }
        else
        {
            this.barrelButton.setTouchable(true);
            this.barrelButton.setTexture(TextureLibrary.getSprite("btn_barrel"));
        }
        if (this.tripodItems.size() == 0)
        {
            this.tripodButton.setTouchable(false);
            this.tripodButton.setTexture(TextureLibrary.getSprite("btn_tripod_off"));
        }
        else
        {
            this.tripodButton.setTouchable(true);
            this.tripodButton.setTexture(TextureLibrary.getSprite("btn_tripod"));
        }
        // selectedTab is set directly rather than through the tab click handler, so no tab sound
        // plays and equipMissingItems is not run.
        this.selectedTab = 1;
        this.rebuildItemList();
        // The working list is reloaded after the rebuild and before updateStarRows, which sums the
        // bonuses of these items.
        this.equippedItems.clear();
        this.equippedItems.addAll(Inventory.weaponInHand.equippedItems);
        this.updateStarRows();
        // get(0) needs at least one non-default stock item.
        this.updateStatText(this.currentItems.get(0));
        this.showItemPrices(this.currentItems.get(0));
        this.selectedName = this.currentItems.get(0).name;
        this.selectedIndex = 0;
    }

    /**
     * Points currentItems at the list for selectedTab and replaces the scroller with a fresh one
     * holding one tile per item, three tiles to a page. Any other selectedTab value leaves
     * currentItems on the previous list.
     */
    private void rebuildItemList()
    {
        switch (this.selectedTab)
        {
            case 1:
            {
                this.currentItems = this.stockItems;
                break;
            }
            case 2:
            {
                this.currentItems = this.magazineItems;
                break;
            }
            case 3:
            {
                this.currentItems = this.sightItems;
                break;
            }
            case 4:
            {
                this.currentItems = this.barrelItems;
                break;
            }
            case 5:
            {
                this.currentItems = this.tripodItems;
                break;
            }
        }
        this.itemNodes.clear();
        // The page count is the item count divided by 3, rounded up: 7 items give 7 / 3 = 2 with
        // remainder 1, so 3 pages.
        int rows = this.currentItems.size() / 3;
        if (this.currentItems.size() % 3 != 0)
        {
            ++rows;
        }
        // Drops the previous scroller from key 100 before a new one is added there at the end.
        this.rootNode.removeChild(100);
        this.itemList = new PagedScroller(rows);
        // Per-column shift, applied as the second translate argument: column 0 moves by 108,
        // column 1 stays and column 2 moves by -108, so a page's three tiles stand in a line.
        final float[] xShifts = {
            108.0f, 0.0f, -108.0f
        };
        for (int i = 0; i < this.currentItems.size(); ++i)
        {
            // Item 4 lands on page 1, column 1. index is copied to a final local so the listeners
            // keep this tile's position.
            final int row = i / 3;
            final int col = i % 3;
            final StageData si = this.currentItems.get(i);
            final int index = i;
            final Node itemNode = new Node();
            // The unlocked background is added without a key and carries the tile's select
            // listener.
            final Sprite unlockedBg = itemNode.addSprite(TextureLibrary.getSprite("unlocked_item"));
            if (!WeaponModPanel.debugMode && si.name.equals("SC-G5"))
            {
                itemNode.setTouchable(false);
            }
            unlockedBg.setOnClickListener(new ClickListener()
            {
                @Override
                public final void onClick()
                {
                    // Select handler: reads the item again from currentItems, shows its prices,
                    // moves the highlight and previews it with equipItem, which changes only the
                    // working list. Nothing is saved until the equip button runs toggleEquip.
                    // Picking the tile of the item already in its slot swaps the slot back to its
                    // default.
                    final StageData selectedItem = WeaponModPanel.this.currentItems.get(index);
                    WeaponModPanel.this.showItemPrices(selectedItem);
                    WeaponModPanel.this.highlightItem(index);
                    WeaponModPanel.this.equipItem(selectedItem);
                    GameContext.menus.gunPanel.refreshAllIcons();
                    WeaponModPanel.this.updateStatText(selectedItem);
                    WeaponModPanel.this.selectedName = selectedItem.name;
                    GameContext.menus.gunPanel.setGunName(WeaponModPanel.this.selectedName);
                    WeaponModPanel.this.selectedIndex = index;
                    // Compares the name captured when the tile was built.
                    if (si.name.equals("P5-N"))
                    {
                        WaveManager.getInstance().onHintDone(7);
                    }
                }
            });
            // Key 1: the item icon at 70 percent scale.
            itemNode.addSprite(si.getIcon(), 1).setScale(0.7f);
            final Sprite equipButton;
            // Locked items still get a key-3 equip button, hidden, so buyWithCash and buyWithGold
            // can reveal it after a purchase.
            if (si.unlocked)
            {
                equipButton = itemNode.addSprite(si.equipped ? TextureLibrary.getSprite("btn_equipped") : TextureLibrary.getSprite("btn_equip"), 3);
            }
            else
            {
                equipButton = itemNode.addSprite(TextureLibrary.getSprite("btn_equip"), 3);
                equipButton.setVisible(false);
            }
            equipButton.setOnClickListener(new ClickListener()
            {
                @Override
                public final void onClick()
                {
                    // Equip handler: flips the button texture first, then calls toggleEquip with
                    // the opposite of the item's saved equipped flag, so an equipped item is
                    // unequipped and any other item is equipped.
                    final StageData selectedItem = WeaponModPanel.this.currentItems.get(index);
                    if (selectedItem.equipped)
                    {
                        equipButton.setTexture(TextureLibrary.getSprite("btn_equip"));
                    }
                    else
                    {
                        // The upgrade sound plays here only when a tile click already put the item
                        // in the working list. In that case toggleEquip skips equipItem, so no
                        // slide plays it.
                        if (WeaponModPanel.this.isEquipped(selectedItem))
                        {
                            SoundEffects.playUpgradeSound(selectedItem.category);
                        }
                        equipButton.setTexture(TextureLibrary.getSprite("btn_equipped"));
                    }
                    WeaponModPanel.this.highlightItem(index);
                    WeaponModPanel.this.toggleEquip(selectedItem, !selectedItem.equipped);
                    WeaponModPanel.this.updateStatText(selectedItem);
                    GameContext.menus.gunPanel.refreshAllIcons();
                    WaveManager.getInstance().onHintDone(9);
                }
            });
            // Offsets the button by (55, -30) inside the tile and raises it above the sprites
            // added before it.
            equipButton.translate(55.0f, -30.0f);
            equipButton.bringToFront();
            final BitmapText itemName = new BitmapText(TextureLibrary.getSprites(new String[]{
                "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "str_gang"
            }), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-");
            itemName.setText(si.name);
            // Key 4: toggleEquip finds a tile by comparing this text with an item name.
            itemNode.addChild(itemName, 4);
            itemName.translate(-110.0f, -30.0f);
            itemName.setScale(0.7f);
            // Key 0: visible only while the item is locked; highlightItem hides it after a
            // purchase.
            final Sprite lockedBg = itemNode.addSprite(TextureLibrary.getSprite("locked_item"), 0);
            lockedBg.setVisible(!si.unlocked);
            // The badge is added only for locked items named in recommendedNames, so key 5 can be
            // absent.
            if (!si.unlocked && this.recommended.contains(si.name))
            {
                final Sprite recommandSp = itemNode.addSprite(TextureLibrary.getSprite("c_recommand"), 5);
                recommandSp.translate(81.0f, 8.0f);
            }
            // Key 2: only the first tile starts highlighted, matching selectedIndex 0 after a
            // rebuild.
            final Sprite highlightBg = itemNode.addSprite(TextureLibrary.getSprite("selected_item"), 2);
            if (index != 0)
            {
                highlightBg.setVisible(false);
            }
            // The tile goes onto page row and is then shifted within it by its column.
            this.itemList.setPageContent(row, itemNode);
            itemNode.translate(0.0f, xShifts[col]);
            this.itemNodes.add(itemNode);
        }
        // Re-added under key 100 so the next rebuild can remove it; the clip rectangle starts at
        // the same point as the scroller position.
        this.rootNode.addChild(this.itemList, 100);
        this.itemList.setClipRect(33, 61, 269, 371);
        this.itemList.setPosition(33.0f, 61.0f);
    }

    /**
     * After a purchase, toggles the just-bought item through its tile button, but only while
     * WaveManager's state is 2; in any other state buying leaves the slot as it is.
     */
    private void equipItemFromPanel(final StageData si)
    {
        if (WaveManager.getInstance().state == 2)
        {
            // Key 3 of the tile at selectedIndex, which the buy methods have just made visible.
            final Sprite equipButton = (Sprite) this.itemNodes.get(this.selectedIndex).getChild(3);
            if (si.equipped)
            {
                equipButton.setTexture(TextureLibrary.getSprite("btn_equip"));
            }
            else
            {
                if (this.isEquipped(si))
                {
                    SoundEffects.playUpgradeSound(si.category);
                }
                equipButton.setTexture(TextureLibrary.getSprite("btn_equipped"));
            }
            // Same call order as the tile's equip button, without the highlight and hint calls.
            this.toggleEquip(si, !si.equipped);
            this.updateStatText(si);
            GameContext.menus.gunPanel.refreshAllIcons();
        }
    }

    /**
     * Shows the key-2 highlight on the chosen tile only. It then hides that tile's locked
     * background, and its badge, once the item is unlocked; other tiles' lock states are left
     * alone.
     */
    private void highlightItem(final int selected)
    {
        boolean enabled = true;
        final Node itemNode = this.itemNodes.get(selected);
        for (int i = 0; i < this.itemNodes.size(); ++i)
        {
            final Sprite highlightBg = (Sprite) this.itemNodes.get(i).getChild(2);
            if (i != selected)
            {
                highlightBg.setVisible(false);
            }
            else
            {
                highlightBg.setVisible(true);
            }
        }
        final StageData si = this.currentItems.get(selected);
        // The locked background stays visible exactly when the item is still locked.
        final Sprite lockedBg = (Sprite) itemNode.getChild(0);
        if (si.unlocked)
        {
            enabled = false;
        }
        lockedBg.setVisible(enabled);
        // The null check covers tiles built without a badge.
        final Sprite recommandSp = (Sprite) itemNode.getChild(5);
        final boolean recommand = this.currentItems.get(selected).unlocked;
        if (recommandSp != null && recommand)
        {
            recommandSp.setVisible(false);
        }
    }

    /**
     * Puts si into the working-list entry of its category. If that entry already has si's partId,
     * it puts the category's default item there instead. The replaced item slides off the gun and
     * the new one slides on; the list size is unchanged and nothing is saved. Example: stock slot
     * holding part 3, called with part 3, gives the default stock; called with part 5, part 3
     * slides out and part 5 slides in. If no entry has si's category, only the stars are redrawn.
     */
    final void equipItem(final StageData si)
    {
        for (int i = 0; i < this.equippedItems.size(); ++i)
        {
            if (this.equippedItems.get(i).category == si.category)
            {
                // Choosing the item already in this slot puts the slot's default item back.
                if (this.equippedItems.get(i).partId == si.partId)
                {
                    for (final StageData sii : Inventory.weaponInHand.allItems)
                    {
                        if (sii.category == si.category && sii.isDefault)
                        {
                            // set returns the item it replaced, which is the one to animate out.
                            this.moveItemSpriteOut(this.equippedItems.set(i, sii));
                            placeItemSprite(sii);
                            this.updateStarRows();
                            return;
                        }
                    }
                    // Without a default item for the category, the loop moves on and the slot
                    // keeps its item.
                    continue;
                }
                this.moveItemSpriteOut(this.equippedItems.set(i, si));
                placeItemSprite(si);
                // Only the first entry of the category is replaced.
                break;
            }
        }
        this.updateStarRows();
    }

    // Slides the item onto the gun from a side that depends on its slot.
    private static void placeItemSprite(final StageData st)
    {
        // The start point is the resting point (560.5, 272.5 plus the item's offset), pushed out
        // by a slot-specific amount. Example: a stock item with offset (10, -5) goes from (870.5,
        // 267.5) to (570.5, 267.5).
        float toX = 560.5f;
        float toY = 272.5f;
        switch (st.category)
        {
            case 3:
            {
                toX += st.offsetX;
                toY += st.offsetY + 200.0f;
                break;
            }
            case 2:
            {
                toX += st.offsetX;
                toY += st.offsetY - 100.0f;
                break;
            }
            case 5:
            {
                toX += st.offsetX - 200.0f;
                toY += st.offsetY;
                break;
            }
            case 1:
            {
                toX += st.offsetX + 300.0f;
                toY += st.offsetY;
                break;
            }
            case 4:
            {
                // Barrels are not animated; they only play a sound.
                SoundEffects.playSound(SoundEffects.buyBulletSoundId);
                return;
            }
        }
        // Reached for every category but 4; an unknown category keeps the start point equal to the
        // resting point.
        SoundEffects.playUpgradeSound(st.category);
        // The first pair is the displaced point and the second the resting point;
        // moveItemSpriteOut passes the same pairs swapped.
        Animator.getInstance().animateMove(st, WeaponModPanel.slideFrames, new float[]{
                toX, toY, 560.5f + st.offsetX, 272.5f + st.offsetY
        });
    }

    /**
     * Slides the outgoing item from its resting point to the same displaced point placeItemSprite
     * uses, drawn as a temporary child of gunPanel.selectedIcons.
     */
    private void moveItemSpriteOut(final StageData st)
    {
        // Cleared first so only one outgoing sprite is shown; this happens even for barrels, which
        // return before any animation.
        GameContext.menus.gunPanel.selectedIcons.removeAllChildren();
        float toX = 560.5f;
        float toY = 272.5f;
        switch (st.category)
        {
            case 3:
            {
                toX += st.offsetX;
                toY += st.offsetY + 200.0f;
                break;
            }
            case 2:
            {
                toX += st.offsetX;
                toY += st.offsetY - 100.0f;
                break;
            }
            case 5:
            {
                toX += st.offsetX - 200.0f;
                toY += st.offsetY;
                break;
            }
            case 1:
            {
                toX += st.offsetX + 300.0f;
                toY += st.offsetY;
                break;
            }
            case 4:
            {
                return;
            }
        }
        // The item is parented to selectedIcons for the slide and removed again by the listener
        // below when the animation ends.
        GameContext.menus.gunPanel.selectedIcons.addChild(st);
        Animator.getInstance().animateMove(st, WeaponModPanel.slideFrames, new float[]{
                560.5f + st.offsetX, 272.5f + st.offsetY, toX, toY
        });
        st.setAnimationListener(new AnimationListener()
        {
            @Override
            public final void onAnimationEnd()
            {
                GameContext.menus.gunPanel.selectedIcons.removeAllChildren();
            }
        });
    }

    /**
     * Matches on category and partId, not object identity, so a different StageData object for the
     * same part counts as equipped.
     */
    final boolean isEquipped(final StageData si)
    {
        boolean ret = false;
        for (int i = 0; i < this.equippedItems.size(); ++i)
        {
            if (this.equippedItems.get(i).category == si.category && this.equippedItems.get(i).partId == si.partId)
            {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Applies an equip or unequip to the working list, then persists the slot. The inventory's
     * item for si's category is flagged not equipped and saved, and the working list's item for
     * that category is flagged equipped and saved. Then the inventory's equipped list is
     * overwritten with the working list and the weapon saved.
     */
    final void toggleEquip(final StageData si, final boolean equip)
    {
        if (equip)
        {
            // Skipped when a tile click has already previewed si, since the working list then
            // holds it.
            if (!this.isEquipped(si))
            {
                this.equipItem(si);
            }
        }
        else if (this.isEquipped(si))
        {
            // si is in the slot, so equipItem replaces it with the category default.
            this.equipItem(si);
        }
        else
        {
            // si is not in the slot, so each default item of the category is passed to equipItem.
            for (final StageData defaultItem : Inventory.weaponInHand.allItems)
            {
                if (defaultItem.category == si.category)
                {
                    if (!defaultItem.isDefault)
                    {
                        continue;
                    }
                    this.equipItem(defaultItem);
                }
            }
        }
        for (final StageData unEquipItem : Inventory.weaponInHand.equippedItems)
        {
            if (unEquipItem.category != si.category)
            {
                continue;
            }
            // When si was not flagged equipped before this call, the tile of the previously saved
            // item gets its plain equip texture back; the tile is found by matching its key-4 name
            // text.
            if (!si.equipped)
            {
                for (final Node item : this.itemNodes)
                {
                    final BitmapText itemName = (BitmapText) item.getChild(4);
                    if (!itemName.getText().equals(unEquipItem.name))
                    {
                        continue;
                    }
                    final Sprite equipButton = (Sprite) item.getChild(3);
                    equipButton.setTexture(TextureLibrary.getSprite("btn_equip"));
                }
            }
            // Runs before the loop below so that, when both loops reach the same object, its final
            // flag is true.
            unEquipItem.equipped = false;
            DataStore.saveItem(unEquipItem);
            break;
        }
        for (final StageData ei : this.equippedItems)
        {
            if (ei.category == si.category)
            {
                ei.equipped = true;
                DataStore.saveItem(ei);
                break;
            }
        }
        // The inventory list keeps its own object but ends up holding the same items as the
        // working list.
        Inventory.weaponInHand.equippedItems.clear();
        Inventory.weaponInHand.equippedItems.addAll(this.equippedItems);
        DataStore.save(Inventory.weaponInHand);
        Flags.log("UPDATE DONE");
    }

    /**
     * Finds the first working-list item whose equipped flag is false and calls equipItem with the
     * inventory's saved item of that category to put it back, then redraws stars and gun icons.
     * Only that one slot is handled per call. If the inventory has no item of the category nothing
     * changes, and if the saved item has the same partId, equipItem swaps in the default instead.
     */
    public final void equipMissingItems()
    {
        for (final StageData si : this.equippedItems)
        {
            if (!si.equipped)
            {
                for (final StageData ei : Inventory.weaponInHand.equippedItems)
                {
                    if (ei.category == si.category)
                    {
                        this.equipItem(ei);
                        this.updateStarRows();
                        GameContext.menus.gunPanel.refreshAllIcons();
                        return;
                    }
                }
                return;
            }
        }
    }

    private void createStarRows()
    {
        // Star i of every row sits at x = 19 * i + 364, so star 0 is at 364 and star 13 at 611;
        // rows are 24 apart, from y 142 down to 70.
        this.starNode = this.panelNode.createChild();
        for (int i = 0; i < 14; ++i)
        {
            this.starRowOne[i] = this.starNode.addSprite(TextureLibrary.getSprite("star_gray"));
            this.starRowTwo[i] = this.starNode.addSprite(TextureLibrary.getSprite("star_gray"));
            this.starRowThree[i] = this.starNode.addSprite(TextureLibrary.getSprite("star_gray"));
            this.starRowFour[i] = this.starNode.addSprite(TextureLibrary.getSprite("star_gray"));
            this.starRowOne[i].setPosition(i * 19 + 364, 142.0f);
            this.starRowTwo[i].setPosition(i * 19 + 364, 118.0f);
            this.starRowThree[i].setPosition(i * 19 + 364, 94.0f);
            this.starRowFour[i].setPosition(i * 19 + 364, 70.0f);
        }
    }

    // White stars show the base stat, blue stars the bonus and red stars a penalty.
    private void updateStarRows()
    {
        // Sums each bonus over the working list. For a positive bonus the stars after the base
        // turn blue; otherwise the last |bonus| base stars turn red. Example: accuracy 6 with
        // bonus 3 gives stars 0 to 5 white and 6 to 8 blue; bonus -2 gives stat 4, so stars 4 and
        // 5 turn red. Base plus a positive bonus must not pass 14, and base plus a negative bonus
        // must stay at or above 0.
        WeaponData weaponStats = Inventory.weaponInHand;
        int bonusOne = 0;
        int bonusTwo = 0;
        int bonusThree = 0;
        int bonusFour = 0;
        for (final StageData item : this.equippedItems)
        {
            bonusOne += item.accuracyBonus;
            bonusTwo += item.damageBonus;
            bonusThree += item.fireRateBonus;
            bonusFour += item.reloadBonus;
        }
        // These totals are used only as the start index of the red stars; row four combines
        // stability with the summed reloadBonus.
        int statFirst = weaponStats.accuracy + bonusOne;
        int statSecond = weaponStats.power + bonusTwo;
        int statThird = weaponStats.fireRate + bonusThree;
        int statFourth = weaponStats.stability + bonusFour;
        for (int i = 0; i < 14; ++i)
        {
            // Every star is reset to gray first so a smaller total leaves no old colour behind.
            this.starRowOne[i].setTexture(TextureLibrary.getSprite("star_gray"));
            this.starRowTwo[i].setTexture(TextureLibrary.getSprite("star_gray"));
            this.starRowThree[i].setTexture(TextureLibrary.getSprite("star_gray"));
            this.starRowFour[i].setTexture(TextureLibrary.getSprite("star_gray"));
        }
        for (int i = 0; i < weaponStats.accuracy; ++i)
        {
            this.starRowOne[i].setTexture(TextureLibrary.getSprite("star_white"));
        }
        // A zero bonus takes the else branch, whose loop then runs no times.
        if (bonusOne > 0)
        {
            for (int i = 0; i < bonusOne; ++i)
            {
                this.starRowOne[weaponStats.accuracy + i].setTexture(TextureLibrary.getSprite("star_blue"));
            }
        }
        else
        {
            for (int i = 0; i < -bonusOne; ++i)
            {
                this.starRowOne[statFirst + i].setTexture(TextureLibrary.getSprite("star_red"));
            }
        }
        for (int i = 0; i < weaponStats.power; ++i)
        {
            this.starRowTwo[i].setTexture(TextureLibrary.getSprite("star_white"));
        }
        if (bonusTwo > 0)
        {
            for (int i = 0; i < bonusTwo; ++i)
            {
                this.starRowTwo[weaponStats.power + i].setTexture(TextureLibrary.getSprite("star_blue"));
            }
        }
        else
        {
            for (int i = 0; i < -bonusTwo; ++i)
            {
                this.starRowTwo[statSecond + i].setTexture(TextureLibrary.getSprite("star_red"));
            }
        }
        for (int i = 0; i < weaponStats.fireRate; ++i)
        {
            this.starRowThree[i].setTexture(TextureLibrary.getSprite("star_white"));
        }
        if (bonusThree > 0)
        {
            for (int i = 0; i < bonusThree; ++i)
            {
                this.starRowThree[weaponStats.fireRate + i].setTexture(TextureLibrary.getSprite("star_blue"));
            }
        }
        else
        {
            for (int i = 0; i < -bonusThree; ++i)
            {
                this.starRowThree[statThird + i].setTexture(TextureLibrary.getSprite("star_red"));
            }
        }
        for (int i = 0; i < weaponStats.stability; ++i)
        {
            this.starRowFour[i].setTexture(TextureLibrary.getSprite("star_white"));
        }
        if (bonusFour > 0)
        {
            for (int i = 0; i < bonusFour; ++i)
            {
                this.starRowFour[weaponStats.stability + i].setTexture(TextureLibrary.getSprite("star_blue"));
            }
        }
        else
        {
            for (int i = 0; i < -bonusFour; ++i)
            {
                this.starRowFour[statFourth + i].setTexture(TextureLibrary.getSprite("star_red"));
            }
        }
    }

    // The glyph font maps @ # $ % ^ to the accuracy, damage, fire rate, reload and "all" icons.
    final void updateStatText(final StageData si)
    {
        // The local buffers share names with the text fields, so the fields are reached only
        // through this at the end.
        StringBuffer nameText = new StringBuffer();
        StringBuffer statText = new StringBuffer();
        StringBuffer bonusText = new StringBuffer();
        StringBuffer bulletText = new StringBuffer();
        nameText.append(si.name);
        // When all four bonuses are nonzero, one line with the all icon shows only accuracyBonus,
        // always with '+': bonuses 2, 2, 2, 2 give "^ +2".
        if (si.accuracyBonus != 0 && si.damageBonus != 0 && si.fireRateBonus != 0 && si.reloadBonus != 0)
        {
            statText.append("^ ");
            statText.append("+");
            statText.append(si.accuracyBonus);
        }
        else
        {
            // Otherwise the first nonzero bonus, in the order accuracy, damage, fire rate, reload,
            // goes to statText and every later one is appended to bonusText. Example: damage 2 and
            // fire rate -1 give statText "#   +2" and bonusText "$  -1".
            if (si.accuracyBonus != 0)
            {
                statText.append("@ ");
                if (si.accuracyBonus > 0)
                {
                    statText.append("+");
                }
                // Negative values need no added sign, as append writes their '-', which pairs with
                // the str_jian glyph.
                statText.append(si.accuracyBonus);
            }
            if (si.damageBonus != 0)
            {
                if (statText.length() > 0)
                {
                    bonusText.append("#   ");
                    if (si.damageBonus > 0)
                    {
                        bonusText.append("+");
                    }
                    bonusText.append(si.damageBonus);
                }
                else
                {
                    statText.append("#   ");
                    if (si.damageBonus > 0)
                    {
                        statText.append("+");
                    }
                    statText.append(si.damageBonus);
                }
            }
            if (si.fireRateBonus != 0)
            {
                if (statText.length() > 0)
                {
                    bonusText.append("$  ");
                    if (si.fireRateBonus > 0)
                    {
                        bonusText.append("+");
                    }
                    bonusText.append(si.fireRateBonus);
                }
                else
                {
                    statText.append("$  ");
                    if (si.fireRateBonus > 0)
                    {
                        statText.append("+");
                    }
                    statText.append(si.fireRateBonus);
                }
            }
            if (si.reloadBonus != 0)
            {
                if (statText.length() > 0)
                {
                    bonusText.append("% ");
                    if (si.reloadBonus > 0)
                    {
                        bonusText.append("+");
                    }
                    bonusText.append(si.reloadBonus);
                }
                else
                {
                    statText.append("% ");
                    if (si.reloadBonus > 0)
                    {
                        statText.append("+");
                    }
                    statText.append(si.reloadBonus);
                }
            }
        }
        // Only category 2 items get a bullet line, such as "bX30" for score 30; other items leave
        // it empty.
        if (si.category == 2)
        {
            bulletText.append("bX");
            bulletText.append(si.score);
        }
        this.nameText.setText(nameText.toString());
        this.statText.setText(statText.toString());
        this.bonusText.setText(bonusText.toString());
        this.bulletText.setText(bulletText.toString());
    }

    /**
     * Checks and charges PlayerProfile.cash against cashPrice, the same field the cash buy row
     * shows. The item is unlocked and the UI refreshed before saving. Cash is taken only if
     * DataStore.saveItem returns true.
     */
    public final void buyWithCash()
    {
        // The item is whichever one selectedIndex points at when this runs.
        final StageData si = this.currentItems.get(this.selectedIndex);
        if (PlayerProfile.cash < si.cashPrice)
        {
            // Passes 0 and the price; buyWithGold passes 1 instead.
            GameContext.dialogs.noMoneyDialog.open(0, si.cashPrice, null);
        }
        else
        {
            // Unlocking first lets showItemPrices hide both buy rows and highlightItem hide the
            // lock and badge.
            si.unlocked = true;
            this.updateStatText(si);
            this.showItemPrices(si);
            this.highlightItem(this.selectedIndex);
            // Key 3 is the equip button, hidden on locked tiles until now.
            this.itemNodes.get(this.selectedIndex).getChild(3).setVisible(true);
            this.equipItemFromPanel(si);
            if (DataStore.saveItem(si))
            {
                PlayerProfile.addCash(-si.cashPrice);
            }
        }
    }

    /**
     * Checks and charges PlayerProfile.gold against goldPrice, the field the gold buy row shows.
     * Gold is taken only after a successful save.
     */
    public final void buyWithGold()
    {
        final StageData si = this.currentItems.get(this.selectedIndex);
        if (PlayerProfile.gold < si.goldPrice)
        {
            // Passes 1 where buyWithCash passes 0.
            GameContext.dialogs.noMoneyDialog.open(1, si.goldPrice, null);
        }
        else
        {
            // Same order as buyWithCash: unlock, refresh text, prices and highlight, reveal the
            // equip button, then save.
            si.unlocked = true;
            this.updateStatText(si);
            this.showItemPrices(si);
            this.highlightItem(this.selectedIndex);
            this.itemNodes.get(this.selectedIndex).getChild(3).setVisible(true);
            this.equipItemFromPanel(si);
            if (DataStore.saveItem(si))
            {
                PlayerProfile.addGold(-si.goldPrice);
            }
        }
    }

    /**
     * Sets both price texts to opaque black, the colour showItemPrices also applies when it fills
     * them.
     */
    public final void resetPriceColors()
    {
        this.cashPriceText.setColor(0.0f, 0.0f, 0.0f, 1.0f);
        this.goldPriceText.setColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * Hides both buy rows, then for a locked item shows each row whose price is nonzero; unlocked
     * items show neither. Example: cashPrice 500 and goldPrice 0 show only the cash row, reading
     * 500.
     */
    public final void showItemPrices(final StageData item)
    {
        final Node cashNode = this.infoNode.getChild(0);
        final Node goldNode = this.infoNode.getChild(1);
        cashNode.setVisible(false);
        goldNode.setVisible(false);
        if (!item.unlocked)
        {
            if (item.cashPrice != 0)
            {
                this.cashPriceText.setText(String.valueOf(item.cashPrice));
                this.cashPriceText.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                cashNode.setVisible(true);
            }
            if (item.goldPrice != 0)
            {
                this.goldPriceText.setText(String.valueOf(item.goldPrice));
                this.goldPriceText.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                goldNode.setVisible(true);
            }
        }
    }

    public final void slideIn()
    {
        // Moves the item scroller between x -240 and 151 at y 216, and the panel between y 0 and
        // 240 at x 427; slideOut passes the same pairs in reverse order.
        Animator.getInstance().animateMove(this.itemList, new int[]{
                8
        }, new float[]{
                -240.0f, 216.0f, 151.0f, 216.0f
        });
        Animator.getInstance().animateMove(this.panelNode, new int[]{
                8
        }, new float[]{
                427.0f, 0.0f, 427.0f, 240.0f
        });
        GameContext.menus.gunPanel.show();
        // The listener sits on the scroller current at this moment; when its slide ends, menu
        // switching is allowed again and any pending gift is shown.
        this.itemList.setAnimationListener(new AnimationListener()
        {
            @Override
            public final void onAnimationEnd()
            {
                WaveManager.getInstance().onHintDone(5);
                GameContext.panelController.menuBar.switchAllowed = true;
                final int giftType = GiftShopPanel.getPendingGiftType();
                GameContext.panelController.giftPanel.showGift(null, null, giftType);
            }
        });
    }

    public final void slideOut()
    {
        Animator.getInstance().animateMove(this.itemList, new int[]{
                8
        }, new float[]{
                151.0f, 216.0f, -240.0f, 216.0f
        });
        Animator.getInstance().animateMove(this.panelNode, new int[]{
                8
        }, new float[]{
                427.0f, 240.0f, 427.0f, 0.0f
        });
        // rootNode is hidden only once the scroller's slide has ended, after the menu bar state is
        // applied.
        this.itemList.setAnimationListener(new AnimationListener()
        {
            @Override
            public final void onAnimationEnd()
            {
                GameContext.panelController.menuBar.applyState(true);
                WeaponModPanel.this.rootNode.setVisible(false);
            }
        });
    }
}
