/*
 * Singleton that runs the weapon trial and the purchase prompt. buildScene must be called first:
 * it creates the hidden prompt scene and a timer node whose update listener counts calls while a
 * trial is pending. selectWeapon takes an index from 1 to 5, and when GameConfig.state is 100 and
 * the weapon isn't in the inventory it starts a trial and the count. At 500 updates the prompt
 * appears with the game paused, and the buy button puts the chosen weapon in hand and resumes
 * play. selectedIndex is shared by all three paths.
 */
package com.solbelor.strikeforce.gunplay;

import android.util.Log;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.level.GameScene;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.texture.TextureLibrary;

public class WeaponSelector {
    private static WeaponSelector instance;
    public Node scene;
    public Node timerScene;
    private Sprite nameLabel;
    private Sprite buyButton;
    private Sprite titleLabel;
    private Sprite iconSprite;
    /**
     * Set by selectWeapon for an unowned weapon and cleared when the count reaches 500.
     */
    public boolean pendingPurchase = false;
    /**
     * Update calls counted since the trial began; the prompt check fires at exactly 500.
     */
    public int timer;
    /**
     * 1 ump, 2 m4, 3 ak, 4 m249 and 5 m82a1 in every switch here; other values match no case.
     */
    private int selectedIndex;
    /**
     * Weapon in hand just before the last purchase, saved by the buy button.
     */
    public static WeaponData previousWeapon;

