/*
 * Runs the battle HUD as a lazily created singleton: init builds every button, bar, label and the
 * weapon view into the given scene, and a per-frame listener turns the firing flag into shots,
 * ammo use, recoil and reloads. Button handlers spend PlayerProfile cash or stock to refill ammo,
 * health and air calls, then refresh the matching label, and every tenth counted action calls
 * DataStore.save. Most state is shared statics: GameConfig holds health and the shell and knife
 * modes, Inventory.weaponInHand holds the weapon's ammo counts, and PlayerProfile holds cash and
 * supplies. Pause, gun picker, medkit, air strike and gift panels all pause the battle node and
 * call hideHud, and showHud brings the HUD back. init must run before any other instance method,
 * because every sprite and the weapon controller are created there.
 */
package com.solbelor.strikeforce.shop;

import android.content.Context;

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
import com.solbelor.strikeforce.boss.panel.BossPanel;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.gunplay.ControlModeManager;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.gunplay.WeaponManager;
import com.solbelor.strikeforce.gunplay.WeaponSelector;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.attack.AttackManager;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.tutorial.WaveManager;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.supply.SupplyDispatcher;
import com.solbelor.strikeforce.supply.SupplyManager;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.wave.Listener;
import com.solbelor.strikeforce.effect.EnemyWaveEffect;
import com.solbelor.strikeforce.wave.effect.RecoilEffect;

/**
 * Extends SupplyDispatcher, whose addListener and notifyListeners pass numbered events to
 * SupplyManager and WaveManager. Event 0 is sent when health drops and event 1 for each bullet
 * fired.
 */
public class BattleUi extends SupplyDispatcher {
    /**
     * Created by getInstance under the class lock and set back to null by clearInstance.
     */
    private static BattleUi sInstance = null;

    private Sprite shellButton;

    private Sprite bulletButton;

    private Sprite switchButton;

    private Sprite giftButton;

    private Sprite radioIcon;

    /**
     * Returns the same object until clearInstance runs. A new instance has no sprites and no
     * weapon controller until init is called on it, so calling other methods before that
     * dereferences null fields.
     */
    public static BattleUi getInstance() {
        synchronized (BattleUi.class) {
            if (sInstance == null) {
                sInstance = new BattleUi();
            }
        }

        return sInstance;
    };

    /**
     * Carries only the blink listener below, so the blink logic ticks for as long as this node is
     * in the scene.
     */
    public Node uiLayer;

    /**
     * The node passed to init. Every HUD sprite, the weapon view and the fire loop hang off it, so
     * hideHud and setHudTouchable act on the whole battle UI at once.
     */
    public Node scene;

    private Sprite pauseButton;

    private Sprite gameuiBg;

    private Sprite waveBar;

    private Sprite bloodBar;

    private Sprite addBloodButton;

    private Sprite bloodBg;

    private Sprite bloodBgShadow;

    /**
     * Shared by the bullet, shell, medkit and air call handlers. It goes back to 0 when it reaches
     * 10, so a save happens on the 10th, 20th and later counted actions.
     */
    private int actionCount;

    private BitmapText bloodBoxLabel;

    private Sprite addCallButton;

    private Sprite callBg;

    private Sprite callBgShadow;

    private BitmapText callCountLabel;

    private Sprite bulletsIcon;

    private Sprite bulletNotEnoughIcon;

    private Sprite addBulletsButton;

    private Sprite addShellsButton;

    private BitmapText ammoLabel;

    private Sprite gunBg;

    private Sprite gunButton;

    private Sprite weaponIcon;

    private Sprite reloadButton;

    private Sprite fireButton;

    /**
     * The fire loop shoots only while this is true. lockFire and a reload started by tryReload
     * clear it. unlockFire sets it only when the weapon controller is not active, and unlockReload
     * always sets it.
     */
    boolean readyToShoot = true;

    WeaponManager weaponController;

    /**
     * Frame counters for the empty-reserve blink, each running from 1 to 30 before going back to
     * 0. They are public, so outside code can reset a cycle.
     */
    public int bulletBlinkFrames, shellBlinkFrames;
    /** The health that updateBloodBar last showed. */
    private int shownBlood;

    /**
     * Called on every shot in the fire loop with no null check, so setShotListener must run before
     * the player can hold fire.
     */
    Listener shotListener;

    /**
     * Counts frames for the low-health blink of bloodBg and goes back to 0 at 30.
     */
    private int bloodBlinkFrames = 0;

