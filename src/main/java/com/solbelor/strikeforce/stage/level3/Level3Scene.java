/*
 * Builds the third stage's battle scene: a layered backdrop, a drifting cloud, seven enemy lanes
 * and six rectangles that decide hits. The constructor wires a Level3Config to create enemies
 * through this scene and registers the lanes in the inherited list. It interleaves lane nodes with
 * scenery sprites under one root and hooks a per-update wave-clear check. reset reapplies the
 * map-1 attack shapes, weapon and supply layout, then picks the banner mode from the current
 * level's progress.
 */
package com.solbelor.strikeforce.stage.level3;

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

public final class Level3Scene extends BattleScene
{

    private Sprite bgLayer;
    private Sprite groundLayer1;
    private Sprite groundLayer3;
    private Sprite sandbagLayer;
    private Sprite houseLayer;
    private Sprite rockLayer5;
    private Sprite rockLayer6;
    private Sprite rockLayer7;
    private Lane spawner1;
    private Lane spawner2;
    private Lane spawner3;
    private Lane spawner4;
    private Lane spawner5;
    private Lane spawner6;
    private Lane spawner7;

    /**
     * Owns its own node and update listener, so attaching cloud.root is all the scene does to
     * animate it.
     */
    private CloudPathMover cloud;

    /**
     * Rectangles tested by hitTest. Overlaps between them are harmless, since the test is an OR.
     */
    private Rect hitArea1, hitArea2, hitArea3, hitArea4, hitArea5, hitArea6;

