package com.solbelor.strikeforce.shop;

import android.app.Activity;
import com.solbelor.glengine3d.core.anim.AnimationListener;
import com.solbelor.glengine3d.core.anim.Animator;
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
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.tutorial.WaveManager;

public final class MenuPage {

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
    private AnimatedSprite coinPanel;
    private AnimatedSprite shopPanel;
    private Sprite musicButton;
    private Activity activity;
    private long lastRefreshTime;
    BitmapText titleText;

    public MenuPage(Node scene, Activity mainActivity) {
        this.root = new Node();
        this.root.setVisible(true);
        scene.addChild(this.root);

        this.backButton = new Sprite(
                TextureLibrary.get(""));
        this.campaignButton = new Sprite(
                TextureLibrary.get(""));
        this.exitButton = new Sprite(
                TextureLibrary.get(""));
        this.missionButton = new Sprite(
                TextureLibrary.get(""));
        this.arcadeButton = new Sprite(
                TextureLibrary.get(""));
        this.garageButton = new Sprite(
                TextureLibrary.get(""));
        this.shopButton = new Sprite(
                TextureLibrary.get(""));
        this.helpButton = new Sprite(
                TextureLibrary.get(""));
        this.soundButton = new Sprite(
                TextureLibrary.get(""));
        this.settingsButton = new Sprite(
                TextureLibrary.get(""));
        this.quitButton = new Sprite(
                TextureLibrary
                        .get(""));

        FrameAnimation coinAnim = new FrameAnimation(
                loadLabels("coin1", "coin2", "coin3", "coin4", "coin5",
                        "coin6", "coin7", "coin8", "coin9", "coin10"),
                new AnimationId(0), new int[]{2, 2,
                2, 2, 2, 2, 2, 2, 2, 2});

        this.coinPanel = new AnimatedSprite(
                new FrameAnimation[]{coinAnim});

        FrameAnimation shopAnim = new FrameAnimation(
                loadLabels("SHOP-1", "SHOP-2", "SHOP-3", "SHOP-4", "SHOP-5",
                        "SHOP-6", "SHOP-7", "SHOP-8", "SHOP-9", "SHOP-10", "SHOP-11", "SHOP-12", "SHOP-13", "SHOP-14"),
                this.flashEffect, new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1});

        this.shopPanel = new AnimatedSprite(
                new FrameAnimation[]{shopAnim});
        this.musicButton = new Sprite(
                TextureLibrary.get(""));
        if (!PlayerProfile.isBgMusicOn) {
            this.musicButton.setTexture(TextureLibrary
                    .get(""));
        } else {
            this.musicButton.setTexture(TextureLibrary
                    .get(""));
        }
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
        this.root.addChild(this.shopPanel);
        this.backButton.setTopLeft(0.0F, 480.0F);
        this.campaignButton.setTopLeft(255.0F, 278.0F);
        this.exitButton.setTopLeft(656.0F, 480.0F);
        this.missionButton.setTopLeft(399.0F, 162.0F);
        this.arcadeButton.setTopLeft(399.0F, 397.0F);
        this.garageButton.setTopLeft(356.0F, 220.0F);
        this.shopButton.setTopLeft(338.0F, 337.0F);
        this.helpButton.setTopLeft(122.0F, 168.0F);
        this.soundButton.setPosition(212.0F, 55.0F);
        this.settingsButton.setPosition(212.0F, 55.0F);
        this.quitButton.setPosition(212.0F, 55.0F);
        this.coinPanel.setTopLeft(781.0F, 472.0F);

        this.shopPanel.setTopLeft(356.0F, 220.0F);
        this.musicButton.setTopLeft(9.0F, 61.0F);

