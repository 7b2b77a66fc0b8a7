package com.solbelor.strikeforce.wave;

import android.util.Log;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.math.geometry.Rect;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.achievement.AchievementManager;
import com.solbelor.strikeforce.ascension.AscensionManager;
import com.solbelor.strikeforce.attack.AttackManager;
import com.solbelor.strikeforce.attack.BulletManager;
import com.solbelor.strikeforce.boss.BaseEnemy;
import com.solbelor.strikeforce.boss.DamageableEnemy;
import com.solbelor.strikeforce.boss.Enemy;
import com.solbelor.strikeforce.boss.PathManager;
import com.solbelor.strikeforce.boss.StateHolder;
import com.solbelor.strikeforce.boss.effects.BossManager;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.gunplay.WeaponSelector;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.pool.EnemyPoolManager;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.shop.Callback;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.supply.SupplyManager;
import com.solbelor.strikeforce.tutorial.WaveManager;
import com.solbelor.strikeforce.util.WeaponStats;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.effect.DustEffectManager;
import com.solbelor.strikeforce.game.level.GameScene;
import com.solbelor.strikeforce.wave.effect.EffectCleaner;
import com.solbelor.strikeforce.effect.EnemyWaveEffect;
import com.solbelor.strikeforce.effect.GameEffects;
import com.solbelor.strikeforce.wave.effect.ScreenEffects;
import com.solbelor.strikeforce.effect.TrailWaveEffect;

import java.util.ArrayList;

/**
 * Subclasses must assign renderer, waveController, statusPanel and scoreBoard and fill lanes
 * before reset or spawnEnemy runs, as these dereference them.
 */
public abstract class BattleScene extends GameScene implements Listener, InputSource, Tickable
{
    public Callback<Integer> finishListener;
    protected Node root;
    protected int tickCounter;
    protected int retryCounter;
    protected final int threshold;
    protected int spawnRange;
    protected WaveController waveController;
    protected EnemyWaveEffect statusPanel;
    protected TrailWaveEffect scoreBoard;
    protected ArrayList<Lane> lanes;
    protected EnemyTracker trackerHolder;
    protected ArrayList<Enemy> activeEnemies;
    protected WaveBanner enemySpawner;
    
    public BattleScene()
    {
        this.tickCounter = 0;
        this.retryCounter = 0;
        this.threshold = 50;
        // Runs after the game-over dialog. The string sent uses a 1-based level and the raw
        // progress, so level 0 at progress 5 sends "L1C5".
        this.finishListener = new Callback<Integer>() {
            @Override
            public final void run()
            {
                GameEffects.showGameOver();
                WaveManager.getInstance().finish();
                GameContext.hud.hide();
                GameContext.ButtonGroup.MenuNode.pause();
                GameContext.ManagerHub.hud.refreshCurrency();
                BattleUi.getInstance().hideGiftScene();
                ++PlayerProfile.died;
                AscensionManager.getInstance().reset();
                GameActivity.sendStateFour();
                com.a.a.a.a_2.c("L" + (LevelData.currentLevel + 1) + "C" + LevelData.levels[LevelData.currentLevel].progress);
            }
        };
        this.lanes = new ArrayList<Lane>();
        this.trackerHolder = new EnemyTracker();
        this.activeEnemies = new ArrayList<Enemy>();
        this.enemySpawner = new WaveBanner();
        this.enemySpawner.setListener(this);
    }
    
    /**
     * spawnEnemy picks lanes 0 to spawnRange-1 at random, so the value must be at least 1 and no
     * larger than lanes.size().
     */
    protected final void setSpawnRange(final int spawnRange)
    {
        this.spawnRange = spawnRange;
    }
    