    /**
     * Meant to run once per instance. It creates sprites and wires their handlers, registers
     * touch, builds the weapon controller and fire loop, adds the nodes, places them, registers
     * listeners and fills the labels. The handlers read fields such as bulletsIcon and bloodBg
     * that are assigned later in this method, which works only because they run after init has
     * finished.
     */
    public final void init(Node scene, Context context) {
        this.scene = scene;

        uiLayer = new Node();

        // Blinks the ammo and low health warnings every 15 frames.
        uiLayer.addUpdateListener(new UpdateListener() {

            @Override
            public void onUpdate() {
                // Bullet mode watches reserveAmmo and shell mode watches reserveShells. Both drive
                // the same bulletNotEnoughIcon.
                if (!GameConfig.shellMode) {
                    if (Inventory.weaponInHand.reserveAmmo != 0) {
                        bulletNotEnoughIcon.setVisible(false);
                    } else {
                        // With an empty reserve, the icon appears on frame 15 and hides on frame
                        // 30, so it is lit for half of each 30-frame cycle. The counter is not
                        // reset when ammo comes back, so a later empty reserve resumes from the
                        // old count.
                        bulletBlinkFrames++;

                        if (bulletBlinkFrames == 15) {
                            bulletNotEnoughIcon.setVisible(true);
                        } else if (bulletBlinkFrames == 30) {
                            bulletNotEnoughIcon.setVisible(false);

                            bulletBlinkFrames = 0;
                        }
                    }
                } else {
                    if (Inventory.weaponInHand.reserveShells == 0) {
                        shellBlinkFrames++;

                        if (shellBlinkFrames == 15) {
                            bulletNotEnoughIcon.setVisible(true);
                        } else if (shellBlinkFrames == 30) {
                            bulletNotEnoughIcon.setVisible(false);

                            shellBlinkFrames = 0;
                        }
                    } else {
                        bulletNotEnoughIcon.setVisible(false);
                    }
                }

                // Uses integer division: with maxBlood 100 the blink starts below 50, and with
                // maxBlood 101 it also starts below 50.
                if (GameConfig.blood < GameConfig.maxBlood / 2) {
                    bloodBlinkFrames++;

                    if (bloodBlinkFrames == 15) {
                        bloodBg.setVisible(true);
                    } else if (bloodBlinkFrames == 30) {
                        bloodBg.setVisible(false);

                        bloodBlinkFrames = 0;
                    }
                } else {
                    bloodBg.setVisible(false);
                }
            }
        });
        scene.addChild(uiLayer);

        pauseButton = new Sprite(TextureLibrary.getSprite("pause"));

        gameuiBg = new Sprite(TextureLibrary.getSprite("gameui_bg"));

        // Clears firing as well as pausing, so a button held when the panel opened does not keep
        // shooting after the battle resumes.
        pauseButton.setOnClickListener(new ClickListener() {

            @Override
            public void onClick() {
                GameContext.panelController.pausePanel.show();

                GameContext.battleController.battleNode.pause();

                firing = false;

                hideHud();
            }
        });

        weaponIcon = new Sprite(TextureLibrary.getSprite("de"));

        gunBg = new Sprite(TextureLibrary.getSprite("gun_bg"));

        gunButton = new Sprite(TextureLibrary.getSprite("gun"));

        gunButton.setOnClickListener(new ClickListener() {

            @Override
            public void onClick() {
                // Marks hint 13 done and cancels it, then opens the gun picker with firing
                // stopped, the battle paused and the HUD hidden.
                SoundEffects.playSound(SoundEffects.clickSoundId);
                WaveManager.getInstance().onHintDone(13);
                WaveManager.getInstance().cancelHint(13);
                // Scene touch stays off until setHudTouchable(true) or showHud turns it back
                // on.
                scene.setTouchable(false);

                stopFiring();

                GameContext.panels.gunPicker.update();

                GameContext.battleController.battleNode.pause();
                hideHud();

                GameConfig.state = 500;
            }
        });
        // gunBg works only as a pressed highlight behind the gun button. It is hidden at the end
        // of init.
        gunButton.setOnPressListener(new PressListener() {

            @Override
            public void onPress() {
                gunBg.setVisible(true);
            }
        });
        gunButton.setOnReleaseListener(new ReleaseListener() {

            @Override
            public void onRelease() {
                gunBg.setVisible(false);
            }
        });

        addBulletsButton = new Sprite(TextureLibrary.getSprite("add_bullets"));
        addBulletsButton.setOnClickListener(new ClickListener() {

            @Override
            public void onClick() {
                // The purchase needs both enough cash and a reserve below 999. With cash enough
                // but the reserve already at 999, neither branch runs, so nothing happens and no
                // dialog opens.
                if (PlayerProfile.cash >= Inventory.weaponInHand.bulletPackPrice
                        && Inventory.weaponInHand.reserveAmmo < 999) {

                    WaveManager.getInstance().onHintDone(15);
                    WaveManager.getInstance().cancelHint(15);

                    SoundEffects.playSound(SoundEffects.buyBulletSoundId);
                    PlayerProfile.cash -= Inventory.weaponInHand.bulletPackPrice;

                    // The pack is added first and then capped. For example, a reserve of 980 plus
                    // a 30-round pack gives 1010, which is cut to 999, and the full price is still
                    // charged.
                    Inventory.weaponInHand.reserveAmmo += Inventory.weaponInHand.bulletsPerPack;

                    if (Inventory.weaponInHand.reserveAmmo > 999) {
                        Inventory.weaponInHand.reserveAmmo = 999;
                    }

                    updateAmmoLabel();

                    // Progress is saved on every tenth counted action. The blood, call and bullet
                    // buttons share this counter, as does the shell button.
                    actionCount++;
                    if (actionCount >= 10) {
                        actionCount = 0;

                        DataStore.save();
                    }

                    BossPanel.setActive(true);
                } else if (PlayerProfile.cash < Inventory.weaponInHand.bulletPackPrice) {
                    // Firing stops before the no-money dialog opens, so a held fire button does
                    // not keep shooting behind it.
                    stopFiring();

                    GameContext.dialogs.noMoneyDialog.open(0,
                            Inventory.weaponInHand.bulletPackPrice, null);
                }
            }
        });
        // bulletsIcon is a pressed highlight shared by the bullet and shell refill buttons.
        addBulletsButton.setOnPressListener(new PressListener() {

            @Override
            public void onPress() {
                bulletsIcon.setVisible(true);
            }
        });
        addBulletsButton.setOnReleaseListener(new ReleaseListener() {

            @Override
            public void onRelease() {
                bulletsIcon.setVisible(false);
            }
        });

        addShellsButton = new Sprite(TextureLibrary.getSprite("add_shells"));
        addShellsButton.setOnClickListener(new ClickListener() {

            @Override
            public void onClick() {
                // Same flow as the bullet refill, with a cap of 99 shells and the shell pack's
                // price and size. It does not mark any tutorial hint.
                if (PlayerProfile.cash >= Inventory.weaponInHand.shellPackPrice
                        && Inventory.weaponInHand.reserveShells < 99) {
                    SoundEffects.playSound(SoundEffects.buyBulletSoundId);
                    PlayerProfile.cash -= Inventory.weaponInHand.shellPackPrice;

                    Inventory.weaponInHand.reserveShells += Inventory.weaponInHand.shellsPerPack;

                    if (Inventory.weaponInHand.reserveShells > 99) {
                        Inventory.weaponInHand.reserveShells = 99;
                    }

                    updateAmmoLabel();

                    actionCount++;
                    if (actionCount >= 10) {
                        actionCount = 0;

                        DataStore.save();
                    }

                    BossPanel.setActive(false);
                } else if (PlayerProfile.cash < Inventory.weaponInHand.shellPackPrice) {
                    stopFiring();

                    GameContext.dialogs.noMoneyDialog.open(0,
                            Inventory.weaponInHand.shellPackPrice, null);
                }
            }
        });
        addShellsButton.setOnPressListener(new PressListener() {

            @Override
            public void onPress() {
                bulletsIcon.setVisible(true);
            }
        });
        addShellsButton.setOnReleaseListener(new ReleaseListener() {

            @Override
            public void onRelease() {
                bulletsIcon.setVisible(false);
            }
        });
        // Starts hidden because the HUD opens in bullet mode. The shell toggle shows it, and the
        // bullet toggle, resetGun and selectWeapon hide it again.
        addShellsButton.setVisible(false);

        bulletsIcon = new Sprite(TextureLibrary.getSprite("bullets"));

        bulletNotEnoughIcon = new Sprite(TextureLibrary.getSprite("bullet_not_enough"));
        bulletNotEnoughIcon.setVisible(false);

        waveBar = new Sprite(TextureLibrary.getSprite("wave"));
        bloodBar = new Sprite(TextureLibrary.getSprite("blood"));

        addBloodButton = new Sprite(TextureLibrary.getSprite("add_blood"));
        addBloodButton.setOnClickListener(new ClickListener() {

            @Override
            public void onClick() {
                // Uses a medkit only when one is left and health is below the maximum. Health is
                // capped: at 90 of 100 with hpPackAmount 30, the sum 120 is cut to 100 and one
                // medkit is used.
                if (PlayerProfile.bloodBoxNum > 0 && GameConfig.blood < GameConfig.maxBlood) {
                    actionCount++;
                    if (actionCount >= 10) {
                        actionCount = 0;

                        DataStore.save();
                    }

                    SoundEffects.playSound(SoundEffects.addHpSoundId);
                    GameConfig.blood += GameConfig.hpPackAmount;

                    if (GameConfig.blood > GameConfig.maxBlood) {
                        GameConfig.blood = GameConfig.maxBlood;
                    }

                    PlayerProfile.bloodBoxNum--;

                    updateBloodBoxLabel();
                    updateBloodBar();
                } else if (PlayerProfile.bloodBoxNum == 0 && StoreConfig.isTutorialFinished) {
                    GameContext.battleController.battleNode.pause();

                    GameContext.panels.medkitPanel.show();

                    firing = false;

                    hideHud();
                }

                WaveManager.getInstance().onHintDone(11);
                WaveManager.getInstance().cancelHint(11);
            }
        });
        addBloodButton.setOnPressListener(new PressListener() {

            @Override
            public void onPress() {
                bloodBgShadow.setVisible(true);
            }
        });
        addBloodButton.setOnReleaseListener(new ReleaseListener() {

            @Override
            public void onRelease() {
                bloodBgShadow.setVisible(false);
            }
        });

        // bloodBg blinks for low health. bloodBgShadow, built from the same texture, is the press
        // highlight of addBloodButton.
        bloodBg = new Sprite(TextureLibrary.getSprite("blood_bg"));
        bloodBg.setVisible(false);

        bloodBgShadow = new Sprite(TextureLibrary.getSprite("blood_bg"));
        bloodBgShadow.setVisible(false);

        addCallButton = new Sprite(TextureLibrary.getSprite("add_call"));
        addCallButton.setOnPressListener(new PressListener() {

            @Override
            public void onPress() {
                callBgShadow.setVisible(true);
            }
        });
        addCallButton.setOnReleaseListener(new ReleaseListener() {

            @Override
            public void onRelease() {
                callBgShadow.setVisible(false);
            }
        });
        addCallButton.setOnClickListener(new ClickListener() {

            @Override
            public void onClick() {
                // A call is spent only while EnemyWaveEffect.active is false, so a second call
                // cannot start one that is already running. In that case nothing is spent, but
                // hint 12 is still handled.
                if (PlayerProfile.callNum > 0) {
                    if (!EnemyWaveEffect.active) {
                        actionCount++;
                        if (actionCount >= 10) {
                            actionCount = 0;

                            DataStore.save();
                        }

                        SoundEffects.playSound(SoundEffects.clickSoundId);

                        // startRound starts the air strike and the wave effect before the count
                        // drops and the label refreshes.
                        startRound();

                        PlayerProfile.callNum--;

                        updateCallLabel();
                    }

                } else if (PlayerProfile.callNum == 0 && StoreConfig.isTutorialFinished) {
                    GameContext.battleController.battleNode.pause();

                    GameContext.panels.airStrikePanel.show();

                    firing = false;

                    hideHud();
                }

                WaveManager.getInstance().onHintUsed(12);
                WaveManager.getInstance().cancelHint(12);
            }
        });

        callBg = new Sprite(TextureLibrary.getSprite("call_bg"));
        callBg.setVisible(false);

        callBgShadow = new Sprite(TextureLibrary.getSprite("call_bg"));
        callBgShadow.setVisible(false);

        // The reload and switch buttons swap to a pressed texture on press and back on release.
        // Their clicks go to tryReload and switchGun.
        reloadButton = new Sprite(TextureLibrary.getSprite("gameui_reload"));
        reloadButton.setOnPressListener(new PressListener() {

            @Override
            public void onPress() {
                reloadButton.setTexture(TextureLibrary.getSprite("reload_p"));
            }
        });
        reloadButton.setOnReleaseListener(new ReleaseListener() {

            @Override
            public void onRelease() {
                reloadButton.setTexture(TextureLibrary.getSprite("gameui_reload"));
            }
        });
        reloadButton.setOnClickListener(new ClickListener() {

            @Override
            public void onClick() {
                tryReload();
            }
        });

        switchButton = new Sprite(TextureLibrary.getSprite("switch"));
        switchButton.setOnPressListener(new PressListener() {

            @Override
            public void onPress() {
                switchButton.setTexture(TextureLibrary.getSprite("switch_p"));
            }
        });
        switchButton.setOnReleaseListener(new ReleaseListener() {

            @Override
            public void onRelease() {
                switchButton.setTexture(TextureLibrary.getSprite("switch"));
            }
        });
        switchButton.setOnClickListener(new ClickListener() {

            @Override
            public void onClick() {
                switchGun();
            }
        });

        giftButton = new Sprite(TextureLibrary.getSprite("c_gifticon"));
        giftButton.setOnClickListener(new ClickListener() {

            @Override
            public void onClick() {
                // The gift type is read before resetCooldown runs, so the panel receives the type
                // that was available at the moment of the click. The cooldown resets even when the
                // type is -1 and no gift is shown.
                final int giftType = GiftShopPanel.getAvailableGiftType();
                GameContext.panelController.giftPanel.resetCooldown();
                if (giftType != -1) {
                    GameContext.panelController.giftPanel.showGift(onGiftOpen, onGiftClose, giftType);
                }
            }
        });
        // Keeps the gift icon pulsing: a new pulse starts once the previous one has finished.
        giftButton.addUpdateListener(new UpdateListener() {

            @Override
            public void onUpdate() {
                // Clearing giftReady first keeps later frames from starting another pulse. The end
                // listener sets it again, so each pulse, which scales 1 to 1.2 to 1 over two
                // segments of 20, begins only after the previous one ends.
                if (giftReady) {
                    giftReady = false;

                    Animator.getInstance().animateScale(giftButton, new int[] {
                            20, 20
                    }, new float[] {
                            1f, 1.2f, 1f
                    });
                    giftButton.setAnimationListener(new AnimationListener() {

                        @Override
                        public void onAnimationEnd() {
                            giftReady = true;
                        }
                    });
                }
            }
        });

        fireButton = new Sprite(TextureLibrary.getSprite("fire"));
        // Firing lasts from press to release. Pausing, the panels, switchGun and finishRound can
        // also clear it while the button is still held.
        fireButton.setOnPressListener(new PressListener() {

            @Override
            public void onPress() {
                fireButton.setTexture(TextureLibrary.getSprite("fire_p"));

                firing = true;
            }
        });
        fireButton.setOnReleaseListener(new ReleaseListener() {

            @Override
            public void onRelease() {
                fireButton.setTexture(TextureLibrary.getSprite("fire"));

                firing = false;
            }
        });

        // Visible only in shell mode. A click returns to bullet mode: the toggles swap, the bullet
        // refill button shows and the label switches to clip and reserve.
        bulletButton = new Sprite(TextureLibrary.getSprite("gameui_bullet"));
        bulletButton.setVisible(false);
        bulletButton.setOnPressListener(new PressListener() {

            @Override
            public void onPress() {
                bulletButton.setTexture(TextureLibrary.getSprite("bullet_p"));
            }
        });
        bulletButton.setOnReleaseListener(new ReleaseListener() {

            @Override
            public void onRelease() {
                bulletButton.setTexture(TextureLibrary.getSprite("gameui_bullet"));
            }
        });
        bulletButton.setOnClickListener(new ClickListener() {

            @Override
            public void onClick() {
                SoundEffects.playSound(SoundEffects.clickSoundId);

                shellButton.setVisible(true);
                bulletButton.setVisible(false);

                GameConfig.shellMode = false;

                AttackManager.setMode(false);

                addShellsButton.setVisible(false);
                addBulletsButton.setVisible(true);

                updateAmmoLabel();

                // The weapon is equipped again, and updateMode runs only when the controller
                // reports it is active.
                weaponController.equipWeapon(Inventory.weaponInHand);
                if (weaponController.isActive()) {
                    weaponController.updateMode();
                }
            }
        });

        // Visible in bullet mode for weapons that have shells. A click turns on shellMode, shows
        // the shell refill button and switches the label to magazine and reserve shells.
        shellButton = new Sprite(TextureLibrary.getSprite("gameui_shell"));
        shellButton.setVisible(false);
        shellButton.setOnPressListener(new PressListener() {

            @Override
            public void onPress() {
                shellButton.setTexture(TextureLibrary.getSprite("shell_p"));
            }
        });
        shellButton.setOnReleaseListener(new ReleaseListener() {

            @Override
            public void onRelease() {
                shellButton.setTexture(TextureLibrary.getSprite("gameui_shell"));
            }
        });
        shellButton.setOnClickListener(new ClickListener() {

            @Override
            public void onClick() {
                SoundEffects.playSound(SoundEffects.clickSoundId);

                shellButton.setVisible(false);
                bulletButton.setVisible(true);

                GameConfig.shellMode = true;

                AttackManager.setMode(true);

                addShellsButton.setVisible(true);
                addBulletsButton.setVisible(false);

                updateAmmoLabel();

                // Unlike the bullet toggle, which calls equipWeapon, this goes through
                // gunController.setPreviewWeapon before the same isActive check.
                weaponController.gunController.setPreviewWeapon(Inventory.weaponInHand);
                if (weaponController.isActive()) {
                    weaponController.updateMode();
                }
            }
        });

        radioIcon = new Sprite(TextureLibrary.getSprite("radion"));

        // Each character of "0123456789x/" is paired with the sprite at the same position, so "x"
        // uses sprite "x" and "/" uses sprite "l". Labels can only show these twelve characters,
        // as in "12/90" or "x3".
        ammoLabel = new BitmapText(TextureLibrary.getSprites("mui0", "mui1", "mui2",
                "mui3", "mui4", "mui5", "mui6", "mui7", "mui8", "mui9", "x", "l"), "0123456789x/");
        bloodBoxLabel = new BitmapText(TextureLibrary.getSprites("mui0", "mui1", "mui2",
                "mui3", "mui4", "mui5", "mui6", "mui7", "mui8", "mui9", "x", "l"), "0123456789x/");
        callCountLabel = new BitmapText(TextureLibrary.getSprites("mui0", "mui1", "mui2",
                "mui3", "mui4", "mui5", "mui6", "mui7", "mui8", "mui9", "x", "l"), "0123456789x/");

        // Only these sprites get touch handling. Icons, bars, backgrounds and labels are never
        // registered and cannot be touched.
        addBloodButton.registerTouch();
        addCallButton.registerTouch();
        gunButton.registerTouch();
        pauseButton.registerTouch();

        addBulletsButton.registerTouch();
        addShellsButton.registerTouch();
        fireButton.registerTouch();
        reloadButton.registerTouch();
        switchButton.registerTouch();
        bulletButton.registerTouch();
        shellButton.registerTouch();
        giftButton.registerTouch();

        // The controller is built from the first weapon's gun texture, so Inventory.weapons must
        // not be empty when init runs.
        weaponController = new WeaponManager(Inventory.weapons.get(0).gunImage.texture, context);
        if (!GameConfig.knifeMode) {
            // The gun offset is applied only when knife mode is off at init. Later mode switches
            // go through updateMode instead.
            weaponController.gunController.setOffset(0, 72);
        }
        this.scene.addChild(weaponController.scene);

        weaponController.scene.setCenter(427f, 240f);

        weaponController.gunController.recenter();
        weaponController.knifeController.reset();

        // Fire loop: shoots while the fire button is held, limited by the weapon's fire rate.
        this.scene.addUpdateListener(new UpdateListener() {

            // Kept between frames but recomputed from fireRate on every bullet-mode frame, so a
            // change of weapon takes effect on the next frame.
            private int delay;

            @Override
            public void onUpdate() {
                if (firing) {
                    if (readyToShoot) {
                        // Set on every firing frame, so the release branch below knows to stop the
                        // recoil effect once.
                        recoilPending = true;

                        if (GameConfig.shellMode) {
                            // Shell mode uses a fixed gap of more than 500 ms between shots,
                            // whatever the weapon's fireRate.
                            if ((System.currentTimeMillis() - lastFireTime) > 500) {
                                if (Inventory.weaponInHand.shellMagazine > 0) {
                                    Inventory.weaponInHand.shellMagazine--;

                                    updateAmmoLabel();

                                    RecoilEffect.start();

                                    lastFireTime = System.currentTimeMillis();

                                    weaponController.fire();

                                    shotListener.onShot();
                                    SoundEffects.playSound(SoundEffects.airstrikeBombSoundId);
                                    // The shot that empties the magazine starts a reload at once
                                    // if reserve shells remain and no reload is running. Otherwise
                                    // the block sound plays.
                                    if (Inventory.weaponInHand.shellMagazine == 0) {
                                        if (Inventory.weaponInHand.reserveShells > 0) {

                                            if (!weaponController.isReloading()) {
                                                weaponController.reload();
                                            }
                                        } else {
                                            SoundEffects.playBlockSound();
                                        }
                                    }
                                } else {
                                    // Fire is held with an empty magazine: this reloads when
                                    // possible, or plays the block sound on every frame past the
                                    // 500 ms gap.
                                    if (Inventory.weaponInHand.reserveShells > 0) {

                                        if (!weaponController.isReloading()) {
                                            weaponController.reload();
                                        }
                                    } else {
                                        SoundEffects.playBlockSound();
                                    }
                                }
                            } else {
                                // Between shots, recoil stops once 100 ms have passed since the
                                // last shot, and ceaseFire is called on every waiting frame.
                                if (System.currentTimeMillis() - lastFireTime > 100) {
                                    RecoilEffect.stop();
                                }

                                weaponController.ceaseFire();
                            }
                        } else {

                            long dt = System.currentTimeMillis() - lastFireTime;

                            // For example, fireRate 5 gives 750 − 250 = 500 ms, or 250 ms with
                            // double fire rate. fireRate 14 gives 50, and doubling that gives 25,
                            // which is raised back to 50. The floor of 50 applies only under
                            // doubling.
                            delay = 750 - Inventory.weaponInHand.fireRate * 50;

                            if (AscensionManager.doubleFireRateActive) {
                                delay = delay / 2;
                                if (delay < 50) {
                                    delay = 50;
                                }
                            }

                            // Without doubling, a fireRate of 15 or more makes delay 0 or less and
                            // reaches the throw below, so weapon data must keep fireRate under 15.
                            if (delay > 0) {
                                if (dt > delay) {
                                    if (Inventory.weaponInHand.bulletsInClip > 0) {
                                        Inventory.weaponInHand.bulletsInClip--;

                                        // Each bullet fills the wave bar completely.
                                        // updateBloodBar empties it again.
                                        setWaveLevel(1);

                                        updateAmmoLabel();
                                        // A bullet spent: the supplies and the tutorial hear event 1.
                                        notifyListeners(1);

                                        RecoilEffect.start();

                                        lastFireTime = System.currentTimeMillis();

                                        weaponController.fire();

                                        shotListener.onShot();
                                        SoundEffects.playWeaponSound(Inventory.weaponInHand.name);
                                        // The bullet that empties the clip starts a reload at once
                                        // when reserve ammo remains and no reload is running.
                                        // Otherwise the block sound plays.
                                        if (Inventory.weaponInHand.bulletsInClip == 0) {
                                            if (Inventory.weaponInHand.reserveAmmo > 0) {
                                                if (!weaponController.isReloading()) {
                                                    weaponController.reload();
                                                }
                                            } else {
                                                SoundEffects.playBlockSound();
                                            }
                                        }
                                    } else {
                                        if (Inventory.weaponInHand.reserveAmmo > 0) {
                                            if (!weaponController.isReloading()) {
                                                weaponController.reload();
                                            }
                                        } else {
                                            SoundEffects.playBlockSound();
                                        }
                                    }
                                } else {
                                    if (System.currentTimeMillis() - lastFireTime > 100) {
                                        RecoilEffect.stop();
                                    }

                                    weaponController.ceaseFire();
                                }
                            } else {
                                throw new IllegalStateException("FRate too fast, < 1");
                            }
                        }
                    }
                } else {
                    // After release, recoil stops once, as soon as 100 ms have passed since the
                    // last shot.
                    if (recoilPending) {
                        if (System.currentTimeMillis() - lastFireTime > 100) {
                            recoilPending = false;
                            RecoilEffect.stop();
                        }
                    }

                    // While not firing, the controller for the current mode idles on every frame.
                    if (GameConfig.knifeMode) {
                        weaponController.knifeController.idle();
                    } else {
                        weaponController.gunController.idle();
                    }
                }
            }
        });

        // The AscensionManager scene is reset and added before the HUD sprites, so it comes before
        // them in the scene's child order.
        AscensionManager.getInstance().reset();
        this.scene.addChild(AscensionManager.getInstance().scene);

        this.scene.addChild(gameuiBg);
        this.scene.addChild(pauseButton);
        this.scene.addChild(bulletsIcon);
        this.scene.addChild(bulletNotEnoughIcon);
        this.scene.addChild(addBulletsButton);
        this.scene.addChild(addShellsButton);
        this.scene.addChild(gunButton);
        this.scene.addChild(gunBg);
        this.scene.addChild(waveBar);
        this.scene.addChild(bloodBar);
        this.scene.addChild(bloodBgShadow);
        this.scene.addChild(bloodBg);
        this.scene.addChild(addBloodButton);
        this.scene.addChild(bloodBoxLabel);
        this.scene.addChild(callBgShadow);
        this.scene.addChild(callBg);
        this.scene.addChild(addCallButton);
        this.scene.addChild(callCountLabel);
        this.scene.addChild(reloadButton);
        this.scene.addChild(switchButton);
        this.scene.addChild(fireButton);
        this.scene.addChild(bulletButton);
        this.scene.addChild(shellButton);
        this.scene.addChild(ammoLabel);
        this.scene.addChild(weaponIcon);
        this.scene.addChild(giftButton);
        this.scene.addChild(radioIcon);

        // Hides the press highlights and the radio icon at start. finishRound shows the radio icon
        // and hideRadioIcon hides it.
        gunBg.setVisible(false);
        bulletsIcon.setVisible(false);
        radioIcon.setVisible(false);
        if (GameConfig.knifeMode) {
            fireButton.setVisible(false);
        }

        // The background's top-left sits at y = 480 and the fire button near y = 116, so y grows
        // upward: the bars and counters sit along the top and the fire, reload and switch buttons
        // at the right.
        gameuiBg.setTopLeft(0f, 480f);
        pauseButton.setTopLeft(4f, 477f);
        bulletsIcon.setTopLeft(671f, 480f);
        bulletNotEnoughIcon.setTopLeft(671f, 480f);
        gunBg.setTopLeft(544f, 480f);
        gunButton.setTopLeft(544f, 480f);
        weaponIcon.setCenter(608f, 458f);
        addBulletsButton.setTopLeft(675f, 471f);
        addShellsButton.setTopLeft(676f, 477f);
        waveBar.setTopLeft(60f, 476f);
        bloodBar.setTopLeft(60f, 456f);
        addBloodButton.setTopLeft(347f, 474f);
        bloodBgShadow.setTopLeft(344f, 480f);
        bloodBg.setTopLeft(344f, 480f);
        bloodBoxLabel.setPosition(392f, 458f);
        addCallButton.setTopLeft(446f, 474f);
        callBgShadow.setTopLeft(444f, 480f);
        callBg.setTopLeft(444f, 480f);
        callCountLabel.setTopLeft(494f, 458f);
        reloadButton.setPosition(626f, 92f);
        switchButton.setTopLeft(714f, 209f);
        fireButton.setTopLeft(705f, 116f);
        bulletButton.setPosition(562f, 10f);
        shellButton.setPosition(562f, 10f);
        ammoLabel.setPosition(735f, 458f);
        radioIcon.setCenter(427f, 130f);
        giftButton.setCenter(793f, 380f);

        // Both managers then receive events 0 and 1 from updateBloodBar and from the fire loop.
        addListener(SupplyManager.getInstance());
        addListener(WaveManager.getInstance());

        updateAmmoLabel();
        updateBloodBoxLabel();
        updateCallLabel();

        // Touch areas are larger than the button images.
        addCallButton.setTouchArea(444f - addCallButton.getLeft(), 437f - addCallButton.getBottom(), 97f, 100f);
        // The offsets are taken from the sprite's own left and bottom, so the touch box starts at
        // absolute (344, 437) and spans 97 by 100. The ammo refill boxes span 179 wide from x =
        // 671.
        addBloodButton.setTouchArea(344f - addBloodButton.getLeft(), 437f - addBloodButton.getBottom(), 97f, 100f);
        addBulletsButton.setTouchArea(671f - addBulletsButton.getLeft(), 437f - addBulletsButton.getBottom(), 179f,
                100f);
        addShellsButton.setTouchArea(671f - addShellsButton.getLeft(), 437f - addShellsButton.getBottom(), 179f,
                100f);

        // The weapon offer shows on the top layer, which still takes touches while the offer
        // turns the HUD's off.
        WeaponSelector.getInstance().buildScene(ControlModeManager.getInstance().controlNode);
    }

