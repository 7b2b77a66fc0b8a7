/*
 * Builds and runs a stage whose scenery, spawn points and touch areas match the Level4 stage. Its
 * enemy data comes from Level5Data, which, as shown above, reads only 1.dat under level/level5/.
 * The constructor creates a hidden scene and interleaves scenery sprites with the layers of nine
 * waves. It then adds the HUD, the mode indicator, the wave controller layer, an overlay and a
 * menu. onEnter uses level data index 2 for music, effects and progress and always sets stage mode
 * 2.
 */
package com.solbelor.strikeforce.stage.level5;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.graph.Director;
import com.solbelor.glengine3d.core.scene.graph.sprite.Sprite;
import com.solbelor.glengine3d.util.geom.Rect;
import com.solbelor.strikeforce.enemy.EnemyManager;
import com.solbelor.strikeforce.level.LevelData;
import com.solbelor.strikeforce.level.LevelRepository;
import com.solbelor.strikeforce.manager.EffectManager;
import com.solbelor.strikeforce.manager.SoundManager;
import com.solbelor.strikeforce.progress.ProgressManager;
import com.solbelor.strikeforce.resource.SpriteManager;
import com.solbelor.strikeforce.stage.StageScreen;
import com.solbelor.strikeforce.stage.WaveConfig;
import com.solbelor.strikeforce.stage.ui.LayoutConstants;
import com.solbelor.strikeforce.stage.ui.StageMenu;
import com.solbelor.strikeforce.stage.ui.StageOverlay;

public class Level5Stage extends StageScreen {

    private Sprite doorSprite,
            sandbagSprite,
            windowSprite;

    /**
     * Filled by initWaves and added to levels in declaration order, which is not the order their
     * layers join the scene.
     */
    private WaveConfig waveOne,
            waveTwo,
            waveThree,
            waveFour,
            waveFive,
            waveSix,
            waveSeven,
            waveEight,
            waveNine;

    private Sprite background,
            bigWall,
            middleWall,
            wall,
            carSprite;

    /**
     * Seven fixed hit areas read only by isTouchOnButton, with the same values as in Level4Stage.
     */
    private Rect buttonLeft = new Rect(116f, 180f, 181f, 280f);
    private Rect buttonMidLeft = new Rect(201f, 270f, 232f, 320f);

    private Rect buttonMid = new Rect(289f, 212f, 331f, 266f);
    private Rect buttonMidRight = new Rect(449f, 203f, 494f, 258f);

    private Rect buttonRight = new Rect(497f, 246f, 528f, 271f);

    private Rect buttonFarRight = new Rect(741f, 280f, 790f, 332f);

    private Rect buttonTopRight = new Rect(790f, 115f, 855f, 211f);

    public Level5Stage(Director director) {
        // Nine equals the number of WaveConfig objects added to levels in initWaves.
        setLayers(9);
        // init
        scene = director.createScene();
        scene.moveTo(427f, 240f);

        // Level5Data overrides loadWaveFiles, so this stage's controller holds exactly one wave
        // built from 1.dat.
        levelData = new Level5Data();
        levelData.attach(this);
        initSprites();
        // Must run before the addChild calls below, which read each wave's layer; initWaves also
        // calls initMusic, so the enemy path is set during construction.
        initWaves();

        // add backgroup
        scene.addChild(background);
        // The addChild order puts each wave layer between particular scenery sprites; moving a
        // call changes which sprites precede or follow that wave.
        scene.addChild(waveSix.layer);
        scene.addChild(middleWall);

        scene.addChild(waveFive.layer);
        scene.addChild(bigWall);

        scene.addChild(waveThree.layer);

        scene.addChild(sandbagSprite);

        scene.addChild(waveSeven.layer);

        scene.addChild(waveEight.layer);

        scene.addChild(doorSprite);
        scene.addChild(waveFour.layer);

        scene.addChild(wall);
        scene.addChild(waveNine.layer);

        scene.addChild(windowSprite);
        scene.addChild(waveTwo.layer);

        scene.addChild(carSprite);
        scene.addChild(waveOne.layer);

        // Positions are set after the sprites are added; each call touches a different sprite.
        middleWall.setPosition(110f, 405f);
        bigWall.setPosition(0f, 301f);
        sandbagSprite.setPosition(265f, 267f);
        wall.setPosition(404f, 269f);
        doorSprite.setPosition(466f, 323f);
        windowSprite.setPosition(733f, 383f);
        carSprite.setPosition(629f, 250f);

        // Hidden at construction; this constructor never shows it.
        scene.setVisible(false);
        scene.setUpdateListener(new UpdateListener() {

            @Override
            public void onUpdate() {
                // Called on every scene update.
                refreshLayers();
            }
        });

        // Added after all scenery and wave layers, so they come last in the child order.
        scene.addChild(hud.layer);
        scene.addChild(stageMode.layer);
        scene.addChild(levelData.layer);
        overlay = new StageOverlay();
        overlay.attachTo(scene, LayoutConstants.overlayX, LayoutConstants.overlayY,
                LayoutConstants.overlayWidth);
        // menu
        stageMenu = new StageMenu(this);
        stageMenu.addTo(scene, LayoutConstants.menuX, LayoutConstants.menuY,
                LayoutConstants.menuWidth, LayoutConstants.menuHeight);
    }