    @Override
    public final void onFinished()
    {
        // progress is 1-based while wave indexes are 0-based: progress 1 selects wave 0.
        this.waveController.selectWave(LevelData.levels[LevelData.currentLevel].progress - 1);
        BattleUi.getInstance().unlockFire();
        BattleUi.getInstance().setSceneVisible(true);
        // The stored weapon is restored once and then cleared, so later waves keep whatever the
        // player picks.
        if (WeaponSelector.previousWeapon != null)
        {
            Inventory.playerStats = WeaponSelector.previousWeapon;
            WeaponSelector.previousWeapon = null;
            BattleUi.getInstance().selectWeapon(Inventory.playerStats);
            BattleUi.getInstance().updateAmmoLabel();
        }
        // Fixed waves hand out weapons: on level 0, waves 3, 8 and 16 give 1, 2 and 3; on level 1,
        // waves 3 and 8 give 4 and 5.
        if (LevelData.currentLevel == 0)
        {
            if (LevelData.levels[LevelData.currentLevel].progress == 3)
            {
                WeaponSelector.getInstance().selectWeapon(1);
            }
            else if (LevelData.levels[LevelData.currentLevel].progress == 8)
            {
                WeaponSelector.getInstance().selectWeapon(2);
            }
            else if (LevelData.levels[LevelData.currentLevel].progress == 16)
            {
                WeaponSelector.getInstance().selectWeapon(3);
            }
        }
        if (LevelData.currentLevel == 1)
        {
            if (LevelData.levels[LevelData.currentLevel].progress == 3)
            {
                WeaponSelector.getInstance().selectWeapon(4);
            }
            else if (LevelData.levels[LevelData.currentLevel].progress == 8)
            {
                WeaponSelector.getInstance().selectWeapon(5);
            }
        }
    }
    
    public void reset()
    {
        // Waves are stopped and reset first, so no spawns arrive while the lists and lanes below
        // are cleared.
        this.waveController.updateWaves();
        this.activeEnemies.clear();
        for (int i = 0; i < this.lanes.size(); ++i)
        {
            this.lanes.get(i).node.removeAllChildren();
        }
        this.enemySpawner.reset();
        this.trackerHolder.node.removeAllChildren();
        PathManager.getInstance().clearPath();
        StateHolder.getInstance().container.removeAllChildren();
        GameEffects.clear();
        BossManager.clear();
        DustEffectManager.clear();
        this.statusPanel.reset();
        this.scoreBoard.reset();
        BattleUi.getInstance().hideResultIcon();
        ScreenEffects.getInstance().clear();
        SupplyManager.getInstance().reset();
        BulletManager.getInstance().clearAll();
        AscensionManager.getInstance().reset();
        EffectCleaner.clean();
        // Blood returns to its configured start value, and the bar is redrawn to match.
        GameConfig.blood = GameConfig.initialBlood;
        BattleUi.getInstance().setWaveLevel(0.0f);
        BattleUi.getInstance().updateBloodBar();
        BattleUi.refreshAll();
        BattleUi.getInstance().setShotListener(this);
        // Undoes disable(), which turns rendering off.
        this.setRendering(true);
        for (int j = 0; j < this.lanes.size(); ++j)
        {
            this.lanes.get(j).active = false;
            this.lanes.get(j).node.removeAllChildren();
        }
        GameScene.current = this;
    }
    