        this.campaignButton
                .setOnPressListener(new PressListener() {
                    @Override
                    public final void onPress() {
                        MenuPage.this.campaignButton
                                .setTexture(TextureLibrary
                                        .get(""));
                    }
                });
        this.campaignButton
                .setOnReleaseListener(new ReleaseListener() {
                    @Override
                    public final void onRelease() {
                        MenuPage.this.campaignButton
                                .setTexture(TextureLibrary
                                        .get(""));
                    }
                });
        this.exitButton.setOnPressListener(new PressListener() {
            @Override
            public final void onPress() {
                MenuPage.this.exitButton.setTexture(TextureLibrary
                        .get(""));
            }
        });
        this.exitButton.setOnReleaseListener(new ReleaseListener() {
            @Override
            public final void onRelease() {
                MenuPage.this.exitButton.setTexture(TextureLibrary
                        .get(""));
            }
        });
        this.missionButton.setOnPressListener(new PressListener() {
            @Override
            public final void onPress() {
                MenuPage.this.missionButton.setTexture(TextureLibrary
                        .get(""));
            }
        });
        this.missionButton.setOnReleaseListener(new ReleaseListener() {
            @Override
            public final void onRelease() {
                MenuPage.this.missionButton.setTexture(TextureLibrary
                        .get(""));
            }
        });
        this.arcadeButton.setOnPressListener(new PressListener() {
            @Override
            public final void onPress() {
                MenuPage.this.arcadeButton.setTexture(TextureLibrary
                        .get(""));
            }
        });
        this.arcadeButton.setOnReleaseListener(new ReleaseListener() {
            @Override
            public final void onRelease() {
                MenuPage.this.arcadeButton.setTexture(TextureLibrary
                        .get(""));
            }
        });

        this.garageButton.setOnPressListener(new PressListener() {
            @Override
            public final void onPress() {
                MenuPage.this.garageButton.setTexture(TextureLibrary
                        .get(""));
            }
        });

        this.garageButton.setOnReleaseListener(new ReleaseListener() {
            @Override
            public final void onRelease() {
                MenuPage.this.garageButton.setTexture(TextureLibrary
                        .get(""));
            }
        });
        this.shopButton.setOnPressListener(new PressListener() {
            @Override
            public final void onPress() {
                MenuPage.this.shopButton.setTexture(TextureLibrary
                        .get(""));
            }
        });

        this.shopButton.setOnReleaseListener(new ReleaseListener() {
            @Override
            public final void onRelease() {
                MenuPage.this.shopButton.setTexture(TextureLibrary
                        .get(""));
            }
        });

