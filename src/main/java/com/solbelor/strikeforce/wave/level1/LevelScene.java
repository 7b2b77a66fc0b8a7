/*
 * Builds and runs the battle scene for map 0. The constructor creates scenery sprites and six
 * Lanes, registers the scene as the enemy creator of a Level1Scene controller, and loads the map 0
 * routes. It then adds the lane nodes to root interleaved with the scenery. Each frame, root's
 * update listener runs checkWaveClear, which performs the base check and then randomly flickers
 * three lightning sprites. reset reloads the map 0 setup, then opens with the final banner, the
 * tutorial hint, or the normal wave banner, depending on the current level's progress.
 */
package com.solbelor.strikeforce.wave.level1;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.math.geometry.Rect;
import com.solbelor.strikeforce.attack.AttackManager;
import com.solbelor.strikeforce.attack.BulletManager;
import com.solbelor.strikeforce.boss.PathManager;
import com.solbelor.strikeforce.tutorial.WaveManager;
import com.solbelor.strikeforce.data.MapData;
import com.solbelor.strikeforce.data.ResourceLoader;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.supply.SupplyManager;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.wave.BattleScene;
import com.solbelor.strikeforce.wave.Lane;
import com.solbelor.strikeforce.effect.EnemyWaveEffect;
import com.solbelor.strikeforce.effect.SpawnTables;
import com.solbelor.strikeforce.effect.TrailWaveEffect;
import com.solbelor.strikeforce.wave.level.LevelData;

public final class LevelScene extends BattleScene
{
	/**
	 * Only hitTest reads these four rectangles, and a point inside any one of them counts as a
	 * hit.
	 */
	private Rect windowArea = new Rect(188, 108, 295, 185);
    private Rect titleArea = new Rect(344, 36, 452, 64);
    private Rect barrelArea = new Rect(457, 107, 523, 171);
    private Rect lightningArea = new Rect(806, 92, 854, 196);
    /**
     * Frame counters for the lightning flicker. Each counts up to its interval below and then
     * rerolls that sprite's visibility, so lightning1 rerolls every 10 frames and lightning4 every
     * 7.
     */
    private int lightning1Timer = 0;
    private int lightning3Timer = 0;
    private int lightning4Timer = 0;
    private int lightning1Interval = 10;
    private int lightning3Interval = 17;
    private int lightning4Interval = 7;
    private boolean lightning1On = false;
    private boolean lightning3On = false;
    private boolean lightning4On = false;
	private Sprite background;
	private Sprite container;
	private Sprite window;
	private Sprite barrel;
	private Sprite lightning1;
	private Sprite lightning3;
	private Sprite lightning4;
	private Sprite hintSprite = new Sprite(TextureLibrary.getSprite("hint_0"));
	
    private Lane spawnerOne;
    private Lane spawnerTwo;
    private Lane spawnerThree;
    private Lane spawnerFour;
    private Lane spawnerFive;
    private Lane spawnerSix;