    /**
     * Forces bullet mode with both toggles hidden and re-equips the current weapon. Unlike the
     * bullet toggle, it never calls updateMode.
     */
    public final void resetGun() {
        shellButton.setVisible(false);
        bulletButton.setVisible(false);

        GameConfig.shellMode = false;

        AttackManager.setMode(false);

        addShellsButton.setVisible(false);
        addBulletsButton.setVisible(true);

        updateAmmoLabel();

        weaponController.equipWeapon(Inventory.weaponInHand);
    }

    /**
     * finishRound plays the heartbeat sound, lowers the weapon, clears readyToShoot and shows the
     * radio icon. No shot can fire until unlockFire or unlockReload sets readyToShoot again.
     */
    public final void startRound() {
        GameConfig.airStrikeActive = true;

        finishRound();

        EnemyWaveEffect.start();
    }

    /**
     * Reads the aim from the knife or the gun controller, depending on the mode at the moment of
     * the call.
     */
    public final float getAimX() {
        return GameConfig.knifeMode ? weaponController.knifeController.getAimX()
                : weaponController.gunController.getAimX();
    }

    public final float getAimY() {
        return GameConfig.knifeMode ? weaponController.knifeController.getAimY()
                : weaponController.gunController.getAimY();
    }

    public final void setShotListener(Listener l) {
        shotListener = l;
    }