    public Level3Scene(Node parent)
    {
        // Set first; the value 7 equals the number of lanes added below.
        setSpawnRange(7);
        this.root = parent.createChild();
        this.root.setCenter(427.0f, 240.0f);
        this.waveController = new Level3Config();
        this.waveController.setEnemyCreator(this);
        this.hitArea1 = new Rect(129f, 150, 245f, 179f);
        this.hitArea2 = new Rect(400f, 134, 457f, 194f);
        this.hitArea3 = new Rect(570f, 139, 637f, 189f);
        this.hitArea4 = new Rect(637f, 188f, 650f, 213f);
        this.hitArea5 = new Rect(644f, 160f, 733f, 188f);
        this.hitArea6 = new Rect(738f, 90f, 854f, 203f);

        this.bgLayer = new Sprite(TextureLibrary.getSprite("level2_bg_0"));
        // Created among the scenery sprites but attached after all of them further down.
        this.cloud = new CloudPathMover();
        this.groundLayer1 = new Sprite(TextureLibrary.getSprite("ground_1"));
        this.sandbagLayer = new Sprite(TextureLibrary.getSprite("sandbag_2"));
        this.groundLayer3 = new Sprite(TextureLibrary.getSprite("ground_3"));
        this.houseLayer = new Sprite(TextureLibrary.getSprite("house_4"));
        this.rockLayer5 = new Sprite(TextureLibrary.getSprite("rock_5"));
        this.rockLayer6 = new Sprite(TextureLibrary.getSprite("rock_6"));
        this.rockLayer7 = new Sprite(TextureLibrary.getSprite("rock_7"));

        // In this scene, type 0 lanes keep start and end equal and set appearSpeed. Type 2 lanes
        // run from a larger startX to a smaller endX with a negative moveSpeed.
        this.spawner1 = new Lane();
        this.spawner1.type = 0;
        this.spawner1.appearSpeed = 0.08f;
        // Unlike spawner3 to spawner5, spawner1 and spawner7 also set moveSpeed, although their
        // start equals their end.
        this.spawner1.startX = 500f;
        this.spawner1.startY = 142f;
        this.spawner1.endX = 500f;
        this.spawner1.endY = 142f;
        this.spawner1.spawnInterval = 18;
        this.spawner1.moveSpeed = 3f;
        this.spawner1.scale = 0.400f;
        this.spawner1.enemyKinds = new int[] {
                11, 12, 21, 22, 31, 32, 41, 51, 61, 62, 71
        };
        this.spawner1.speedFactor = 1.3f;

        this.spawner2 = new Lane();
        this.spawner2.type = 2;
        this.spawner2.startX = 854;
        this.spawner2.startY = 81;
        this.spawner2.endX = 715;
        this.spawner2.endY = 81;
        this.spawner2.spawnInterval = 13;
        this.spawner2.moveSpeed = -3f;
        this.spawner2.scale = 0.797f;
        this.spawner2.enemyKinds = new int[] {
                11, 21, 31, 41, 51, 61, 71,
        };
        this.spawner2.speedFactor = 1.5f;

        this.spawner3 = new Lane();
        this.spawner3.type = 0;
        this.spawner3.appearSpeed = 0.08f;
        this.spawner3.startX = 546;
        this.spawner3.startY = 143;
        this.spawner3.endX = 546;
        this.spawner3.endY = 143;
        this.spawner3.spawnInterval = 18;
        this.spawner3.scale = 0.400f;
        this.spawner3.enemyKinds = new int[] {
                11, 21, 31, 41, 51, 61
        };
        this.spawner3.speedFactor = 1.2f;

        this.spawner4 = new Lane();
        this.spawner4.type = 0;
        this.spawner4.appearSpeed = 0.08f;
        this.spawner4.startX = 406f;
        this.spawner4.startY = 133f;
        this.spawner4.endX = 406f;
        this.spawner4.endY = 133f;
        this.spawner4.spawnInterval = 18;
        this.spawner4.scale = 0.45420f;
        this.spawner4.enemyKinds = new int[] {
                11, 21, 31, 41, 51, 61, 71
        };
        this.spawner4.speedFactor = 1.3f;

        this.spawner5 = new Lane();
        this.spawner5.type = 0;
        this.spawner5.appearSpeed = 0.08f;
        this.spawner5.startX = 60f;
        this.spawner5.startY = 135f;
        this.spawner5.endX = 60f;
        this.spawner5.endY = 135f;
        this.spawner5.spawnInterval = 16;
        this.spawner5.scale = 0.500f;
        this.spawner5.enemyKinds = new int[] {
                11, 21, 31, 41, 51, 61, 71
        };
        this.spawner5.speedFactor = 0.9f;

        this.spawner6 = new Lane();
        this.spawner6.type = 2;
        this.spawner6.appearSpeed = 0.08f;
        this.spawner6.startX = 350f;
        this.spawner6.startY = 151f;
        this.spawner6.endX = 255f;
        this.spawner6.endY = 151f;
        this.spawner6.spawnInterval = 20;
        this.spawner6.moveSpeed = -3f;
        this.spawner6.scale = 0.3675f;
        this.spawner6.enemyKinds = new int[] {
                11, 21, 31, 41, 61
        };
        this.spawner6.speedFactor = 1.0f;

        this.spawner7 = new Lane();
        this.spawner7.type = 0;
        this.spawner7.appearSpeed = 0.08f;
        this.spawner7.startX = 635;
        this.spawner7.startY = 145;
        this.spawner7.moveSpeed = 3f;
        this.spawner7.endX = 635;
        this.spawner7.endY = 145;
        this.spawner7.spawnInterval = 23;
        this.spawner7.scale = 0.400f;
        this.spawner7.enemyKinds = new int[] {
                11, 21, 31, 41, 51, 61
        };
        this.spawner7.speedFactor = 1.2f;

        // The order in lanes follows spawner numbering and is independent of the child order used
        // for layering below.
        this.lanes.add(this.spawner1);
        this.lanes.add(this.spawner2);
        this.lanes.add(this.spawner3);
        this.lanes.add(this.spawner4);
        this.lanes.add(this.spawner5);
        this.lanes.add(this.spawner6);
        this.lanes.add(this.spawner7);

        // Map data 1 feeds the route loader here and the supply layout in reset; the strike tables
        // below are the map1 set as well.
        final MapData md = ResourceLoader.getInstance().getMapData(1);
        PathManager.getInstance().loadRoute(md);

        // Lane nodes are interleaved with scenery sprites in the child list. Moving an addChild
        // call changes which scenery sits before or after that lane. The cloud is attached after
        // every lane and scenery sprite.
        this.root.addChild(this.bgLayer);
        this.root.addChild(this.groundLayer3);
        this.root.addChild(this.houseLayer);
        this.root.addChild(this.spawner7.node);
        this.root.addChild(this.spawner3.node);
        this.root.addChild(this.rockLayer6);
        this.root.addChild(this.spawner6.node);
        this.root.addChild(this.groundLayer1);
        this.root.addChild(this.spawner4.node);
        this.root.addChild(this.sandbagLayer);
        this.root.addChild(this.spawner5.node);
        this.root.addChild(this.rockLayer7);

        this.root.addChild(this.spawner2.node);
        this.root.addChild(this.rockLayer5);

        this.root.addChild(this.spawner1.node);
        this.root.addChild(this.cloud.root);
        this.groundLayer1.setTopLeft(86f, 264f);
        this.sandbagLayer.setTopLeft(325f, 200f);
        this.groundLayer3.setTopLeft(592f, 254f);
        this.houseLayer.setTopLeft(616f, 334f);
        this.rockLayer5.setTopLeft(676f, 210f);

        this.rockLayer6.setTopLeft(538f, 193f);

        this.rockLayer7.setTopLeft(45f, 195f);

        this.root.setTouchable(false);
        // Polls checkWaveClear once per update of root.
        this.root.addUpdateListener(new UpdateListener()
        {
            @Override
            public void onUpdate()
            {
                checkWaveClear();
            }
        });
        // The tracker, banner and controller tracker are attached after all scenery, lanes and the
        // cloud, so they come last in the child list.
        this.root.addChild(this.trackerHolder.node);
        this.root.addChild(this.waveBanner.root);
        this.root.addChild(this.waveController.tracker);

        // Both strike effects attach to root using the map1 coordinate and scale tables;
        // EnemyWaveEffect also gets the kind table and this scene.
        enemyAirStrike = new TrailWaveEffect();
        enemyAirStrike.setup(root, SpawnTables.map1EnemyStrikeX, SpawnTables.map1EnemyStrikeY,
                SpawnTables.map1EnemyStrikeScales);
        airStrike = new EnemyWaveEffect(this);
        airStrike.setup(root, SpawnTables.map1StrikeX, SpawnTables.map1StrikeY,
                SpawnTables.map1StrikeScales, SpawnTables.map1StrikeKinds);
    }

    @Override
    public final void reset()
    {
        // The base reset runs first. The map-1 shapes, weapon and supply layout are then loaded on
        // top of it.
        super.reset();
        AttackManager.getInstance().loadShapes(1);
        BulletManager.getInstance().setWeapon(1);
        final MapData md = ResourceLoader.getInstance().getMapData(1);
        SupplyManager.getInstance().loadLayout(md);
        // Mode 1 is chosen only when progress equals maxWaves exactly, otherwise mode 0. For
        // example, progress 5 of maxWaves 5 gives 1, and 4 of 5 gives 0.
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
        // Checks the six rectangles in order and returns true at the first one that contains the
        // point, or false if none does.
        return this.hitArea1.contains(x, y) || this.hitArea2.contains(x, y) || this.hitArea3.contains(x, y)
                || this.hitArea4.contains(x, y) || this.hitArea5.contains(x, y) || this.hitArea6.contains(x, y);

    }
}