    @Override
    public final void createEnemy(int i)
    {
        if (GameConfig.debug)
        {
            Log.e("robin", "create enemy!!!");
        }
        boolean b = false;
        int n = 0;
        int n2 = 0;
        // The pooled enemy is taken for the type as first requested, before any fallback below.
        final Enemy enemyByType = EnemyPoolManager.getInstance().obtainByType(i);
        switch (i)
        {
            case 11:
            case 12:
            case 21:
            case 22:
            case 31:
            case 32:
            case 41:
            case 51:
            case 61:
            case 62:
            case 71:
            {
                // Only a lane that lists this type and is not active is accepted; a try on any other
                // lane adds to the miss count n, since lanes are freed only when the wave ends.
                while (!b)
                {
                    final int n3 = (int)(this.spawnRange * Math.random());
                    final Lane lane = this.lanes.get(n3);
                    boolean b2 = false;
                    for (int j = 0; j < lane.enemyKinds.length; ++j)
                    {
                        if (i == lane.enemyKinds[j])
                        {
                            b2 = true;
                            break;
                        }
                    }
                    if (b2)
                    {
                        if (!lane.active)
                        {
                            b = true;
                            ((DamageableEnemy)enemyByType).joinLane(lane);
                            enemyByType.startTicking();
                            final EnemyTracker trackerHolder = this.trackerHolder;
                            final int w = enemyByType.enemyId;
                            trackerHolder.node.addChild(enemyByType.animation.frameSprite, w);
                            enemyByType.animation.frameSprite.setVisible(false);
                            // Additions hold the list's monitor, as the robot branch below does.
                            synchronized (this.activeEnemies)
                            {
                                this.activeEnemies.add(enemyByType);
                            }
                        }
                        else
                        {
                            ++n;
                        }
                    }
                    else
                    {
                        ++n;
                    }
                    // After 100 misses a variant type falls back once to its base type; a base type, or a
                    // second failure, gives up
                    if (n > 100)
                    {
                        if (GameConfig.debug)
                        {
                            Log.e("robin", "i >>>>> 250");
                        }
                        if (n2 != 0 && !b)
                        {
                            --GameConfig.enemiesLeft;
                            break;
                        }
                        if (i == 12 || i == 22 || i == 32 || i == 62)
                        {
                            --i;
                            ++n2;
                        }
                        else if (!b)
                        {
                            --GameConfig.enemiesLeft;
                            break;
                        }
                    }
                }
                break;
            }
            
            // Robots take their positions from PathManager instead of a lane.
            case 100:
            case 101:
            case 102:
            case 103:
            	{
        			if (GameConfig.debug)
        				Log.e("xxx", "create Robot");
        			final BaseEnemy baseEnemy = (BaseEnemy)enemyByType;
        			StateHolder.getInstance().container.addChild(baseEnemy.updater);
        			baseEnemy.referencePoint = PathManager.getInstance()
        				.fillPosition(baseEnemy.referencePoint);
        			baseEnemy.pathPoint = PathManager.getInstance()
        				.takePathPoint();
        			baseEnemy.spawnPoint = PathManager.getInstance()
        				.fillSpawnPosition(baseEnemy.spawnPoint);
        			// The body starts at the aim point, which is also its target; the single
        			// waypoint comes from the path state.
        			baseEnemy.updater.setPosition(baseEnemy.referencePoint.x, baseEnemy.referencePoint.y);
        			baseEnemy.targetX = baseEnemy.referencePoint.x;
        			baseEnemy.targetY = baseEnemy.referencePoint.y;
        			baseEnemy.updater.setVisible(true);
        			baseEnemy.addWaypoint(baseEnemy.pathPoint.x,
        				baseEnemy.pathPoint.y);
        			baseEnemy.startTicking();
        			synchronized (this.activeEnemies) {
        				// Inserted at index 0, so robots are visited before lane enemies in every
        				// loop over the list.
        				this.activeEnemies.add(0, enemyByType);
        			}
        			break;
        		}
            // Unknown types are taken from the pool but never spawned or tracked.
            default:
            	break;
        }
    }
    
    public final void addHitArea(final Rect f)
    {
        for (int i = 0; i < this.activeEnemies.size(); ++i)
        {
            final Enemy enemy = this.activeEnemies.get(i);
            // Built from the sprite's current bounds on every call.
            final Rect f2 = new Rect(enemy.sprite.getLeft(), enemy.sprite.getTop(), enemy.sprite.getRight(), enemy.sprite.getBottom());
            // Foreground enemies also die once the midpoint of f.a and f.b is greater than their
            // sprite's A() value.
            if (enemy.flying && !enemy.dead && enemy.state != 8 && (f.left + f.right) / 2.0f > enemy.sprite.getCenterX())
            {
                enemy.onKilled();
                this.trackerHolder.trackEntry(enemy.enemyId);
            }
            // Kills when both pairs of bounds overlap, touching edges included; dead enemies and
            // state 8 are skipped.
            if (!enemy.dead && enemy.state != 8 && (!(f.top < f2.bottom) && !(f.bottom > f2.top) && !(f.left > f2.right) && !(f.right < f2.left)))
            {
                enemy.onKilled();
                this.trackerHolder.trackEntry(enemy.enemyId);
            }
        }
        // Runs once per call, whether or not anything died.
        AchievementManager.onKill();
    }
    
    private void setRendering(final boolean b)
    {
        this.root.setVisible(b);
    }
    
    public final void disable()
    {
        this.setRendering(false);
    }
    