    /**
     * Health is shown as a clamped ratio. For example, 30 of 120 clips the bar to 0.25, and a
     * negative health value clips it to 0.
     */
    public final void updateBloodBar() {
        float value = GameConfig.blood * 1f / GameConfig.maxBlood;
        if (value > 1) {
            value = 1;
        }
        if (value < 0) {
            value = 0;
        }

        bloodBar.setClip(0, value, 1);

        // Every call empties the wave bar, whether or not health changed.
        setWaveLevel(0);
        // Health dropped (a hit): the supplies and the tutorial hear event 0.
        if (GameConfig.blood < shownBlood) {
            notifyListeners(0);
        }
        // Recorded after the comparison, so the next call reports a drop only against the value
        // shown now. The field starts at 0, so a first call reports a drop only when health is
        // below zero.
        shownBlood = GameConfig.blood;
    }

    /**
     * Values outside 0 to 1 are clamped before clipping, so 1.5 shows a full bar.
     */
    public final void setWaveLevel(float value) {
        if (value > 1) {
            value = 1;
        }
        if (value < 0) {
            value = 0;
        }

        waveBar.setClip(0, value, 1);
    }

    /**
     * Shows "loaded/reserve" for the current mode, such as "7/120" for 7 in the clip and 120 in
     * reserve.
     */
    public final void updateAmmoLabel() {
        if (GameConfig.shellMode) {
            ammoLabel.setText(Inventory.weaponInHand.shellMagazine + "/"
                    + Inventory.weaponInHand.reserveShells);
        } else {
            ammoLabel.setText(Inventory.weaponInHand.bulletsInClip + "/"
                    + Inventory.weaponInHand.reserveAmmo);
        }
    }

