/*
 * Builds the fourth stage's battle scene: backdrop and foreground sprites, ten enemy lanes, nine
 * hit rectangles and a pulsing light. The constructor wires things up as Level3Scene does, but
 * with a Level2Config wave controller and map index 3 for routes and strike tables. A listener on
 * the light sprite fades its alpha down and up, using counter fields shared across updates, and
 * steps less often near full opacity. reset reloads the map-3 attack shapes, weapon and supplies
 * and picks the banner mode from the current level's progress.
 */
package com.solbelor.strikeforce.stage.level4;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.math.geometry.Rect;
import com.solbelor.strikeforce.attack.AttackManager;
import com.solbelor.strikeforce.attack.BulletManager;
import com.solbelor.strikeforce.boss.PathManager;
import com.solbelor.strikeforce.data.MapData;
import com.solbelor.strikeforce.data.ResourceLoader;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.wave.BattleScene;
import com.solbelor.strikeforce.wave.Lane;
import com.solbelor.strikeforce.effect.EnemyWaveEffect;
import com.solbelor.strikeforce.effect.SpawnTables;
import com.solbelor.strikeforce.effect.TrailWaveEffect;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.supply.SupplyManager;

public final class Level4Scene extends BattleScene
{
    /**
     * Current light alpha, changed by 0.01 per step and passed to setColor; it starts fully
     * opaque.
     */
    private float mTransparentDegree = 1;
    /**
     * Counts updates since the last alpha step and returns to 0 each time it equals mInterval0.
     */
    private int mCount0 = 0;
    /**
     * Updates between alpha steps: 5 while alpha is at or above 0.8, and 2 below that.
     */
    private int mInterval0 = 2;
    /**
     * True while alpha rises and false while it falls; it flips only at the 0 and 1 bounds.
     */
    private boolean mTransparentBigAlphaFlag0 = false;

    private Sprite mBg_0;
    private Sprite mMiddle;
    private Sprite mBehind;
    private Sprite mCar;
    private Sprite mBox;
    private Sprite mLight;

    private Lane mSpawner1;
    private Lane mSpawner2;
    private Lane mSpawner3;
    private Lane mSpawner4;
    private Lane mSpawner5;
    private Lane mSpawner6;
    private Lane mSpawner7;
    private Lane mSpawner8;
    private Lane mSpawner9;
    private Lane mSpawner10;
    private Rect mHitArea1, mHitArea2, mHitArea3, mHitArea4, mHitArea5, mHitArea6, mHitArea7,
            mHitArea8, mHitArea9;