    @Override
    public final void onShot()
    {
        boolean b = false;
        boolean b2 = false;
        ++PlayerProfile.bulletShots;
        // Spread is drawn separately for each axis, so x and y miss independently; SupplyManager
        // gets the aim without spread.
        final float n = BattleUi.getInstance().getAimX() + WeaponStats.randomSpread(Inventory.playerStats);
        final float n2 = BattleUi.getInstance().getAimY() + WeaponStats.randomSpread(Inventory.playerStats);
        AttackManager.getInstance().unlock();
        SupplyManager.getInstance().updateTouch(BattleUi.getInstance().getAimX(), BattleUi.getInstance().getAimY());
        // b is set when the shot hits any living foreground enemy.
        for (int i = 0; i < this.activeEnemies.size(); ++i)
        {
            final Enemy enemy = this.activeEnemies.get(i);
            if (enemy.flying && !enemy.dead)
            {
                b |= enemy.onTouchHit(n, n2);
            }
        }
        // Background enemies are tested only when hitTest misses, and only while no foreground hit
        // was recorded.
        if (!this.hitTest(n, n2))
        {
            for (int j = 0; j < this.activeEnemies.size() && !b; ++j)
            {
                final Enemy enemy = this.activeEnemies.get(j);
                if (enemy.flying)
                {
                    continue;
                }
                final boolean wasDead = enemy.dead;
                if (!enemy.dead && enemy.onTouchHit(n, n2))
                {
                    b2 = true;
                }
                // Records only a death caused by this shot, not one that had already happened.
                if (!wasDead && enemy.dead)
                {
                    this.trackerHolder.trackEntry(enemy.enemyId);
                }
                if (b2)
                {
                    break;
                }
            }
            if (AttackManager.getInstance().targetLocked)
            {

				AttackManager.getInstance().handleDrag(this.trackerHolder, n, n2, this.activeEnemies);
			} else {
				AttackManager.getInstance().handleTouch(this.trackerHolder, n,
						n2, this.activeEnemies);
			}
		} else if (b) {
			AttackManager.getInstance().handleDrag(this.trackerHolder, n, n2,
					this.activeEnemies);
		} else {
			AttackManager.getInstance().handleTouch(this.trackerHolder, n, n2,
					this.activeEnemies);
		}
        AchievementManager.onKill();
        // bulletShots counts every call, hitShots only calls that hit, which gives the hit ratio.
        if (b || b2)
        {
            ++PlayerProfile.hitShots;
        }
    }
    