    /**
     * Shows the medkit count after an "x", such as "x3". The call label works the same way.
     */
    public final void updateBloodBoxLabel() {
        bloodBoxLabel.setText("x" + PlayerProfile.bloodBoxNum);
    }

    public final void updateCallLabel() {
        callCountLabel.setText("x" + PlayerProfile.callNum);
    }

    /**
     * Clears firing and then pauses the knife or cancels gun fire for whichever mode is current.
     */
    public final void pauseWeapon() {
        firing = false;

        if (GameConfig.knifeMode) {
            weaponController.knifeController.pause();
        } else {
            weaponController.gunController.cancelFire();
        }
    }

    /**
     * Hides the weapon view and blocks the fire loop. unlockFire reverses both.
     */
    public final void lockFire() {
        weaponController.scene.setVisible(false);

        readyToShoot = false;
    }

    /**
     * The view is always shown again and synced. Shooting resumes only when the controller is not
     * active; otherwise readyToShoot stays false until unlockReload.
     */
    public final void unlockFire() {
        weaponController.scene.setVisible(true);

        if (GameConfig.knifeMode) {
            weaponController.knifeController.resume();
        } else {
            weaponController.gunController.syncCamera();
        }

        if (!weaponController.isActive()) {
            readyToShoot = true;

            if (GameConfig.knifeMode) {
                weaponController.knifeController.enableFire();
            } else {
                weaponController.gunController.showGun();
            }
        }
    }