    public Level4Scene(Node parent)
    {
        // Ten equals the number of lanes added below.
        setSpawnRange(10);
        this.root = parent.createChild();
        this.root.setCenter(427.0f, 240.0f);
        // This stage uses the controller whose prefix is level/level2/.
        this.waveController = new Level2Config();
        this.waveController.setEnemyCreator(this);

        mBg_0 = new Sprite(TextureLibrary.getSprite("level4_bg_0"));
        mMiddle = new Sprite(TextureLibrary.getSprite("middle"));
        mBehind = new Sprite(TextureLibrary.getSprite("behind"));
        mCar = new Sprite(TextureLibrary.getSprite("car"));
        mBox = new Sprite(TextureLibrary.getSprite("box"));
        mLight = new Sprite(TextureLibrary.getSprite("light"));

        this.mSpawner1 = new Lane();
        this.mSpawner1.type = 0;
        this.mSpawner1.appearSpeed = 0.08f;
        this.mSpawner1.startX = 144;
        this.mSpawner1.startY = 85;
        this.mSpawner1.endX = 144;
        this.mSpawner1.endY = 85;
        this.mSpawner1.spawnInterval = 10;
        this.mSpawner1.scale = 0.790f;
        this.mSpawner1.enemyKinds = new int[] {
                11, 21, 31, 41, 51, 61, 71
        };
        this.mSpawner1.speedFactor = 1.5f;

        // Type 1 lanes here run from a smaller startX to a larger endX with a positive moveSpeed,
        // the mirror of type 2. mSpawner2 begins off to the left at x -280.
        this.mSpawner2 = new Lane();
        this.mSpawner2.type = 1;
        this.mSpawner2.startX = -280;
        this.mSpawner2.startY = 236;
        this.mSpawner2.endX = 44;
        this.mSpawner2.endY = 236;
        this.mSpawner2.spawnInterval = 10;
        this.mSpawner2.moveSpeed = 3f;
        this.mSpawner2.scale = 0.63f;
        this.mSpawner2.enemyKinds = new int[] {
                11, 21, 31, 41, 51, 61, 71
        };
        this.mSpawner2.speedFactor = 1.5f;

        this.mSpawner3 = new Lane();
        this.mSpawner3.type = 0;
        this.mSpawner3.appearSpeed = 0.08f;
        this.mSpawner3.startX = 238f;
        this.mSpawner3.startY = 153f;
        this.mSpawner3.endX = 238f;
        this.mSpawner3.endY = 153f;
        this.mSpawner3.spawnInterval = 18;
        this.mSpawner3.scale = 0.470f;
        this.mSpawner3.enemyKinds = new int[] {
                11, 21, 31, 41, 51, 61
        };
        this.mSpawner3.speedFactor = 1.2f;

        this.mSpawner4 = new Lane();
        this.mSpawner4.type = 2;
        this.mSpawner4.startX = 436f;
        this.mSpawner4.startY = 123f;
        this.mSpawner4.endX = 336f;

        this.mSpawner4.endY = 123f;
        this.mSpawner4.spawnInterval = 15;
        this.mSpawner4.moveSpeed = -3f;
        this.mSpawner4.scale = 0.470f;
        this.mSpawner4.enemyKinds = new int[] {
                11, 21, 31, 41, 51, 61
        };
        this.mSpawner4.speedFactor = 1.3f;

        this.mSpawner5 = new Lane();
        this.mSpawner5.type = 0;
        this.mSpawner5.appearSpeed = 0.08f;
        this.mSpawner5.startX = 372f;
        this.mSpawner5.startY = 163f;
        this.mSpawner5.endX = 372f;
        this.mSpawner5.endY = 163f;
        this.mSpawner5.spawnInterval = 15;
        this.mSpawner5.scale = 0.470f;
        this.mSpawner5.enemyKinds = new int[] {
                11, 21, 31, 51, 61
        };
        this.mSpawner5.speedFactor = 1.3f;

        this.mSpawner6 = new Lane();
        this.mSpawner6.type = 0;
        this.mSpawner6.appearSpeed = 0.08f;
        this.mSpawner6.startX = 460f;
        this.mSpawner6.startY = 171f;
        this.mSpawner6.endX = 460f;
        this.mSpawner6.endY = 171f;
        this.mSpawner6.spawnInterval = 15;
        this.mSpawner6.scale = 0.470f;
        this.mSpawner6.enemyKinds = new int[] {
                11, 21, 31, 51, 61
        };
        this.mSpawner6.speedFactor = 1.3f;

        this.mSpawner7 = new Lane();
        this.mSpawner7.type = 0;
        this.mSpawner7.appearSpeed = 0.08f;
        this.mSpawner7.startX = 513f;
        this.mSpawner7.startY = 171f;
        this.mSpawner7.endX = 513f;
        this.mSpawner7.endY = 171f;
        this.mSpawner7.spawnInterval = 15;
        this.mSpawner7.scale = 0.470f;
        this.mSpawner7.enemyKinds = new int[] {
                11, 21, 31, 41, 51, 61
        };
        this.mSpawner7.speedFactor = 1.3f;

        this.mSpawner8 = new Lane();
        this.mSpawner8.type = 2;
        this.mSpawner8.startX = 854f;
        this.mSpawner8.startY = 123f;
        this.mSpawner8.endX = 708f;
        this.mSpawner8.endY = 123f;
        this.mSpawner8.spawnInterval = 10;
        this.mSpawner8.moveSpeed = -3f;
        this.mSpawner8.scale = 0.7f;
        this.mSpawner8.enemyKinds = new int[] {
                11, 21, 31, 61, 71
        };
        this.mSpawner8.speedFactor = 1.5f;

        // mSpawner9 and mSpawner10 both start at x 496 and head opposite ways: 44 units left at
        // speed -2, and 43 units right at speed 2.
        this.mSpawner9 = new Lane();
        this.mSpawner9.type = 2;
        this.mSpawner9.startX = 496f;
        this.mSpawner9.startY = 329f;
        this.mSpawner9.endX = 452f;
        this.mSpawner9.endY = 329f;
        this.mSpawner9.spawnInterval = 20;
        this.mSpawner9.moveSpeed = -2f;
        this.mSpawner9.scale = 0.400f;
        this.mSpawner9.enemyKinds = new int[] {
                11, 12, 21, 22, 31, 32, 41, 51, 61, 62
        };
        this.mSpawner9.speedFactor = 1;

        this.mSpawner10 = new Lane();
        this.mSpawner10.type = 1;
        this.mSpawner10.startX = 496f;
        this.mSpawner10.startY = 318f;
        this.mSpawner10.endX = 539f;
        this.mSpawner10.endY = 318f;
        this.mSpawner10.spawnInterval = 20;
        this.mSpawner10.moveSpeed = 2f;
        this.mSpawner10.scale = 0.400f;
        this.mSpawner10.enemyKinds = new int[] {
                11, 12, 21, 22, 31, 32, 41, 51, 61, 62
        };
        this.mSpawner10.speedFactor = 1;

        // The order in lanes follows numbering; layering comes from the child order further down.
        this.lanes.add(this.mSpawner1);
        this.lanes.add(this.mSpawner2);
        this.lanes.add(this.mSpawner3);
        this.lanes.add(this.mSpawner4);
        this.lanes.add(this.mSpawner5);
        this.lanes.add(this.mSpawner6);
        this.lanes.add(this.mSpawner7);
        this.lanes.add(this.mSpawner8);
        this.lanes.add(this.mSpawner9);
        this.lanes.add(this.mSpawner10);

        // Map index 3 is used here and again in reset, matching the map3 strike tables below.
        final MapData md = ResourceLoader.getInstance().getMapData(3);
        PathManager.getInstance().loadRoute(md);

        // hit area
        mHitArea1 = new Rect(0, 235f, 159f, 329f);

        mHitArea2 = new Rect(204f, 84f, 281f, 139f);
        mHitArea3 = new Rect(272f, 156f, 320f, 220f);
        mHitArea4 = new Rect(379, 122f, 424f, 185f);
        mHitArea5 = new Rect(415, 122f, 601f, 240f);

        mHitArea6 = new Rect(485f, 328f, 526f, 367f);
        mHitArea7 = new Rect(512f, 319f, 570f, 409f);
        mHitArea8 = new Rect(571f, 319f, 612f, 351f);

        mHitArea9 = new Rect(760f, 128f, 854f, 227f);

        // put sprite
        this.root.addChild(mBg_0);
        // Lanes are interleaved with scenery in the child list. mSpawner9 and mSpawner10 come
        // right after the background, and mBox and mLight come after every lane.
        this.root.addChild(mSpawner9.node);
        this.root.addChild(mSpawner10.node);
        this.root.addChild(mBehind);
        this.root.addChild(mSpawner3.node);
        this.root.addChild(mMiddle);
        this.root.addChild(mSpawner2.node);

        this.root.addChild(mSpawner1.node);

        this.root.addChild(mCar);
        this.root.addChild(mSpawner4.node);
        this.root.addChild(mSpawner5.node);
        this.root.addChild(mSpawner6.node);
        this.root.addChild(mSpawner7.node);
        this.root.addChild(mSpawner8.node);
        this.root.addChild(mBox);
        this.root.addChild(mLight);
        // These positions are written as doubled values, which give (453, 480) here and (377, 359)
        // for mBox.
        mBehind.setTopLeft(226.5f * 2, 240 * 2f);
        mMiddle.setTopLeft(221f, 223f);
        mCar.setTopLeft(0f, 348f);
        mBox.setTopLeft(188.5f * 2, 179.5f * 2);
        
        mLight.setScale(4.0f);
        mLight.setTopLeft(0f, 423f);
        // light alpha pulses between 0 and 1, slower above 0.8
        mLight.addUpdateListener(new UpdateListener()
        {
            @Override
            public void onUpdate()
            {
                // The equality test holds because the counter is cleared whenever it matches. The
                // interval only changes right after that clear, so mCount0 never passes
                // mInterval0.
                mCount0++;
                if (mCount0 == mInterval0)
                {
                    {
                        mCount0 = 0;
                        // The direction flips only at the bounds: at or above 1 alpha starts
                        // falling, at or below 0 it starts rising, and otherwise the last
                        // direction is kept.
                        if (mTransparentDegree >= 1f)
                        {
                            mTransparentBigAlphaFlag0 = false;
                        }
                        else if (mTransparentDegree <= 0f)
                        {
                            mTransparentBigAlphaFlag0 = true;
                        }
                        if (mTransparentBigAlphaFlag0)
                        {
                            // Float steps of 0.01 need not land exactly on a bound, so alpha can
                            // go slightly past 0 or 1 before the next step turns it back.
                            mTransparentDegree += 0.010;
                        }
                        else
                        {
                            mTransparentDegree -= 0.010;
                        }
                        // Worked timing from the start at 1: about 20 steps down to 0.8 at 5
                        // updates each, roughly 100 updates. Then about 80 steps down to 0 at 2
                        // updates each, roughly 160 updates. The climb back mirrors this.
                        if (mTransparentDegree>=0.8)
                        {
                        	mInterval0=5;
                        }
                        else
                        {
                        	mInterval0=2;
                        }
                        mLight.setColor(1, 1, 1, mTransparentDegree);
                    }
                }
            }

        });
        this.root.setTouchable(false);
        // check
        this.root.addUpdateListener(new UpdateListener()
        {
            @Override
            public void onUpdate()
            {
                // Polls checkWaveClear once per update of root, as Level3Scene does.
                checkWaveClear();
            }
        });
        // The overlay elements are attached after every lane and scenery sprite, so they come last
        // in the child list.
        this.root.addChild(this.trackerHolder.node);
        this.root.addChild(this.waveBanner.root);
        this.root.addChild(this.waveController.tracker);

        // Both strike effects attach to root using the map3 tables.
        enemyAirStrike = new TrailWaveEffect();
        enemyAirStrike.setup(root, SpawnTables.map3EnemyStrikeX, SpawnTables.map3EnemyStrikeY, SpawnTables.map3EnemyStrikeScales);
        airStrike = new EnemyWaveEffect(this);
        airStrike.setup(root, SpawnTables.map3StrikeX, SpawnTables.map3StrikeY, SpawnTables.map3StrikeScales,
                SpawnTables.map3StrikeKinds);
    }

    @Override
    public final void reset()
    {
        // Same sequence as Level3Scene.reset, with index 3 for shapes, weapon and map data.
        super.reset();
        AttackManager.getInstance().loadShapes(3);
        BulletManager.getInstance().setWeapon(3);
        final MapData md = ResourceLoader.getInstance().getMapData(3);
        SupplyManager.getInstance().loadLayout(md);
        // Mode 1 is chosen only when progress equals maxWaves exactly; any other value, including
        // one above maxWaves, gives mode 0.
        if (LevelData.levels[LevelData.currentLevel].progress == LevelData.levels[LevelData.currentLevel].maxWaves)
        {
            this.waveBanner.showMode(1);
        }
        else
        {
            this.waveBanner.showMode(0);
        }
    }

    @Override
    public final boolean hitTest(float x, float y)
    {
        // Returns true as soon as one of the nine rectangles contains the point, checking them in
        // order.
        return mHitArea1.contains(x, y) || mHitArea2.contains(x, y) || mHitArea3.contains(x, y)
                || mHitArea4.contains(x, y) || mHitArea5.contains(x, y) || mHitArea6.contains(x, y)
                || mHitArea7.contains(x, y) || mHitArea8.contains(x, y) || mHitArea9.contains(x, y);

    }
}