    protected void checkWaveClear()
    {
        // The wave counts as clear only when every active enemy is finished.
        boolean b = true;
        for (int i = 0; i < this.activeEnemies.size(); ++i)
        {
            final Enemy enemy = this.activeEnemies.get(i);
            if (b && enemy.finished)
            {
                b = true;
            }
            else
            {
                b = false;
            }
            if (!b)
            {
                break;
            }
        }
        // An empty list never counts as clear, so a wave cannot end before its first spawn.
        if ((b &= !this.activeEnemies.isEmpty()))
        {
            this.activeEnemies.clear();
            EnemyPoolManager.getInstance().clearAll();
            this.waveController.getCurrentWave().nextWave();
            for (int j = 0; j < this.lanes.size(); ++j)
            {
                this.lanes.get(j).active = false;
                this.lanes.get(j).node.removeAllChildren();
            }
            if (this.waveController.getCurrentWave().allWavesDone)
            {
                // A star is earned only on the first clear of the newest wave: stars 4 and
                // progress 5 give stars 5 and a save.
                if (LevelData.levels[LevelData.currentLevel].progress == LevelData.levels[LevelData.currentLevel].stars + 1)
                {
                    ++LevelData.levels[LevelData.currentLevel].stars;
                    LevelData.saveCurrentLevel();
                    GameConfig.unlockState = 2;
                }
                com.a.a.a.a_2.b("L" + (LevelData.currentLevel + 1) + "C" + LevelData.levels[LevelData.currentLevel].progress);
                // Once the last wave is cleared, progress would pass maxWaves, so it is put back
                // and the mission ends instead of showing the wave dialog.
                ++LevelData.levels[LevelData.currentLevel].progress;
                if (LevelData.levels[LevelData.currentLevel].progress == LevelData.levels[LevelData.currentLevel].maxWaves + 1)
                {
                    --LevelData.levels[LevelData.currentLevel].progress;
                    GameContext.hud.hide();
                    GameEffects.showMissionComplete();
                    GameContext.ButtonGroup.MenuNode.pause();
                    BattleUi.getInstance().hideGiftScene();
                }
                else
                {
                    BattleUi.getInstance().setSceneVisible(false);
                    GameContext.ManagerHub.overMenu.scene.setTouchable(false);
                    GameContext.ManagerHub.overMenu.show();
                    com.solbelor.glengine3d.core.animation.Animator.getInstance().animateColor(GameContext.ButtonGroup.MenuNode, new int[]{8}, new float[][]{
                        {
                            1.0f,
                            1.0f,
                            1.0f,
                            1.0f
                        },
                        {
                            1.0f,
                            1.0f,
                            1.0f,
                            0.0f
                        }
                    });
                    com.solbelor.glengine3d.core.animation.Animator.getInstance().animateColor(GameContext.ManagerHub.overMenu.scene, new int[]{8}, new float[][]{
                        {
                            1.0f,
                            1.0f,
                            1.0f,
                            0.0f
                        },
                        {
                            1.0f,
                            1.0f,
                            1.0f,
                            1.0f
                        }
                    });
                    GameContext.ManagerHub.overMenu.scene.setAnimationListener(new AnimationListener() {
                        @Override
                        public final void onAnimationEnd()
                        {
                            BattleUi.getInstance().hideGiftScene();
                            MusicPlayer.pauseAllMusic();
                            GameContext.ButtonGroup.MenuNode.setVisible(false);
                            GameContext.ManagerHub.hud.showLevelMenu();
                            GameContext.ManagerHub.overMenu.scene.setTouchable(true);
                            // progress already points at the next wave here, so 10 means wave 9
                            // was just cleared; the rate prompt appears only while unrated.
                            if (LevelData.currentLevel == 0)
                            {
                                if (LevelData.levels[LevelData.currentLevel].progress == 10)
                                {
                                    if (!PlayerProfile.isRated)
                                    {
                                        GameActivity.showRateDialog();
                                    }
                                }
                                else if (LevelData.levels[LevelData.currentLevel].progress == 18 && !PlayerProfile.isRated)
                                {
                                    GameActivity.showRateDialog();
                                }
                            }
                            if (LevelData.currentLevel == 1)
                            {
                                if (LevelData.levels[LevelData.currentLevel].progress == 6)
                                {
                                    if (!PlayerProfile.isRated)
                                    {
                                        GameActivity.showRateDialog();
                                    }
                                }
                                else if (LevelData.levels[LevelData.currentLevel].progress == 15 && !PlayerProfile.isRated)
                                {
                                    GameActivity.showRateDialog();
                                }
                            }
                        }
                    });
                }
            }
        }
        // While blood is under 50, the heartbeat plays on every 50th call.
        if (GameConfig.blood < 50)
        {
            ++this.retryCounter;
            if (this.retryCounter >= 50)
            {
                this.retryCounter = 0;
                SoundEffects.playSound(SoundEffects.heartBeatSoundId);
            }
        }
        if (GameConfig.blood <= 0)
        {
            GameContext.ButtonGroup.MenuNode.pause();
            BattleUi.getInstance().setFiring(false);
            BattleUi.getInstance().hideGiftScene();
            GameContext.dialogs.gameOver.show(this.finishListener);
        }
        ++this.tickCounter;
        // tickCounter restarts only when it equals regenInterval exactly; each cycle adds 1 blood,
        // capped at 100.
        if (this.tickCounter == GameConfig.regenInterval)
        {
            if (GameConfig.blood < 100)
            {
                ++GameConfig.blood;
                BattleUi.getInstance().updateBloodBar();
            }
            this.tickCounter = 0;
        }
    }
    
    /**
     * Counts living enemies whose state is 5 or 3.
     */
    public final int countTurrets()
    {
        int count = 0;
        for (int size = this.activeEnemies.size(), i = 0; i < size; ++i)
        {
            final Enemy enemy = this.activeEnemies.get(i);
            if (!enemy.dead && (enemy.state == 5 || enemy.state == 3))
            {
                ++count;
            }
        }
        return count;
    }
    
    /**
     * A true result means the shot was taken here, so background enemies are not hit-tested.
     */
    public abstract boolean hitTest(final float p0, final float p1);
}