    public final void unlockReload() {
        readyToShoot = true;
    }

    /**
     * Reverses onGiftOpen: resumes the battle, restores the HUD and gift icon, and refreshes all
     * three labels, since the gift may have changed ammo or supplies.
     */
    private Callback<Integer> onGiftClose = new Callback<Integer>() {

        @Override
        public void run() {
            GameContext.battleController.battleNode.resume();

            getInstance().showHud();

            refreshAll();
            GameConfig.state = 100;
        }
    };

    /**
     * Pauses the battle, stops firing and hides the HUD while the gift panel is open.
     */
    private Callback<Integer> onGiftOpen = new Callback<Integer>() {

        @Override
        public void run() {
            GameContext.battleController.battleNode.pause();

            getInstance().setFiring(false);

            getInstance().hideHud();
            GameConfig.state = 200;
        }
    };

    /**
     * Starts true, so the first update frame of the gift button starts the first pulse.
     */
    private boolean giftReady = true;

    /**
     * Restores visibility and scene touch, then rechecks whether the gift icon should show.
     */
    public final void showHud() {
        this.scene.setVisible(true);
        setHudTouchable(true);

        updateGiftButton();
    }

    public final void updateGiftButton() {
        // The gift icon shows only when a gift type is available and StoreConfig.isTutorialFinished is set.
        if (GiftShopPanel.getAvailableGiftType() != -1 && StoreConfig.isTutorialFinished) {
            giftButton.setVisible(true);
        } else {
            giftButton.setVisible(false);
        }
    }

