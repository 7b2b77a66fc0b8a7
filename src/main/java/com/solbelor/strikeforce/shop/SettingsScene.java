/*
 * Builds a settings panel under a given parent node: sound and music toggles that flip static
 * PlayerProfile flags, a horizontal slider that sets GameConfig.aimSensitivity to one of ten
 * StoreConfig.aimSensitivities entries, and a quit button that hides the panel and shows the pause
 * panel. The constructor creates and places every sprite at fixed coordinates and attaches the
 * listeners. It then reads the stored flags and sensitivity to pick the toggle textures and the
 * slider step. refresh shows the panel again and reapplies only the toggle textures.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.input.TouchEvent;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.event.touch.TouchListener;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class SettingsScene
{
    private Sprite                background;

    private Sprite                quitButton;
    private Sprite                musicButton;
    private Sprite                musicToggle;
    private Sprite                soundButton;
    private Sprite                soundToggle;
    private Sprite                sensorTitle;
    private Sprite                sensorBottom;
    private Sprite                sensorSlider;

    /**
     * Every sprite of the panel hangs from this node, so its visibility shows or hides the whole
     * panel; the quit button hides it and refresh shows it.
     */
    public Node              root;

    public SettingsScene(final Node parent)
    {
        this.root = new Node();
        this.root.setVisible(true);
        parent.addChild(this.root);

        this.background = new Sprite(TextureLibrary.getSprite("bg"));// UI

        this.soundButton = new Sprite(TextureLibrary
                .getSprite("setting_sound"));
        this.musicButton = new Sprite(TextureLibrary
                .getSprite("setting_music"));
        this.sensorTitle = new Sprite(TextureLibrary
                .getSprite("sensor_title"));
        this.soundToggle = new Sprite(TextureLibrary
                .getSprite("setting_on_btn"));
        this.musicToggle = new Sprite(TextureLibrary
                .getSprite("setting_on_btn"));
        this.sensorBottom = new Sprite(TextureLibrary
                .getSprite("sensor_bottom"));
        this.sensorSlider = new Sprite(TextureLibrary
                .getSprite("sensor_slide"));
        this.quitButton = new Sprite(TextureLibrary
                .getSprite("setting_quit_btn"));

        this.root.addChild(this.background);
        this.root.addChild(this.soundButton);
        this.root.addChild(this.musicButton);
        this.root.addChild(this.sensorTitle);
        this.root.addChild(this.soundToggle);
        this.root.addChild(this.musicToggle);
        this.root.addChild(this.sensorBottom);
        this.root.addChild(this.sensorSlider);
        this.root.addChild(this.quitButton);

        // The background is scaled up, drawn at 70% opacity and pinned by its top-left corner,
        // while the other sprites are placed by setPosition.
        this.background.setScale(5.2f);
        this.background.setColor(1f, 1f, 1f, 0.7f);
        this.background.setTopLeft(-20f, 490f);

        // Labels share x 167 and step down 64 units per row: sound, music, then sensor.
        this.soundButton.setPosition(167f, 367f);
        this.musicButton.setPosition(167f, 303f);
        this.sensorTitle.setPosition(167f, 239f);

        // Each toggle sits at x 557 on its label's row, about ten units higher; both start with
        // the on texture until the stored flags are read below.
        this.soundToggle.setPosition(557f, 377f);
        this.musicToggle.setPosition(557f, 312f);
        this.sensorBottom.setPosition(475f, 240f);

        // This start position is overwritten at the end of the constructor by the step derived
        // from GameConfig.aimSensitivity.
        this.sensorSlider.setPosition(492f, 236f);

        this.quitButton.setPosition(626f, 174f);

        // Each click inverts PlayerProfile.isEffectMusicOn and shows the matching texture; the
        // click sound is requested before the flag changes.
        this.soundToggle.setOnClickListener(new ClickListener() {
            @Override
            public void onClick()
            {
                SoundEffects.playSound(SoundEffects.clickSoundId);
                if (PlayerProfile.isEffectMusicOn)
                {
                    PlayerProfile.isEffectMusicOn = false;
                    SettingsScene.this.soundToggle.setTexture(TextureLibrary
                            .getSprite("setting_off_btn"));
                }
                else
                {
                    PlayerProfile.isEffectMusicOn = true;
                    SettingsScene.this.soundToggle.setTexture(TextureLibrary
                            .getSprite("setting_on_btn"));
                }
            }
        });
        // Turning music off pauses all music; turning it on starts the track chosen from
        // LevelData.currentLevel.
        this.musicToggle.setOnClickListener(new ClickListener() {
            @Override
            public void onClick()
            {
                SoundEffects.playSound(SoundEffects.clickSoundId);

                if (PlayerProfile.isBgMusicOn)
                {
                    PlayerProfile.isBgMusicOn = false;
                    MusicPlayer.pauseAllMusic();
                    SettingsScene.this.musicToggle.setTexture(TextureLibrary
                            .getSprite("setting_off_btn"));
                }
                else
                {
                    PlayerProfile.isBgMusicOn = true;
                    MusicPlayer
                            .playLevelMusic(LevelData.currentLevel);
                    SettingsScene.this.musicToggle.setTexture(TextureLibrary
                            .getSprite("setting_on_btn"));
                }
            }
        });

        // The listener keeps the last touch coordinates; action codes 0 and 2 run the same steps,
        // and any other code changes nothing and returns true.
        this.sensorSlider.setTouchListener(new TouchListener() {
            private float touchX;
            private float touchY;

            @Override
            public boolean onTouch(final TouchEvent event)
            {
                if (event.getAction() == 0)
                {
                    this.touchX = event.getX();
                    // The band's y counts from the top, as the view's pixels do.
                    this.touchY = Screen.height - event.getY();
                    // Only touches inside x 490 to 690 and y 188 to 240 move the slider; any other
                    // touch returns false with the slider and sensitivity unchanged.
                    if (this.touchY > 240f || this.touchY < 188
                            || this.touchX > 690f || this.touchX < 490f)
                    {
                        return false;
                    }
                    // The knob follows the finger's x directly, so it can sit anywhere in the
                    // band, while its y stays at 236.
                    SettingsScene.this.sensorSlider.setPosition(
                            this.touchX, 236f);
                    // map the slider position to one of ten steps
                    int offset = (int) (10f * (this.touchX - 490f) / 220f + 0.5);
                    // Inside the accepted x range the result is already 0..9 (x=600 gives 5.5, so
                    // step 5; x=690 gives 9.59, so step 9). The clamps keep the index into
                    // StoreConfig.aimSensitivities in range if that range changes.
                    if (offset < 0)
                    {
                        offset = 0;
                    }
                    if (offset > 9)
                    {
                        offset = 9;
                    }
                    // StoreConfig.aimSensitivities needs at least ten entries.
                    GameConfig.aimSensitivity = StoreConfig.aimSensitivities[offset];
                }
                else if (event.getAction() == 2)
                {
                    // Dragging repeats the press steps line for line, so any change to the band,
                    // mapping or clamps has to be made in both branches to keep them agreeing.
                    this.touchX = event.getX();
                    this.touchY = Screen.height - event.getY();
                    if (this.touchY > 240f || this.touchY < 188
                            || this.touchX > 690f || this.touchX < 490f)
                    {
                        return false;
                    }
                    SettingsScene.this.sensorSlider.setPosition(
                            this.touchX, 236f);
                    int offset = (int) (10f * (this.touchX - 490f) / 220f + 0.5);
                    if (offset < 0)
                    {
                        offset = 0;
                    }
                    if (offset > 9)
                    {
                        offset = 9;
                    }
                    GameConfig.aimSensitivity = StoreConfig.aimSensitivities[offset];
                }

                return true;
            }
        });

        this.quitButton.setOnClickListener(new ClickListener() {
            @Override
            public void onClick()
            {
                SoundEffects.playSound(SoundEffects.clickSoundId);
                // The settings close and the pause menu that opened them shows again.
                root.setVisible(false);
                // GameContext.panelController is read when quit is tapped, not at construction, so
                // it only has to hold its pausePanel by then.
                GameContext.panelController.pausePanel.show();
            }
        });

        // The sprites were created with the on texture; these checks swap in the off texture
        // wherever the stored flag is false, so the panel shows the stored flags from the start.
        if (!PlayerProfile.isEffectMusicOn)
        {
            this.soundToggle.setTexture(TextureLibrary.getSprite("setting_off_btn"));
        }
        else
        {
            this.soundToggle.setTexture(TextureLibrary.getSprite("setting_on_btn"));
        }

        if (!PlayerProfile.isBgMusicOn)
        {
            this.musicToggle.setTexture(TextureLibrary.getSprite("setting_off_btn"));
        }
        else
        {
            this.musicToggle.setTexture(TextureLibrary.getSprite("setting_on_btn"));
        }

        // These bands turn the stored difficulty back into a slider step. If an aimSensitivities value
        // falls outside the band of its own index, the slider reopens at a different step than the
        // one chosen.
        int offset = 0;

        // Example: a stored 4.5 passes 4.3 but not 4.7, so step 5; anything above 8.9 lands on
        // step 9.
        if (GameConfig.aimSensitivity <= 3.2f)
        {
            offset = 0;
        }
        else if (GameConfig.aimSensitivity <= 3.5f)
        {
            offset = 1;
        }
        else if (GameConfig.aimSensitivity <= 3.7f)
        {
            offset = 2;
        }
        else if (GameConfig.aimSensitivity <= 4.0f)
        {
            offset = 3;
        }
        else if (GameConfig.aimSensitivity <= 4.3f)
        {
            offset = 4;
        }
        else if (GameConfig.aimSensitivity <= 4.7f)
        {
            offset = 5;
        }
        else if (GameConfig.aimSensitivity <= 5.1f)
        {
            offset = 6;
        }
        else if (GameConfig.aimSensitivity <= 7.0f)
        {
            offset = 7;
        }
        else if (GameConfig.aimSensitivity <= 8.9f)
        {
            offset = 8;
        }
        else
        {
            offset = 9;
        }

        // Step k goes to x 490 + 22k, so step 5 is 600 and step 9 is 688; fed back through the
        // touch mapping, 10 * 22k / 220 + 0.5 is k + 0.5, which truncates to k, so the knob and a
        // later touch at that spot agree.
        this.sensorSlider.setPosition(490 + 22 * offset, 236f);
    }

    /**
     * Shows the panel again and rereads both sound flags for the toggle textures; the slider stays
     * where it was, since it is positioned only in the constructor and on touch.
     */
    public void refresh()
    {
        this.root.setVisible(true);

        if (!PlayerProfile.isBgMusicOn)
        {
            this.musicToggle.setTexture(TextureLibrary.getSprite("setting_off_btn"));
        }
        else
        {
            this.musicToggle.setTexture(TextureLibrary.getSprite("setting_on_btn"));
        }

        if (!PlayerProfile.isEffectMusicOn)
        {
            this.soundToggle.setTexture(TextureLibrary.getSprite("setting_off_btn"));
        }
        else
        {
            this.soundToggle.setTexture(TextureLibrary.getSprite("setting_on_btn"));
        }
    }
}
