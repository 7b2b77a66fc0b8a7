package com.solbelor.strikeforce.wave.hud;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.math.geometry.Rect;
import com.solbelor.strikeforce.attack.AttackManager;
import com.solbelor.strikeforce.attack.BulletManager;
import com.solbelor.strikeforce.boss.PathManager;
import com.solbelor.strikeforce.data.ResourceLoader;
import com.solbelor.strikeforce.effect.EnemyWaveEffect;
import com.solbelor.strikeforce.effect.SpawnTables;
import com.solbelor.strikeforce.effect.TrailWaveEffect;
import com.solbelor.strikeforce.stage.level4.Level4Data;
import com.solbelor.strikeforce.supply.SupplyManager;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.wave.BattleScene;
import com.solbelor.strikeforce.wave.Lane;
import com.solbelor.strikeforce.wave.WaveController;
import com.solbelor.strikeforce.wave.level.LevelData;

/**
 * The battle scene of level 4 (LayerManager's slot 3), and the base of level 5's OverlayLayer.
 * Its scenery, nine lanes and seven covers are those of the other version's level-4 stage
 * (stage/level4/Level4Stage, which stays out of the build), its waves come from Level4Data, and it
 * takes the map, shapes and weapon of index 2 and the effect tables that follow level 3's.
 */
public class HudLayer extends BattleScene
{
    private final Rect[] covers = { new Rect(116f, 180f, 181f, 280f), new Rect(201f, 270f, 232f, 320f),
            new Rect(289f, 212f, 331f, 266f), new Rect(449f, 203f, 494f, 258f),
            new Rect(497f, 246f, 528f, 271f), new Rect(741f, 280f, 790f, 332f),
            new Rect(790f, 115f, 855f, 211f) };

    public HudLayer(final Node parent)
    {
        this(parent, new Level4Data());
    }

    protected HudLayer(final Node parent, final WaveController waves)
    {
        setSpawnRange(9);
        this.root = parent.createChild();
        this.root.setCenter(427.0f, 240.0f);
        this.waveController = waves;
        this.waveController.setEnemyCreator(this);

        // The order of adding fixes each lane's index: one is 0 and nine is 8.
        final Lane one = lane(0, 136, 116, 136, 11, 0.72f, 1.5f, 11, 12, 21, 22, 31, 32, 41, 51, 61, 62, 71);
        final Lane two = lane(2, 854, 130, 735, 12, 0.7454f, 1.3f, 11, 12, 21, 22, 31, 32, 41, 51, 61, 62, 71);
        final Lane three = lane(0, 250, 213, 250, 20, 0.4542f, 1.2f, 11, 12, 21, 22, 31, 32, 41, 51, 61, 62);
        final Lane four = lane(0, 411, 206, 411, 20, 0.4542f, 1.2f, 11, 12, 21, 22, 31, 32, 41, 51, 61, 62);
        final Lane five = lane(0, 62, 189, 62, 12, 0.6565f, 1.5f, 11, 21, 31, 41, 51, 61, 71);
        final Lane six = lane(0, 167, 274, 167, 40, 0.35f, 0.6f, 11, 21, 31, 41, 51, 61);
        final Lane seven = lane(0, 466, 229, 466, 25, 0.35f, 1.0f, 11, 21, 31, 41, 61);
        final Lane eight = lane(0, 511, 232, 511, 25, 0.35f, 1.0f, 11, 12, 21, 22, 31, 32, 41, 51, 61, 62);
        final Lane nine = lane(0, 714, 283, 714, 20, 0.35f, 1.4f, 11, 21, 31, 41, 51, 61);
        PathManager.getInstance().loadRoute(ResourceLoader.getInstance().getMapData(2));

        // Each lane follows the prop added just before it, so a lane and its prop move together.
        this.root.addChild(new Sprite(TextureLibrary.getSprite("level3_bg_0")));
        this.root.addChild(six.node);
        this.root.addChild(prop("l3_middle", 110f, 405f));
        this.root.addChild(five.node);
        this.root.addChild(prop("bigwall", 0f, 301f));
        this.root.addChild(three.node);
        this.root.addChild(prop("sandbag", 265f, 267f));
        this.root.addChild(seven.node);
        this.root.addChild(eight.node);
        this.root.addChild(prop("door", 466f, 323f));
        this.root.addChild(four.node);
        this.root.addChild(prop("wall", 404f, 269f));
        this.root.addChild(nine.node);
        this.root.addChild(prop("l3_window", 733f, 383f));
        this.root.addChild(two.node);
        this.root.addChild(prop("l3_car", 629f, 250f));
        this.root.addChild(one.node);
        this.root.setVisible(false);
        this.root.setTouchable(false);
        this.root.addUpdateListener(new UpdateListener()
        {
            @Override
            public void onUpdate()
            {
                checkWaveClear();
            }
        });
        this.root.addChild(this.trackerHolder.node);
        this.root.addChild(this.waveBanner.root);
        this.root.addChild(this.waveController.tracker);

        enemyAirStrike = new TrailWaveEffect();
        enemyAirStrike.setup(root, SpawnTables.map2EnemyStrikeX, SpawnTables.map2EnemyStrikeY, SpawnTables.map2EnemyStrikeScales);
        airStrike = new EnemyWaveEffect(this);
        airStrike.setup(root, SpawnTables.map2StrikeX, SpawnTables.map2StrikeY, SpawnTables.map2StrikeScales,
                SpawnTables.map2StrikeKinds);
    }

    /**
     * A lane that stays at its point (type 0, fading in) or walks left to endX (type 2), at the y
     * of its start.
     */
    private Lane lane(int type, float startX, float y, float endX, int spawnInterval, float scale,
            float speedFactor, int... kinds)
    {
        final Lane lane = new Lane();
        lane.type = type;
        lane.appearSpeed = type == 0 ? 0.08f : 0f;
        lane.moveSpeed = type == 0 ? 0f : -3f;
        lane.startX = startX;
        lane.startY = y;
        lane.endX = endX;
        lane.endY = y;
        lane.spawnInterval = spawnInterval;
        lane.scale = scale;
        lane.enemyKinds = kinds;
        lane.speedFactor = speedFactor;
        this.lanes.add(lane);
        return lane;
    }

    private static Sprite prop(String name, float left, float top)
    {
        final Sprite prop = new Sprite(TextureLibrary.getSprite(name));
        prop.setTopLeft(left, top);
        return prop;
    }

    @Override
    public final void reset()
    {
        super.reset();
        AttackManager.getInstance().loadShapes(2);
        BulletManager.getInstance().setWeapon(2);
        SupplyManager.getInstance().loadLayout(ResourceLoader.getInstance().getMapData(2));
        this.waveBanner.showMode(bannerMode());
    }

    /** Mode 1 (the final wave) only when progress equals maxWaves, else mode 0. */
    protected int bannerMode()
    {
        return LevelData.levels[LevelData.currentLevel].progress == LevelData.levels[LevelData.currentLevel].maxWaves ? 1 : 0;
    }

    @Override
    public final boolean hitTest(float x, float y)
    {
        for (Rect cover : covers)
        {
            if (cover.contains(x, y))
            {
                return true;
            }
        }
        return false;
    }
}