    public void initSprites() {
        background = new Sprite(SpriteManager.level3Bg, 2f, 2f, 854f,
                480f);
        bigWall = new Sprite(SpriteManager.getSprite("bigwall"));
        wall = new Sprite(SpriteManager.getSprite("wall"));
        carSprite = new Sprite(SpriteManager.getSprite("l3_car"));
        doorSprite = new Sprite(SpriteManager.getSprite("door"));
        sandbagSprite = new Sprite(SpriteManager.getSprite("sandbag"));
        middleWall = new Sprite(SpriteManager.getSprite("l3_middle"));
        windowSprite = new Sprite(SpriteManager.getSprite("l3_window"));
    }

    private void initWaves() {
        waveOne = new WaveConfig();
        // Type 0 waves here repeat their start point as their end point and use an interval of
        // 0.08.
        waveOne.type = 0;
        waveOne.interval = 0.08f;
        waveOne.startX = 136;
        waveOne.startY = 116;
        waveOne.endX = 136;
        waveOne.endY = 116;
        waveOne.delay = 11;
        waveOne.speed = 0.72f;
        waveOne.enemyTypes = new int[] {
                11, 12, 21, 22, 31, 32, 41, 51, 61, 62, 71
        };
        waveOne.rate = 1.5f;

        waveTwo = new WaveConfig();
        // The only type 2 wave. It moves from 854 to 735 on x at y 130 with angle -3, and it
        // leaves interval unassigned.
        waveTwo.type = 2;
        waveTwo.startX = 854;
        waveTwo.startY = 130;
        waveTwo.endX = 735;
        waveTwo.endY = 130;
        waveTwo.delay = 12;
        waveTwo.angle = -3;
        waveTwo.speed = 0.7454f;
        // Unlike Level4Stage, type 71 is left out here and in waveFive.
        waveTwo.enemyTypes = new int[] {
                11, 12, 21, 22, 31, 32, 41, 51, 61, 62
        };
        waveTwo.rate = 1.3f;

        waveThree = new WaveConfig();
        waveThree.type = 0;
        waveThree.interval = 0.08f;
        waveThree.startX = 250;
        waveThree.startY = 213;
        waveThree.endX = 250;
        waveThree.endY = 213;
        waveThree.delay = 20;
        waveThree.speed = 0.4542f;
        waveThree.enemyTypes = new int[] {
                11, 12, 21, 22, 31, 32, 41, 51, 61, 62
        };
        waveThree.rate = 1.2f;

        waveFour = new WaveConfig();
        waveFour.type = 0;
        waveFour.interval = 0.08f;
        waveFour.startX = 411;
        waveFour.startY = 206;
        waveFour.endX = 411;
        waveFour.endY = 206;
        waveFour.delay = 20;
        waveFour.speed = 0.4542f;
        waveFour.enemyTypes = new int[] {
                11, 12, 21, 22, 31, 32, 41, 51, 61, 62
        };
        waveFour.rate = 1.2f;

        waveFive = new WaveConfig();
        waveFive.type = 0;
        waveFive.interval = 0.08f;
        waveFive.startX = 62;
        waveFive.startY = 189;
        waveFive.endX = 62;
        waveFive.endY = 189;
        waveFive.delay = 12;
        waveFive.speed = 0.6565f;
        waveFive.enemyTypes = new int[] {
                11, 21, 31, 41, 51, 61
        };
        waveFive.rate = 1.5f;

        waveSix = new WaveConfig();
        waveSix.type = 0;
        waveSix.interval = 0.08f;
        waveSix.startX = 167;
        waveSix.startY = 274;
        waveSix.endX = 167;
        waveSix.endY = 274;
        // waveSix has the largest delay (40) and the smallest rate (0.6) of the nine.
        waveSix.delay = 40;
        waveSix.speed = 0.35f;
        waveSix.enemyTypes = new int[] {
                11, 21, 31, 41, 51, 61
        };
        waveSix.rate = 0.6f;

        waveSeven = new WaveConfig();
        waveSeven.type = 0;
        waveSeven.interval = 0.08f;
        waveSeven.startX = 466;
        waveSeven.startY = 229;
        waveSeven.endX = 466;
        waveSeven.endY = 229;
        waveSeven.delay = 25;
        waveSeven.speed = 0.35f;
        waveSeven.enemyTypes = new int[] {
                11, 21, 31, 41, 61
        };
        waveSeven.rate = 1.0f;

        waveEight = new WaveConfig();
        waveEight.type = 0;
        waveEight.interval = 0.08f;
        waveEight.startX = 511;
        waveEight.startY = 232;
        waveEight.endX = 511;
        waveEight.endY = 232;
        waveEight.delay = 25;
        waveEight.speed = 0.35f;
        waveEight.enemyTypes = new int[] {
                11, 12, 21, 22, 31, 32, 41, 51, 61, 62
        };
        waveEight.rate = 1.0f;

        waveNine = new WaveConfig();
        waveNine.type = 0;
        waveNine.interval = 0.08f;
        waveNine.startX = 714;
        waveNine.startY = 283;
        waveNine.endX = 714;
        waveNine.endY = 283;
        waveNine.delay = 20;
        waveNine.speed = 0.35f;
        waveNine.enemyTypes = new int[] {
                11, 21, 31, 41, 51, 61
        };
        waveNine.rate = 1.4f;

        // Index order in levels runs waveOne to waveNine, independent of scene order.
        levels.add(waveOne);
        levels.add(waveTwo);
        levels.add(waveThree);
        levels.add(waveFour);
        levels.add(waveFive);
        levels.add(waveSix);
        levels.add(waveSeven);
        levels.add(waveEight);
        levels.add(waveNine);

        initMusic();
    }