        this.shopButton.setOnClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                GameContext.instance.campaignScreen.refresh();
            }
        });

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

        this.lastRefreshTime = System.currentTimeMillis();
        // Replays the shop animation every three seconds and hides it once it has finished.
        this.root.addUpdateListener(new UpdateListener() {
            @Override
            public final void onUpdate() {
                if ((MenuPage.this.shopPanel.isVisible())
                        || (System.currentTimeMillis()
                        - MenuPage.this.lastRefreshTime <= 3000L)) {
                    if (!MenuPage.this.shopPanel.isFinished()) {
                        return;
                    }
                    MenuPage.this.shopPanel.setVisible(false);
                    return;
                }

                MenuPage.this.shopPanel.setVisible(true);
                MenuPage.this.shopPanel.setAnimation(MenuPage.this.flashEffect);
                MenuPage.this.lastRefreshTime = System
                        .currentTimeMillis();
            }
        });

        this.musicButton.setOnClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                SoundEffects.play(SoundEffects.buttonClick);
                if (PlayerProfile.isBgMusicOn) {
                    PlayerProfile.isBgMusicOn = false;
                    PlayerProfile.isEffectMusicOn = false;
                    MusicPlayer.stop();
                    MenuPage.this.musicButton
                            .setTexture(TextureLibrary
                                    .get(""));
                } else {
                    PlayerProfile.isBgMusicOn = true;
                    PlayerProfile.isEffectMusicOn = true;
                    MusicPlayer.play(99);
                    MenuPage.this.musicButton
                            .setTexture(TextureLibrary
                                    .get(""));
                }
            }
        });

        this.campaignButton
                .setOnClickListener(new ClickListener() {
                    @Override
                    public final void onClick() {
                        MenuPage.this.root.setTouchable(false);
                        SoundEffects.play(SoundEffects.buttonClick);
                        MusicPlayer.onScreenChange();
                        GameConfig.currentMode = 3;
                        GameContext.instance.campaignScreen.layer
                                .setVisible(true);
                        GameContext.instance.campaignScreen.refresh();
                        Animator
                                .getInstance()
                                .animateColor(
                                        GameContext.instance.menuScreen.layer,
                                        new int[]{10},
                                        new float[][]{{1.0F, 1.0F, 1.0F, 1.0F},
                                                {1.0F, 1.0F, 1.0F, 0.0F}});
                        Animator.getInstance().animateColor(
                                GameContext.instance.campaignScreen.layer,
                                new int[]{10}, new float[][]{
                                new float[]{1.0F, 1.0F, 1.0F, 0.0F},
                                new float[]{1.0F, 1.0F, 1.0F, 1.0F}});

                        GameContext.instance.campaignScreen.layer
                                .setAnimationListener(new AnimationListener() {
                                    @Override
                                    public final void onFinish() {
                                        MenuPage.this.root.setVisible(false);
                                        GameContext.instance.campaignScreen.layer
                                                .setTouchable(true);
                                    }
                                });
                    }
                });

        this.exitButton.setOnClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                SoundEffects.play(SoundEffects.buttonClick);
                MusicPlayer.onScreenChange();
            }

        });

        this.missionButton
                .setOnClickListener(new ClickListener() {
                    @Override
                    public final void onClick() {
                        MenuPage.this.root.setTouchable(false);
                        SoundEffects.play(SoundEffects.buttonClick);
                        GameConfig.currentMode = 4;
                        MusicPlayer.onScreenChange();
                        GameContext.instance.missionScreen.layer
                                .setVisible(true);

                        Animator
                                .getInstance()
                                .animateColor(
                                        GameContext.instance.menuScreen.layer,
                                        new int[]{10},
                                        new float[][]{{1.0F, 1.0F, 1.0F, 1.0F},
                                                {1.0F, 1.0F, 1.0F, 0.0F}});
                        Animator.getInstance().animateColor(
                                GameContext.instance.missionScreen.layer,
                                new int[]{10}, new float[][]{
                                new float[]{1.0F, 1.0F, 1.0F, 0.0F},
                                new float[]{1.0F, 1.0F, 1.0F, 1.0F}});

                        GameContext.instance.missionScreen.layer
                                .setAnimationListener(new AnimationListener() {
                                    @Override
                                    public final void onFinish() {
                                        MenuPage.this.root.setVisible(false);
                                        GameContext.instance.missionScreen.layer
                                                .setTouchable(true);
                                    }
                                });
                    }
                });

        this.arcadeButton
                .setOnClickListener(new ClickListener() {
                    @Override
                    public final void onClick() {
                        MenuPage.this.root.setTouchable(false);
                        SoundEffects.play(SoundEffects.buttonClick);
                        MusicPlayer.onScreenChange();
                        GameConfig.currentMode = 1;
                        GameContext.instance.arcadeLayer
                                .setVisible(true);
                        GameContext.instance.arcadeHud.reset();
                        GameContext.instance.arcadeWorld.init();

                        Animator
                                .getInstance()
                                .animateColor(
                                        GameContext.instance.menuScreen.layer,
                                        new int[]{10},
                                        new float[][]{{1.0F, 1.0F, 1.0F, 1.0F},
                                                {1.0F, 1.0F, 1.0F, 0.0F}});
                        Animator.getInstance().animateColor(
                                GameContext.instance.arcadeLayer, new int[]{10},
                                new float[][]{new float[]{1.0F, 1.0F, 1.0F, 0.0F},
                                        new float[]{1.0F, 1.0F, 1.0F, 1.0F}});

                        GameContext.instance.arcadeLayer
                                .setAnimationListener(new AnimationListener() {
                                    @Override
                                    public final void onFinish() {
                                        MenuPage.this.root.setVisible(false);

                                        WaveManager.getInstance().reset();
                                        GameContext.instance.battleHud
                                                .reset();
                                        GameContext.instance.battleStats
                                                .reset();
                                        GameContext.instance.arcadeLayer
                                                .setTouchable(true);
                                    }
                                });
                    }
                });

        this.garageButton
                .setOnClickListener(new ClickListener() {
                    @Override
                    public final void onClick() {
                        MenuPage.this.root.setTouchable(false);
                        SoundEffects.play(SoundEffects.buttonClick);
                        MusicPlayer.onScreenChange();
                        GameConfig.currentMode = 5;

                        GameContext.instance.garageScreen.layer.setVisible(true);
                        GameContext.instance.garageScreen.refresh();
                        Animator
                                .getInstance()
                                .animateColor(
                                        GameContext.instance.menuScreen.layer,
                                        new int[]{10},
                                        new float[][]{{1.0F, 1.0F, 1.0F, 1.0F},
                                                {1.0F, 1.0F, 1.0F, 0.0F}});
                        Animator.getInstance()
                                .animateColor(
                                        GameContext.instance.garageScreen.layer,
                                        new int[]{10},
                                        new float[][]{
                                                new float[]{1.0F, 1.0F, 1.0F, 0.0F},
                                                new float[]{1.0F, 1.0F, 1.0F, 1.0F}});

                        GameContext.instance.garageScreen.layer
                                .setAnimationListener(new AnimationListener() {
                                    @Override
                                    public final void onFinish() {
                                        MenuPage.this.root.setVisible(false);
                                        GameContext.instance.garageScreen.layer
                                                .setTouchable(true);
                                    }
                                });
                    }
                });
        this.shopButton
                .setOnClickListener(new ClickListener() {
                    @Override
                    public final void onClick() {
                        MenuPage.this.root.setTouchable(false);

                        GameContext.instance.shopScreen.layer
                                .setVisible(true);
                        SoundEffects.play(SoundEffects.buttonClick);
                        MusicPlayer.onScreenChange();
                        GameConfig.currentMode = 2;
                        GameContext.instance.shopScreen.refresh();
                        Animator
                                .getInstance()
                                .animateColor(
                                        GameContext.instance.menuScreen.layer,
                                        new int[]{10},
                                        new float[][]{{1.0F, 1.0F, 1.0F, 1.0F},
                                                {1.0F, 1.0F, 1.0F, 0.0F}});
                        Animator.getInstance().animateColor(
                                GameContext.instance.shopScreen.layer, new int[]{10},
                                new float[][]{new float[]{1.0F, 1.0F, 1.0F, 0.0F},
                                        new float[]{1.0F, 1.0F, 1.0F, 1.0F}});

                        GameContext.instance.shopScreen.layer
                                .setAnimationListener(new AnimationListener() {
                                    @Override
                                    public final void onFinish() {
                                        MenuPage.this.root.setVisible(false);
                                        GameContext.instance.shopScreen.layer
                                                .setTouchable(true);
                                    }
                                });
                    }
                });
        // One glyph texture per character of the charset below.
        TextureRegion[] parts = TextureLibrary.getAll(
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

        this.titleText = new BitmapText(parts,
                " abcdefghiklmnopqrstuvxyz~ЁАБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЫЭЮЯабвгдежзийклмнопрстуфхцчшщъыьэюяё");
        this.root.addChild(this.titleText);
        this.titleText.setPosition(420.0F, 240.0F);
        this.titleText.setText("НОПРСТУФ ХЦЧШЩ");

        this.activity = mainActivity;

    }

    public final void reset() {
        this.locked = false;
        this.selectedIndex = 0;
        this.busy = false;
    }

    private boolean busy;
    private int selectedIndex;

    private static TextureRegion[] loadLabels(String... labelIds) {
        TextureRegion[] textures = new TextureRegion[labelIds.length];
        for (int i = 0; i < textures.length; i++) {
            textures[i] = TextureLibrary
                    .get(labelIds[i]);
        }
        return textures;
    }

    public final void refreshMusicLabel() {
        if (!PlayerProfile.isBgMusicOn) {
            this.musicButton.setTexture(TextureLibrary
                    .get(""));
        } else {
            this.musicButton.setTexture(TextureLibrary
                    .get(""));
        }
    }

}