    /**
     * Hides the whole battle scene and turns off its touch; showHud restores both.
     */
    public final void hideHud() {
        this.scene.setVisible(false);
        setHudTouchable(false);
    }

    /**
     * Lets panels and tutorial code set the same flag that the fire button drives.
     */
    public final void setFiring(boolean value) {
        firing = value;
    }

    public final void stopFiring() {
        firing = false;
    }

    /**
     * Stops firing, lowers the gun or idles the knife, then hides the weapon and clears
     * readyToShoot through lockFire. The radio icon stays until hideRadioIcon.
     */
    public final void finishRound() {
        // Plays the heartbeat sound, then drops firing so the held fire button cannot shoot during
        // the air strike.
        SoundEffects.playSound(SoundEffects.heartBeatSoundId);
        firing = false;

        if (GameConfig.knifeMode) {
            weaponController.knifeController.idle();
        } else {
            weaponController.gunController.dim();
        }

        lockFire();

        radioIcon.setVisible(true);
    }

    public final void hideRadioIcon() {
        radioIcon.setVisible(false);
    }

    /**
     * Goes through getInstance, so it needs an instance on which init has already run.
     */
    public static void refreshAll() {
        BattleUi.getInstance().updateAmmoLabel();
        BattleUi.getInstance().updateBloodBoxLabel();
        BattleUi.getInstance().updateCallLabel();
    }

    /**
     * Toggles touch for the whole scene. Each button's own touchable flag, set by the enableOnly
     * methods, is kept and applies again when scene touch comes back.
     */
    public final void setHudTouchable(boolean value) {
        this.scene.setTouchable(value);
    }

    /**
     * Always returns to bullet mode, and the shell toggle is offered only for weapons with shells.
     * weaponIcon's texture is looked up by the lower-cased weapon name, so a sprite of that name
     * must exist.
     */
    public final void selectWeapon(WeaponData weapon) {
        // Stops firing before the mode and weapon change, so the fire loop does not shoot with the
        // outgoing weapon's settings.
        firing = false;

        AttackManager.setMode(false);

        GameConfig.shellMode = false;

        addBulletsButton.setVisible(true);
        addShellsButton.setVisible(false);

        // Weapons without shells get neither toggle, so the player cannot leave bullet mode with
        // them.
        if (weapon.hasShells) {
            bulletButton.setVisible(false);
            shellButton.setVisible(true);
        } else {
            shellButton.setVisible(false);
            bulletButton.setVisible(false);
        }

        weaponController.equipWeapon(weapon);
        weaponIcon.setTexture(TextureLibrary.getSprite(weapon.name.toLowerCase()));
    }