    public void initMusic() {
        // Uses the same index 2 that onEnter uses for music, effects and progress.
        LevelData levelData = LevelRepository.getInstance().getLevelData(2);
        EnemyManager.getInstance().setPath(levelData);
    }

    @Override
    public void onEnter() {
        // Base setup runs first, then the level-specific calls.
        super.onEnter();
        SoundManager.getInstance().playMusic(2);
        EffectManager.getInstance().load(2);
        ProgressManager.getInstance().setLevelData(
                LevelRepository.getInstance().getLevelData(2));
        // Always mode 2; this stage does not look at StageRecords to choose a mode.
        stageMode.setMode(2);
    }

    @Override
    public boolean isTouchOnButton(float x, float y) {
        // True as soon as one rectangle contains the point, false if none does; the order of the
        // checks does not change the result.
        if (buttonLeft.contains(x, y)) {
            return true;
        }
        if (buttonMidLeft.contains(x, y)) {
            return true;
        }
        if (buttonMid.contains(x, y)) {
            return true;
        }
        if (buttonMidRight.contains(x, y)) {
            return true;
        }
        if (buttonRight.contains(x, y)) {
            return true;
        }
        if (buttonFarRight.contains(x, y)) {
            return true;
        }
        if (buttonTopRight.contains(x, y)) {
            return true;
        }
        return false;
    }
}