	public LevelScene(Node parentLayer)
	{
		setSpawnRange(6);
		root = parentLayer.createChild();
		root.setCenter(427, 240);
		
		// Registers this scene as the controller's enemy creator.
		waveController = new Level1Scene();
		waveController.setEnemyCreator(this);
		
		background = new Sprite(TextureLibrary.getSprite("level1_bg_0"));
		container = new Sprite(TextureLibrary.getSprite("container"));
		window = new Sprite(TextureLibrary.getSprite("window"));
		barrel = new Sprite(TextureLibrary.getSprite("barrel"));
		lightning1 = new Sprite(TextureLibrary.getSprite("lightning1"));
		lightning3 = new Sprite(TextureLibrary.getSprite("lightning3"));
		lightning4 = new Sprite(TextureLibrary.getSprite("lightning4"));

        // The type 0 lanes (one, two, five and six) set appearSpeed to 0.08 and use one point for
        // both start and end, with no moveSpeed.
        spawnerOne = new Lane();
        spawnerOne.type = 0;
        spawnerOne.appearSpeed = 0.08F;
        spawnerOne.startX = 123;
        spawnerOne.startY = 249;
        spawnerOne.endX = 123;
        spawnerOne.endY = 249;
        spawnerOne.spawnInterval = 15;
        spawnerOne.scale = 0.52F;
        // Lanes one, four and five share ten kinds, and lanes two and three add kind 71. Lane six
        // takes only 11, 21, 31, 41 and 61.
        spawnerOne.enemyKinds = new int[]{11, 12, 21, 22, 31, 32, 41, 51, 61, 62};
        spawnerOne.speedFactor = 1.3F;

        spawnerTwo = new Lane();
        spawnerTwo.type = 0;
        spawnerTwo.appearSpeed = 0.08F;
        spawnerTwo.startX = 502;
        spawnerTwo.startY = 73;
        spawnerTwo.endX = 502;
        spawnerTwo.endY = 73;
        spawnerTwo.spawnInterval = 17;
        spawnerTwo.scale = 0.54F;
        spawnerTwo.enemyKinds = new int[]{11, 12, 21, 22, 31, 32, 41, 51, 61, 62, 71};
        spawnerTwo.speedFactor = 1.2F;

        spawnerThree = new Lane();
        // Unlike the type 0 lanes, this lane's start and end differ (x 240 to 300), with a
        // positive moveSpeed. Lane four goes from x 450 to 405 with a negative one.
        spawnerThree.type = 1;
        spawnerThree.startX = 240;
        spawnerThree.startY = 57;
        spawnerThree.endX = 300;
        spawnerThree.endY = 57;
        spawnerThree.spawnInterval = 15;
        spawnerThree.moveSpeed = 4.0F;
        spawnerThree.scale = 0.5393F;
        spawnerThree.enemyKinds = new int[]{11, 12, 21, 22, 31, 32, 41, 51, 61, 62, 71};
        spawnerThree.speedFactor = 1.3F;

        spawnerFour = new Lane();
        spawnerFour.type = 2;
        spawnerFour.startX = 450;
        spawnerFour.startY = 112;
        spawnerFour.endX = 405;
        spawnerFour.endY = 112;
        spawnerFour.spawnInterval = 20;
        spawnerFour.moveSpeed = -3.0F;
        spawnerFour.scale = 0.3422F;
        spawnerFour.enemyKinds = new int[]{11, 12, 21, 22, 31, 32, 41, 51, 61, 62};
        spawnerFour.speedFactor = 1.0F;

        spawnerFive = new Lane();
        spawnerFive.type = 0;
        spawnerFive.appearSpeed = 0.08F;
        spawnerFive.startX = 611;
        spawnerFive.startY = 226;
        spawnerFive.endX = 611;
        spawnerFive.endY = 226;
        spawnerFive.spawnInterval = 20;
        spawnerFive.scale = 0.3422F;
        spawnerFive.enemyKinds = new int[]{11, 12, 21, 22, 31, 32, 41, 51, 61, 62};
        spawnerFive.speedFactor = 1.0F;

        spawnerSix = new Lane();
        spawnerSix.type = 0;
        spawnerSix.appearSpeed = 0.08F;
        spawnerSix.startX = 766;
        spawnerSix.startY = 112;
        spawnerSix.endX = 766;
        spawnerSix.endY = 112;
        spawnerSix.spawnInterval = 15;
        spawnerSix.scale = 0.5371F;
        spawnerSix.enemyKinds = new int[]{11, 21, 31, 41, 61};
        spawnerSix.speedFactor = 1.2F;
        
        // The order in lanes is one to six, which differs from the order the lane roots are added
        // to root.
        lanes.add(spawnerOne);
        lanes.add(spawnerTwo);
        lanes.add(spawnerThree);
        lanes.add(spawnerFour);
        lanes.add(spawnerFive);
        lanes.add(spawnerSix);
        
		// Map data 0 supplies the boss routes here. reset later uses the same index 0 for attack
		// shapes and the supply layout.
		MapData mapData = ResourceLoader.getInstance().getMapData(0);
		PathManager.getInstance().loadRoute(mapData);
		// Lane nodes are not added together but between scenery sprites. Lane three follows the
		// background, six follows the container, four follows the window, and one, two and five
		// follow the lightning. This fixes each lane's place among the props in root's child list.
		root.addChild(background);
        root.addChild(spawnerThree.node);
        root.addChild(container);
        root.addChild(spawnerSix.node);
        root.addChild(window);
        root.addChild(spawnerFour.node);
		root.addChild(barrel);
		root.addChild(lightning1);
		root.addChild(lightning3);
		root.addChild(lightning4);
        root.addChild(spawnerOne.node);
        root.addChild(spawnerTwo.node);
        root.addChild(spawnerFive.node);
		root.addChild(hintSprite);
        container.setTopLeft(188, 35);
        window.setTopLeft(794, 89);
        barrel.setTopLeft(439, 92);
        lightning1.setTopLeft(366, 363);
        lightning3.setTopLeft(617, 329);
        lightning4.setTopLeft(0, 370);
        hintSprite.setTopLeft(0, 480);
        // The scene starts hidden. The hint stays hidden until reset finds the level at progress
        // 1.
        root.setVisible(false);
        hintSprite.setVisible(false);

        hintSprite.setOnClickListener(new ClickListener()
        {
            @Override
            public final void onClick()
            {
                // After the tutorial manager is told and the HUD returns, showMode(0) disables HUD
                // touch and locks fire again. The HUD is therefore visible but inert while the
                // banner plays.
                hintSprite.setVisible(false);
                WaveManager.getInstance().onHintDone(10);
                BattleUi.getInstance().showHud();
                waveBanner.showMode(0);
            }
        });
        
        root.addUpdateListener(new UpdateListener()
		{
			@Override
			public final void onUpdate()
			{
				// Runs on every update of root.
				checkWaveClear();
			}
		});
        
        // The tracker holder, the banner and the controller tracker come after all the scenery,
        // the lanes and the hint in the child list.
        root.addChild(this.trackerHolder.node);
        root.addChild(this.waveBanner.root);
		this.root.addChild(this.waveController.tracker);

		// Both strike effects attach to root using the map 0 coordinate and scale tables, and
		// airStrike also takes the kind table. airStrike additionally receives this scene.
		enemyAirStrike = new TrailWaveEffect();
        enemyAirStrike.setup(this.root, SpawnTables.map0EnemyStrikeX, SpawnTables.map0EnemyStrikeY, SpawnTables.map0EnemyStrikeScales);
        airStrike = new EnemyWaveEffect(this);
        airStrike.setup(this.root, SpawnTables.map0StrikeX, SpawnTables.map0StrikeY, SpawnTables.map0StrikeScales, SpawnTables.map0StrikeKinds);
	}