    static {
        instance = null;
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * object.
     */
    public static WeaponSelector getInstance() {
        synchronized (WeaponSelector.class) {
            if (instance == null)
                instance = new WeaponSelector();

            return instance;
        }
    }

    public final void buildScene(final Node parent) {
        scene = new Node();
        timerScene = new Node();
        nameLabel = new Sprite(TextureLibrary.getSprite(""));
        buyButton = new Sprite(TextureLibrary.getSprite(""));
        titleLabel = new Sprite(TextureLibrary.getSprite(""));
        iconSprite = new Sprite(WeaponCatalog.ump.icon);
        parent.addChild(scene);
        parent.addChild(timerScene);
        scene.addChild(nameLabel);
        scene.addChild(buyButton);
        scene.addChild(iconSprite);
        scene.addChild(titleLabel);
        nameLabel.setScale(5.2F);
        nameLabel.setColor(1.0F, 1.0F, 1.0F, 0.7F);
        nameLabel.setTopLeft(-20F, 490F);
        buyButton.setCenter(427F, 240F);
        titleLabel.setCenter(427F, 180F);
        iconSprite.setCenter(427F, 250F);
        // Both start hidden: selectWeapon shows the timer node and the count shows the prompt
        // scene.
        scene.setVisible(false);
        timerScene.setVisible(false);
        // Counts frames of a trial weapon and offers the purchase when time runs out
        timerScene.addUpdateListener(new UpdateListener() {
            @Override
            public final void onUpdate() {
                if (!pendingPurchase)
                    return;
                ++timer;
                // Nothing more happens until the count hits 500; a trial restarted by selectWeapon
                // resets it and runs the full 500 again.
                if (timer != 500)
                    return;
                // The prompt shows only if the state is still 100 and blood is above 0; otherwise
                // the trial ends without a prompt, because the reset below runs either way.
                if (GameConfig.state == 100 && GameConfig.blood > 0) {
                    // The icon is chosen here, at prompt time, from the index set earlier by
                    // selectWeapon.
                    switch (selectedIndex) {
                        case 1:
                            iconSprite.setTexture(WeaponCatalog.ump.icon);
                            break;
                        case 2:
                            iconSprite.setTexture(WeaponCatalog.m4.icon);
                            break;
                        case 3:
                            iconSprite.setTexture(WeaponCatalog.ak.icon);
                            break;
                        case 4:
                            iconSprite.setTexture(WeaponCatalog.m249.icon);
                            break;
                        case 5:
                            iconSprite.setTexture(WeaponCatalog.m82a1.icon);
                            break;
                    }
                    // Pauses the scene and turns off HUD touches while the prompt is up; the buy
                    // button undoes both.
                    GameScene.current.pause();
                    BattleUi.getInstance().setHudTouchable(false);
                    BattleUi.getInstance().onTrialExpired();
                    scene.setVisible(true);
                }
                // Runs whether or not the prompt appeared, so each trial counts down once.
                timerScene.setVisible(false);
                pendingPurchase = false;
                timer = 0;
            }
        });
        buyButton.setOnClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                SoundEffects.playSound(SoundEffects.clickSoundId);
                if (GameConfig.shellMode)
                    BattleUi.getInstance().resetGun();
                // Saved before the switch; an index outside 1..5 leaves the weapon in hand
                // unchanged, so previousWeapon then equals it.
                previousWeapon = Inventory.weaponInHand;
                switch (selectedIndex) {
                    case 1:
                        Inventory.weaponInHand = WeaponCatalog.ump;
                        break;
                    case 2:
                        Inventory.weaponInHand = WeaponCatalog.m4;
                        break;
                    case 3:
                        Inventory.weaponInHand = WeaponCatalog.ak;
                        break;
                    case 4:
                        Inventory.weaponInHand = WeaponCatalog.m249;
                        break;
                    case 5:
                        Inventory.weaponInHand = WeaponCatalog.m82a1;
                        break;
                }
                // The UI is told of the new weapon and refreshes ammo before play resumes and HUD
                // touches return.
                BattleUi.getInstance().selectWeapon(
                        Inventory.weaponInHand);
                BattleUi.getInstance().updateAmmoLabel();
                GameScene.current.resume();
                BattleUi.getInstance().setHudTouchable(true);
                BattleUi.getInstance().onWeaponPurchased();
                scene.setVisible(false);
            }
        });
    }

    /** The weapon on offer, as the buy button takes it up. */
    public final WeaponData getOfferedWeapon() {
        // Index 0 gives null, and an index above 5 or below 0 throws
        // ArrayIndexOutOfBoundsException.
        return new WeaponData[] { null, WeaponCatalog.ump, WeaponCatalog.m4,
                WeaponCatalog.ak, WeaponCatalog.m249, WeaponCatalog.m82a1 }[selectedIndex];
    }

    /**
     * Sets the index that the count and the buy button read later, then checks ownership by name.
     */
    public final void selectWeapon(final int weaponIndex) {
        selectedIndex = weaponIndex;
        String name;
        switch (selectedIndex) {
            case 1:
                name = WeaponCatalog.ump.name;
                break;
            case 2:
                name = WeaponCatalog.m4.name;
                break;
            case 3:
                name = WeaponCatalog.ak.name;
                break;
            case 4:
                name = WeaponCatalog.m249.name;
                break;
            case 5:
                name = WeaponCatalog.m82a1.name;
                break;
            default:
                name = "";
        }
        if (GameConfig.debug)
            Log.e("", "name = " + name);
        // Linear scan of the inventory comparing names: owned becomes 1 on the first match and 0
        // if none matches.
        int i = 0;
        int owned;
        while (true) {
            if (i >= Inventory.getWeapons().size()) {
                owned = 0;
                break;
            }
            if (name.equals(Inventory.getWeapons().get(i).name)) {
                owned = 1;
                break;
            }
            ++i;
        }

        // Only an unowned weapon in state 100 starts or restarts a trial, resetting the count to
        // 0; otherwise only the index changes and any running count carries on.
        if (GameConfig.state == 100) {
            if (owned == 0) {
                BattleUi.getInstance().startTrial();
                if (GameConfig.debug)
                    Log.e("", "not buy");
                pendingPurchase = true;
                timer = 0;
                timerScene.setVisible(true);
            }
        }
    }
}