    public final void enableOnlyAddBlood() {
        // Each enableOnly* method leaves only one HUD button touchable. The gift and mode toggle
        // buttons are not changed by these methods.
        disableAllButtons();

        addBloodButton.setTouchable(true);
    }

    public final void enableOnlyAddCall() {
        disableAllButtons();

        addCallButton.setTouchable(true);
    }

    public final void enableOnlyGunButton() {
        disableAllButtons();

        gunButton.setTouchable(true);
    }

    public final void enableOnlyAddBullets() {
        disableAllButtons();

        addBulletsButton.setTouchable(true);
    }

    public final void enableOnlySwitch() {
        disableAllButtons();

        switchButton.setTouchable(true);
    }

    /**
     * Turns touch back on for the nine HUD buttons that disableAllButtons turns off, then calls
     * AchievementUnlocks.unlockAll.
     */
    public final void enableAllButtons() {
        pauseButton.setTouchable(true);

        addBloodButton.setTouchable(true);
        addCallButton.setTouchable(true);
        gunButton.setTouchable(true);

        addBulletsButton.setTouchable(true);
        addShellsButton.setTouchable(true);

        fireButton.setTouchable(true);
        reloadButton.setTouchable(true);
        switchButton.setTouchable(true);

        AchievementUnlocks.unlockAll();
    }

    /**
     * Covers the same nine buttons as enableAllButtons. The gift button and the bullet and shell
     * toggles are left as they were.
     */
    private void disableAllButtons() {
        pauseButton.setTouchable(false);
        addBloodButton.setTouchable(false);
        addCallButton.setTouchable(false);
        gunButton.setTouchable(false);

        addBulletsButton.setTouchable(false);
        addShellsButton.setTouchable(false);

        fireButton.setTouchable(false);
        reloadButton.setTouchable(false);
        switchButton.setTouchable(false);
    }

    public final void disablePauseButton() {
        pauseButton.setTouchable(false);
    }

    /**
     * The next getInstance builds a fresh object. Nothing here detaches the old instance's nodes
     * from the scene they were added to.
     */
    public static void clearInstance() {
        synchronized (BattleUi.class) {
            sInstance = null;
        }
    }

    /**
     * Set at construction and after each shot. If fire is held soon after construction, the first
     * shot waits until the gap has passed since then.
     */
    long lastFireTime = System.currentTimeMillis();

    boolean firing = false;

    /**
     * Starts true, so the first idle frame more than 100 ms after construction calls
     * RecoilEffect.stop once.
     */
    boolean recoilPending = true;

    public final void switchGun() {
        // Mode switches are ignored while the controller reports it is active. Hint 16 is only
        // handled when the switch goes through.
        if (!weaponController.isActive()) {

            WaveManager.getInstance().onHintDone(16);
            WaveManager.getInstance().cancelHint(16);
            GameConfig.knifeMode = !GameConfig.knifeMode;

            weaponController.updateMode();

            if (GameConfig.knifeMode) {
                fireButton.setVisible(false);
                ControlModeManager.getInstance().applyClickMode();
                GameActivity.showClickMode();
            } else {
                fireButton.setVisible(true);
                ControlModeManager.getInstance().applyNormalMode();
                GameActivity.showNormalMode();
            }

            // Runs after the mode flip, so the controller for the new mode is the one paused or
            // cancelled.
            pauseWeapon();
        }
    }

    public final void tryReload() {
        if (!GameConfig.shellMode) {
            // A reload starts only when reserve ammo remains, the clip is below clipSize and no
            // reload is running. A full clip with reserve ammo does nothing, and the block sound
            // plays only when the reserve is empty.
            if (Inventory.weaponInHand.reserveAmmo > 0
                    && Inventory.weaponInHand.bulletsInClip < Inventory.weaponInHand.clipSize) {

                if (!weaponController.isReloading()) {
                    SoundEffects.playSound(SoundEffects.clickSoundId);
                    weaponController.reload();
                    // Blocks the fire loop until unlockReload or unlockFire sets readyToShoot
                    // again.
                    readyToShoot = false;
                }
            } else {
                if (Inventory.weaponInHand.reserveAmmo == 0) {
                    SoundEffects.playBlockSound();
                }
            }
        } else {
            // Same rules as the bullet branch, using reserveShells and shellMagazineSize.
            if (Inventory.weaponInHand.reserveShells > 0
                    && Inventory.weaponInHand.shellMagazine < Inventory.weaponInHand.shellMagazineSize) {
                if (!weaponController.isReloading()) {
                    SoundEffects.playSound(SoundEffects.clickSoundId);

                    weaponController.reload();

                    readyToShoot = false;
                }
            } else {
                if (Inventory.weaponInHand.reserveShells == 0) {
                    SoundEffects.playBlockSound();
                }
            }
        }
    }

    /**
     * The trial: the weapon that WeaponSelector offers is in hand until its time is up. The one
     * it replaces waits in previousWeapon, which the trial's end, the next wave's banner or the
     * level's end puts back.
     */
    public final void startTrial() {
        // The current weapon is stored before it is replaced. Calling this again before the trial
        // ends stores the offered weapon itself in previousWeapon.
        WeaponSelector.previousWeapon = Inventory.weaponInHand;
        Inventory.weaponInHand = WeaponSelector.getInstance().getOfferedWeapon();
        selectWeapon(Inventory.weaponInHand);
        // selectWeapon has already forced bullet mode, so the label shows the trial weapon's clip
        // and reserve.
        updateAmmoLabel();
    }

    /**
     * Does nothing beyond clearing firing when previousWeapon is null, such as after
     * onWeaponPurchased. Otherwise it restores the stored weapon in bullet mode and clears the
     * slot.
     */
    public final void onTrialExpired() {
        firing = false;
        if (WeaponSelector.previousWeapon != null) {
            Inventory.weaponInHand = WeaponSelector.previousWeapon;
            WeaponSelector.previousWeapon = null;
            selectWeapon(Inventory.weaponInHand);
            updateAmmoLabel();
        }
    }

    /**
     * The offer's weapon, taken up, is kept: nothing puts the previous one back.
     */
    public final void onWeaponPurchased() {
        // With the slot empty, a later onTrialExpired has nothing to restore.
        WeaponSelector.previousWeapon = null;
    }

    /**
     * Null until init has run.
     */
    public final WeaponManager getWeaponController() {
        return weaponController;
    }
}