	@Override
	protected final void checkWaveClear()
	{
      // The base check runs before the lightning timers advance.
      super.checkWaveClear();
      lightning1Timer++;
      lightning3Timer++;
      lightning4Timer++;

      // When a counter reaches its interval, it rolls a new visibility at about even odds and
      // restarts at 0. With interval 10, lightning1 can change state at most once every 10 frames.
      if (lightning1Timer == lightning1Interval)
      {
        lightning1On = (Math.random() > 0.5D);
        lightning1.setVisible(lightning1On);

        lightning1Timer = 0;
      }

      if (lightning3Timer == lightning3Interval)
      {
        lightning3On = (Math.random() < 0.5D);
        lightning3.setVisible(lightning3On);

        lightning3Timer = 0;
      }

      if (lightning4Timer == lightning4Interval)
      {
        lightning4On = (Math.random() < 0.5D);
        lightning4.setVisible(lightning4On);

        lightning4Timer = 0;
      }
    }

    @Override
    public final boolean hitTest(float x, float y)
    {
      return (this.windowArea.contains(x, y)) || (this.titleArea.contains(x, y)) || (this.barrelArea.contains(x, y)) || (this.lightningArea.contains(x, y));
    }

	@Override
	public final void reset()
	{
		// super.reset runs first. Then attack shapes 0, weapon 0 and the map 0 supply layout are
		// loaded, all before any banner starts.
		super.reset();
		AttackManager.getInstance().loadShapes(0);
		BulletManager.getInstance().setWeapon(0);
		SupplyManager.getInstance().loadLayout(ResourceLoader.getInstance().getMapData(0));
      
		// The final-wave test comes before the progress 1 test. So a level with maxWaves 1, such
		// as levels[4] at progress 1, opens with the final banner, not the hint.
		if (LevelData.levels[LevelData.currentLevel].progress == LevelData.levels[LevelData.currentLevel].maxWaves)
		{
          waveBanner.showMode(1);
		}
		else if (LevelData.levels[LevelData.currentLevel].progress == 1)
        {
          // On the first wave, the HUD is hidden and firing is locked, and the banner waits until
          // the hint is clicked.
          BattleUi.getInstance().lockFire();
          BattleUi.getInstance().hideHud();
          this.hintSprite.setVisible(true);
        }
		else if (LevelData.levels[LevelData.currentLevel].progress == LevelData.levels[LevelData.currentLevel].maxWaves)
        {
          waveBanner.showMode(1);
        }
		else
		{
          // Any other progress shows the numbered wave banner.
          waveBanner.showMode(0);
		}
	}
}
