/*
 * Builds a menu page under a given scene node: a row of sprite buttons, an animated coin, a
 * recurring shop flash, a music toggle and a bitmap-font title, all children of one root node.
 * Each mode button follows the same path. It makes the root untouchable, plays the click sound,
 * pauses menu music and sets GameConfig.currentMode. It then shows a target node held in
 * GameContext and cross-fades with Animator, the root going out while the target comes in. When
 * the target's animation ends, the root is hidden and the target becomes touchable. Music state
 * lives in the static PlayerProfile flags, which the music button and refreshMusicLabel both read.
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
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.tutorial.WaveManager;

public final class MenuPage {

    /**
     * One id shared by the shop flash's FrameAnimation and by the update listener that restarts
     * it, so the restart always selects the same animation.
     */
    private AnimationId flashEffect = new AnimationId(
            0, 3);
    private boolean locked;
    public Node root;
    private Sprite backButton;
    private Sprite campaignButton;
    private Sprite exitButton;
    private Sprite missionButton;
    private Sprite arcadeButton;
    private Sprite garageButton;
    private Sprite shopButton;
    private Sprite soundButton;
    private Sprite settingsButton;
    private Sprite quitButton;
    private Sprite helpButton;
    private AnimatedSprite coinSprite;
    private AnimatedSprite shopFlash;
    private Sprite musicButton;
    private Activity activity;
    /**
     * Time in milliseconds when the shop flash last started, or when the page was built; the root
     * update listener compares the clock against it.
     */
    private long lastFlashTime;
    BitmapText titleText;

    /**
     * Everything is created, attached and wired here, so one instance gives one fully built page;
     * the root is added to the scene before any child is attached to it.
     */
    public MenuPage(Node scene, Activity mainActivity) {
        this.root = new Node();
        this.root.setVisible(true);
        scene.addChild(this.root);

        this.backButton = new Sprite(
                TextureLibrary.getSprite(""));
        this.campaignButton = new Sprite(
                TextureLibrary.getSprite(""));
        this.exitButton = new Sprite(
                TextureLibrary.getSprite(""));
        this.missionButton = new Sprite(
                TextureLibrary.getSprite(""));
        this.arcadeButton = new Sprite(
                TextureLibrary.getSprite(""));
        this.garageButton = new Sprite(
                TextureLibrary.getSprite(""));
        this.shopButton = new Sprite(
                TextureLibrary.getSprite(""));
        this.helpButton = new Sprite(
                TextureLibrary.getSprite(""));
        this.soundButton = new Sprite(
                TextureLibrary.getSprite(""));
        this.settingsButton = new Sprite(
                TextureLibrary.getSprite(""));
        this.quitButton = new Sprite(
                TextureLibrary
                        .getSprite(""));

        // Ten coin frames with a timing array of ten 2s, one entry per frame, so both arrays have
        // the same length.
        FrameAnimation coinAnim = new FrameAnimation(
                loadLabels("coin1", "coin2", "coin3", "coin4", "coin5",
                        "coin6", "coin7", "coin8", "coin9", "coin10"),
                new AnimationId(0), new int[]{2, 2,
                2, 2, 2, 2, 2, 2, 2, 2});

        this.coinSprite = new AnimatedSprite(
                new FrameAnimation[]{coinAnim});

        // Fourteen frames with fourteen 1s in the timing array; the id is flashEffect so
        // setAnimation(flashEffect) can replay it.
        FrameAnimation shopAnim = new FrameAnimation(
                loadLabels("SHOP-1", "SHOP-2", "SHOP-3", "SHOP-4", "SHOP-5",
                        "SHOP-6", "SHOP-7", "SHOP-8", "SHOP-9", "SHOP-10", "SHOP-11", "SHOP-12", "SHOP-13", "SHOP-14"),
                this.flashEffect, new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1});

        this.shopFlash = new AnimatedSprite(
                new FrameAnimation[]{shopAnim});
        this.musicButton = new Sprite(
                TextureLibrary.getSprite(""));
        // Picks the music button's starting texture from PlayerProfile.isBgMusicOn, using the same
        // choice as refreshMusicLabel.
        if (!PlayerProfile.isBgMusicOn) {
            this.musicButton.setTexture(TextureLibrary
                    .getSprite(""));
        } else {
            this.musicButton.setTexture(TextureLibrary
                    .getSprite(""));
        }
        // Every sprite becomes a child of root, so hiding, fading or disabling touch on root
        // applies to the whole page.
        this.root.addChild(this.backButton);
        this.root.addChild(this.campaignButton);
        this.root.addChild(this.missionButton);
        this.root.addChild(this.arcadeButton);
        this.root.addChild(this.garageButton);
        this.root.addChild(this.shopButton);
        this.root.addChild(this.soundButton);
        this.root.addChild(this.settingsButton);
        this.root.addChild(this.quitButton);
        this.root.addChild(this.helpButton);
        this.root.addChild(this.shopFlash);
        this.root.addChild(this.exitButton);
        this.root.addChild(this.coinSprite);
        this.root.addChild(this.musicButton);
        this.backButton.setTopLeft(0.0F, 480.0F);
        this.campaignButton.setTopLeft(255.0F, 278.0F);
        this.exitButton.setTopLeft(656.0F, 480.0F);
        this.missionButton.setTopLeft(399.0F, 162.0F);
        this.arcadeButton.setTopLeft(399.0F, 397.0F);
        this.garageButton.setTopLeft(356.0F, 220.0F);
        this.shopButton.setTopLeft(338.0F, 337.0F);
        this.helpButton.setTopLeft(122.0F, 168.0F);
        // The sound, settings and quit sprites share one center, (212, 55), so they sit stacked on
        // each other.
        this.soundButton.setCenter(212.0F, 55.0F);
        this.settingsButton.setCenter(212.0F, 55.0F);
        this.quitButton.setCenter(212.0F, 55.0F);
        this.coinSprite.setTopLeft(781.0F, 472.0F);

        // The flash is placed at the same top-left as garageButton, (356, 220), not at
        // shopButton's position.
        this.shopFlash.setTopLeft(356.0F, 220.0F);
        this.musicButton.setTopLeft(9.0F, 61.0F);

        // Each press listener swaps the button's texture, and the matching release listener swaps
        // it again, giving press feedback separate from the click action.
        this.campaignButton
                .setOnPressListener(new PressListener() {
                    @Override
                    public final void onPress() {
                        MenuPage.this.campaignButton
                                .setTexture(TextureLibrary
                                        .getSprite(""));
                    }
                });
        this.campaignButton
                .setOnReleaseListener(new ReleaseListener() {
                    @Override
                    public final void onRelease() {
                        MenuPage.this.campaignButton
                                .setTexture(TextureLibrary
                                        .getSprite(""));
                    }
                });
        this.exitButton.setOnPressListener(new PressListener() {
            @Override
            public final void onPress() {
                MenuPage.this.exitButton.setTexture(TextureLibrary
                        .getSprite(""));
            }
        });
        this.exitButton.setOnReleaseListener(new ReleaseListener() {
            @Override
            public final void onRelease() {
                MenuPage.this.exitButton.setTexture(TextureLibrary
                        .getSprite(""));
            }
        });
        this.missionButton.setOnPressListener(new PressListener() {
            @Override
            public final void onPress() {
                MenuPage.this.missionButton.setTexture(TextureLibrary
                        .getSprite(""));
            }
        });
        this.missionButton.setOnReleaseListener(new ReleaseListener() {
            @Override
            public final void onRelease() {
                MenuPage.this.missionButton.setTexture(TextureLibrary
                        .getSprite(""));
            }
        });
        this.arcadeButton.setOnPressListener(new PressListener() {
            @Override
            public final void onPress() {
                MenuPage.this.arcadeButton.setTexture(TextureLibrary
                        .getSprite(""));
            }
        });
        this.arcadeButton.setOnReleaseListener(new ReleaseListener() {
            @Override
            public final void onRelease() {
                MenuPage.this.arcadeButton.setTexture(TextureLibrary
                        .getSprite(""));
            }
        });

        this.garageButton.setOnPressListener(new PressListener() {
            @Override
            public final void onPress() {
                MenuPage.this.garageButton.setTexture(TextureLibrary
                        .getSprite(""));
            }
        });

        this.garageButton.setOnReleaseListener(new ReleaseListener() {
            @Override
            public final void onRelease() {
                MenuPage.this.garageButton.setTexture(TextureLibrary
                        .getSprite(""));
            }
        });
        this.shopButton.setOnPressListener(new PressListener() {
            @Override
            public final void onPress() {
                MenuPage.this.shopButton.setTexture(TextureLibrary
                        .getSprite(""));
            }
        });

        this.shopButton.setOnReleaseListener(new ReleaseListener() {
            @Override
            public final void onRelease() {
                MenuPage.this.shopButton.setTexture(TextureLibrary
                        .getSprite(""));
            }
        });

        // Clicking shop refreshes the level scene; a second shop click listener further down runs
        // the transition into the store.
        this.shopButton.addClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                GameContext.menus.levelScene.refresh();
            }
        });

        // Runs on every update and turns the sound sprite by -4 each time, four times the step and
        // the opposite sign of quitButton's +1.
        this.soundButton.addUpdateListener(new UpdateListener() {
            @Override
            public final void onUpdate() {
                MenuPage.this.soundButton
                        .rotate(-4.0F);
            }

        });

        this.quitButton.addUpdateListener(new UpdateListener() {
            @Override
            public final void onUpdate() {
                MenuPage.this.quitButton.rotate(1.0F);
            }

        });

        // Starts the flash timer at construction, so the first replay cannot begin until more than
        // 3000 ms after the page is built.
        this.lastFlashTime = System.currentTimeMillis();
        // Replays the shop animation every three seconds and hides it once it has finished.
        this.root.addUpdateListener(new UpdateListener() {
            @Override
            public final void onUpdate() {
                // Example: the flash starts at t=0 and finishes at t=500 ms. At the first update
                // after that it is finished and gets hidden. Until t=3000 the elapsed-time test
                // keeps it in this branch doing nothing. At the first update past 3000 ms both
                // tests fail, so it restarts. The interval is measured from start to start, not
                // from end to start.
                if ((MenuPage.this.shopFlash.isVisible())
                        || (System.currentTimeMillis()
                        - MenuPage.this.lastFlashTime <= 3000L)) {
                    // Only a visible, running flash reaches this return; once finished it is
                    // hidden on the next update.
                    if (!MenuPage.this.shopFlash.isFinished()) {
                        return;
                    }
                    MenuPage.this.shopFlash.setVisible(false);
                    return;
                }

                // Show first, then restart with the shared id and reset the timer, so the next
                // cycle is measured from this start.
                MenuPage.this.shopFlash.setVisible(true);
                MenuPage.this.shopFlash.setAnimation(MenuPage.this.flashEffect);
                MenuPage.this.lastFlashTime = System
                        .currentTimeMillis();
            }
        });

        // Toggles background and effect sounds together; the decision looks only at isBgMusicOn,
        // so the two flags are always set to the same value here.
        this.musicButton.setOnClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                // The click sound is requested before the flags change, so it is played under the
                // previous setting.
                SoundEffects.playSound(SoundEffects.clickSoundId);
                if (PlayerProfile.isBgMusicOn) {
                    PlayerProfile.isBgMusicOn = false;
                    PlayerProfile.isEffectMusicOn = false;
                    MusicPlayer.pauseAllMusic();
                    MenuPage.this.musicButton
                            .setTexture(TextureLibrary
                                    .getSprite(""));
                } else {
                    PlayerProfile.isBgMusicOn = true;
                    PlayerProfile.isEffectMusicOn = true;
                    // Turning music on starts playback through playLevelMusic with 99, while
                    // turning it off pauses all music.
                    MusicPlayer.playLevelMusic(99);
                    MenuPage.this.musicButton
                            .setTexture(TextureLibrary
                                    .getSprite(""));
                }
            }
        });

        // Campaign transition: sets mode 3, shows mainMenu, refreshes the level scene and
        // cross-fades to mainMenu.
        this.campaignButton
                .setOnClickListener(new ClickListener() {
                    @Override
                    public final void onClick() {
                        // Disabling touch on root first blocks further taps on any page button
                        // while the fade runs; touch on root is not restored anywhere in this
                        // class.
                        MenuPage.this.root.setTouchable(false);
                        SoundEffects.playSound(SoundEffects.clickSoundId);
                        MusicPlayer.pauseMenuMusic();
                        GameConfig.currentMode = 3;
                        // The target must be visible before its fade-in starts, otherwise the fade
                        // to alpha 1 would not be seen.
                        GameContext.menus.mainMenu
                                .setVisible(true);
                        GameContext.menus.levelScene.refresh();
                        // Fades root by moving the fourth color component from 1 to 0 with timing
                        // array {10}; the target below runs the reverse, 0 to 1.
                        Animator
                                .getInstance()
                                .animateColor(
                                        root,
                                        new int[]{10},
                                        new float[][]{{1.0F, 1.0F, 1.0F, 1.0F},
                                                {1.0F, 1.0F, 1.0F, 0.0F}});
                        Animator.getInstance().animateColor(
                                GameContext.menus.mainMenu,
                                new int[]{10}, new float[][]{
                                new float[]{1.0F, 1.0F, 1.0F, 0.0F},
                                new float[]{1.0F, 1.0F, 1.0F, 1.0F}});

                        // The end listener is attached to the target node, not to root, so hiding
                        // the page and enabling the target both wait for the target's fade-in to
                        // end.
                        GameContext.menus.mainMenu
                                .setAnimationListener(new AnimationListener() {
                                    @Override
                                    public final void onAnimationEnd() {
                                        MenuPage.this.root.setVisible(false);
                                        GameContext.menus.mainMenu
                                                .setTouchable(true);
                                    }
                                });
                    }
                });

        // Exit only plays the click sound and pauses menu music; it leaves touch, visibility and
        // mode unchanged.
        this.exitButton.setOnClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                SoundEffects.playSound(SoundEffects.clickSoundId);
                MusicPlayer.pauseMenuMusic();
            }

        });

        // Mission transition: sets mode 4, shows the achievements panel root and refreshes its
        // bars before fading it in.
        this.missionButton
                .setOnClickListener(new ClickListener() {
                    @Override
                    public final void onClick() {
                        MenuPage.this.root.setTouchable(false);
                        SoundEffects.playSound(SoundEffects.clickSoundId);
                        GameConfig.currentMode = 4;
                        MusicPlayer.pauseMenuMusic();
                        GameContext.panelController.achievements.root
                                .setVisible(true);
                        GameContext.panelController.achievements.refreshBars();

                        Animator
                                .getInstance()
                                .animateColor(
                                        root,
                                        new int[]{10},
                                        new float[][]{{1.0F, 1.0F, 1.0F, 1.0F},
                                                {1.0F, 1.0F, 1.0F, 0.0F}});
                        Animator.getInstance().animateColor(
                                GameContext.panelController.achievements.root,
                                new int[]{10}, new float[][]{
                                new float[]{1.0F, 1.0F, 1.0F, 0.0F},
                                new float[]{1.0F, 1.0F, 1.0F, 1.0F}});

                        GameContext.panelController.achievements.root
                                .setAnimationListener(new AnimationListener() {
                                    @Override
                                    public final void onAnimationEnd() {
                                        MenuPage.this.root.setVisible(false);
                                        GameContext.panelController.achievements.root
                                                .setTouchable(true);
                                    }
                                });
                    }
                });

        // Arcade transition: sets mode 1, shows the battle node, shows the HUD and the layer for
        // LevelData.currentLevel, then fades to the battle node.
        this.arcadeButton
                .setOnClickListener(new ClickListener() {
                    @Override
                    public final void onClick() {
                        MenuPage.this.root.setTouchable(false);
                        SoundEffects.playSound(SoundEffects.clickSoundId);
                        MusicPlayer.pauseMenuMusic();
                        GameConfig.currentMode = 1;
                        GameContext.battleController.battleNode
                                .setVisible(true);
                        BattleUi.getInstance().showHud();
                        GameContext.battleSet.levelManager.showLayer(LevelData.currentLevel);

                        Animator
                                .getInstance()
                                .animateColor(
                                        root,
                                        new int[]{10},
                                        new float[][]{{1.0F, 1.0F, 1.0F, 1.0F},
                                                {1.0F, 1.0F, 1.0F, 0.0F}});
                        Animator.getInstance().animateColor(
                                GameContext.battleController.battleNode, new int[]{10},
                                new float[][]{new float[]{1.0F, 1.0F, 1.0F, 0.0F},
                                        new float[]{1.0F, 1.0F, 1.0F, 1.0F}});

                        // The wave manager, HUD and round state are reset only after the fade-in
                        // ends, together with enabling touch on the battle node.
                        GameContext.battleController.battleNode
                                .setAnimationListener(new AnimationListener() {
                                    @Override
                                    public final void onAnimationEnd() {
                                        MenuPage.this.root.setVisible(false);

                                        WaveManager.getInstance().reset();
                                        GameContext.hud
                                                .reset();
                                        GameConfig
                                                .resetRound();
                                        GameContext.battleController.battleNode
                                                .setTouchable(true);
                                    }
                                });
                    }
                });

        // Garage transition: sets mode 5, shows mainMenu, switches its menu bar to the gun shop,
        // then fades to mainMenu like the campaign button.
        this.garageButton
                .setOnClickListener(new ClickListener() {
                    @Override
                    public final void onClick() {
                        MenuPage.this.root.setTouchable(false);
                        SoundEffects.playSound(SoundEffects.clickSoundId);
                        MusicPlayer.pauseMenuMusic();
                        GameConfig.currentMode = 5;

                        GameContext.menus.mainMenu.setVisible(true);
                        GameContext.panelController.menuBar.showGunshop();
                        Animator
                                .getInstance()
                                .animateColor(
                                        root,
                                        new int[]{10},
                                        new float[][]{{1.0F, 1.0F, 1.0F, 1.0F},
                                                {1.0F, 1.0F, 1.0F, 0.0F}});
                        Animator.getInstance()
                                .animateColor(
                                        GameContext.menus.mainMenu,
                                        new int[]{10},
                                        new float[][]{
                                                new float[]{1.0F, 1.0F, 1.0F, 0.0F},
                                                new float[]{1.0F, 1.0F, 1.0F, 1.0F}});

                        GameContext.menus.mainMenu
                                .setAnimationListener(new AnimationListener() {
                                    @Override
                                    public final void onAnimationEnd() {
                                        MenuPage.this.root.setVisible(false);
                                        GameContext.menus.mainMenu
                                                .setTouchable(true);
                                    }
                                });
                    }
                });
        // Store transition: shows the store root, sets mode 2 and refreshes item counts before
        // fading the store in.
        this.shopButton
                .addClickListener(new ClickListener() {
                    @Override
                    public final void onClick() {
                        MenuPage.this.root.setTouchable(false);

                        GameContext.menus.storeScene.root
                                .setVisible(true);
                        SoundEffects.playSound(SoundEffects.clickSoundId);
                        MusicPlayer.pauseMenuMusic();
                        GameConfig.currentMode = 2;
                        GameContext.menus.storeScene.refreshItemCounts();
                        Animator
                                .getInstance()
                                .animateColor(
                                        root,
                                        new int[]{10},
                                        new float[][]{{1.0F, 1.0F, 1.0F, 1.0F},
                                                {1.0F, 1.0F, 1.0F, 0.0F}});
                        Animator.getInstance().animateColor(
                                GameContext.menus.storeScene.root, new int[]{10},
                                new float[][]{new float[]{1.0F, 1.0F, 1.0F, 0.0F},
                                        new float[]{1.0F, 1.0F, 1.0F, 1.0F}});

                        GameContext.menus.storeScene.root
                                .setAnimationListener(new AnimationListener() {
                                    @Override
                                    public final void onAnimationEnd() {
                                        MenuPage.this.root.setVisible(false);
                                        GameContext.menus.storeScene.root
                                                .setTouchable(true);
                                    }
                                });
                    }
                });
        // One glyph texture per character of the charset below.
        TextureRegion[] parts = TextureLibrary.getSprites(
                "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "");

        // BitmapText maps each character of this string to the glyph region at the same position
        // in parts, so the two sequences must stay in the same order.
        this.titleText = new BitmapText(parts,
                " abcdefghiklmnopqrstuvxyz~ЁАБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЫЭЮЯабвгдежзийклмнопрстуфхцчшщъыьэюяё");
        this.root.addChild(this.titleText);
        this.titleText.setCenter(420.0F, 240.0F);
        this.titleText.setText("НОПРСТУФ ХЦЧШЩ");

        // Kept as a field and not read anywhere in this class.
        this.activity = mainActivity;

    }

    /**
     * Clears three state fields; nothing here touches node visibility, touch or the flash timer.
     */
    public final void reset() {
        this.locked = false;
        this.selectedIndex = 0;
        this.busy = false;
    }

    private boolean busy;
    private int selectedIndex;

    /**
     * Stops the title page's shop flash if it is playing.
     */
    public final void stopAnimations() {
        // Hides the flash only while it is still running. lastFlashTime is not reset, so the root
        // update listener shows and restarts it again once more than 3000 ms have passed since the
        // last start.
        if (!this.shopFlash.isFinished()) {
            this.shopFlash.setVisible(false);
        }
    }

    /**
     * Looks up one texture per id, in argument order, so frame i of the result is labelIds[i];
     * with no ids it returns an empty array.
     */
    private static TextureRegion[] loadLabels(String... labelIds) {
        TextureRegion[] textures = new TextureRegion[labelIds.length];
        for (int i = 0; i < textures.length; i++) {
            textures[i] = TextureLibrary
                    .getSprite(labelIds[i]);
        }
        return textures;
    }

    /**
     * Applies the same texture choice as the constructor from the current isBgMusicOn flag; call
     * it after the flag is changed from outside this page so the button matches.
     */
    public final void refreshMusicLabel() {
        if (!PlayerProfile.isBgMusicOn) {
            this.musicButton.setTexture(TextureLibrary
                    .getSprite(""));
        } else {
            this.musicButton.setTexture(TextureLibrary
                    .getSprite(""));
        }
    }

}
