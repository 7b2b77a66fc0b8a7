/*
 * Runs one battle stage: it places requested enemies into lanes or along paths, resolves player
 * shots and area hits against the live enemy list, and advances waves and level progress once
 * every enemy in a wave has finished. activeEnemies is the shared list that createEnemy fills and
 * that onShot, addHitArea, checkWaveClear and countTurrets read. trackerHolder.node holds each
 * lane enemy's frame sprite under its enemy id and loses it when that enemy is killed. The wave
 * banner calls back onFinished, which starts the wave for the current level progress. reset must
 * run before play, to clear every manager, restore blood and route shots to onShot. checkWaveClear
 * also drives the low-blood heartbeat, death and regeneration, and counts each call as one tick.
 */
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
 * Subclasses must assign root, waveController, airStrike and enemyAirStrike and fill lanes
 * before reset or spawnEnemy runs, as these dereference them.
 */
public abstract class BattleScene extends GameScene implements Listener, InputSource, Tickable
{
    /**
     * Handed to the revive panel in checkWaveClear when blood reaches zero; its run ends the
     * battle, counts a death and resets ascension.
     */
    public Callback<Integer> finishListener;
    protected Node root;
    /**
     * Counts checkWaveClear calls toward GameConfig.regenInterval; on a match one blood point is
     * restored and the counter goes back to zero.
     */
    protected int tickCounter;
    /**
     * Counts checkWaveClear calls made while blood is below 50; the heartbeat plays on every 50th
     * such call.
     */
    protected int heartbeatCounter;
    protected final int threshold;
    /**
     * Exclusive upper bound for the random lane index in createEnemy, so it must not exceed
     * lanes.size(); with 3 the draws are 0, 1 or 2.
     */
    protected int spawnRange;
    protected WaveController waveController;
    protected EnemyWaveEffect airStrike;
    protected TrailWaveEffect enemyAirStrike;
    protected ArrayList<Lane> lanes;
    protected EnemyTracker trackerHolder;
    /**
     * Robots are inserted at the front and lane enemies at the back, which sets the order in which
     * hit tests visit them.
     */
    protected ArrayList<Enemy> activeEnemies;
    protected WaveBanner waveBanner;
    
    public BattleScene()
    {
        this.tickCounter = 0;
        this.heartbeatCounter = 0;
        this.threshold = 50;
        this.finishListener = new Callback<Integer>() {
            @Override
            public final void run()
            {
                GameEffects.showGameOver();
                WaveManager.getInstance().finish();
                GameContext.hud.hide();
                GameContext.battleController.battleNode.pause();
                GameContext.panelController.menuBar.refreshCurrency();
                BattleUi.getInstance().hideHud();
                ++PlayerProfile.died;
                AscensionManager.getInstance().reset();
                GameActivity.sendStateFour();
                com.a.a.a.a_2.c("L" + (LevelData.currentLevel + 1) + "C" + LevelData.levels[LevelData.currentLevel].progress);
            }
        };
        this.lanes = new ArrayList<Lane>();
        this.trackerHolder = new EnemyTracker();
        this.activeEnemies = new ArrayList<Enemy>();
        this.waveBanner = new WaveBanner();
        this.waveBanner.setListener(this);
    }
    
    /**
     * Subclasses call this to bound which lanes createEnemy may draw from.
     */
    protected final void setSpawnRange(final int spawnRange)
    {
        this.spawnRange = spawnRange;
    }
    
    @Override
    public final void onFinished()
    {
        // progress counts stages from 1 while waves are indexed from 0: progress 3 selects
        // waves.get(2), the manager built from the file ending 3.dat.
        this.waveController.selectWave(LevelData.levels[LevelData.currentLevel].progress - 1);
        BattleUi.getInstance().unlockFire();
        BattleUi.getInstance().setHudTouchable(true);
        // A weapon saved by WeaponSelector is restored and the HUD updated before the
        // stage-specific switches below, which can then override it.
        if (WeaponSelector.previousWeapon != null)
        {
            Inventory.weaponInHand = WeaponSelector.previousWeapon;
            WeaponSelector.previousWeapon = null;
            BattleUi.getInstance().selectWeapon(Inventory.weaponInHand);
            BattleUi.getInstance().updateAmmoLabel();
        }
        // On level 0, stages 3, 8 and 16 hand the player weapons 1, 2 and 3; on level 1, stages 3
        // and 8 hand weapons 4 and 5.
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
    
    /**
     * Returns the scene to a fresh battle: it stops and rewinds all waves, empties lanes, trackers
     * and paths and every effect and bullet manager, refills blood to GameConfig.initialBlood and
     * redraws the HUD.
     */
    public void reset()
    {
        this.waveController.resetWaves();
        this.activeEnemies.clear();
        for (int i = 0; i < this.lanes.size(); ++i)
        {
            this.lanes.get(i).node.removeAllChildren();
        }
        this.waveBanner.reset();
        this.trackerHolder.node.removeAllChildren();
        PathManager.getInstance().clearPath();
        StateHolder.getInstance().container.removeAllChildren();
        GameEffects.clear();
        BossManager.clear();
        DustEffectManager.clear();
        this.airStrike.reset();
        this.enemyAirStrike.reset();
        BattleUi.getInstance().hideRadioIcon();
        ScreenEffects.getInstance().clear();
        SupplyManager.getInstance().reset();
        BulletManager.getInstance().clearAll();
        AscensionManager.getInstance().reset();
        EffectCleaner.clean();
        GameConfig.blood = GameConfig.initialBlood;
        BattleUi.getInstance().setWaveLevel(0.0f);
        BattleUi.getInstance().updateBloodBar();
        BattleUi.refreshAll();
        // Routes the HUD's shot events to this scene's onShot.
        BattleUi.getInstance().setShotListener(this);
        this.setRendering(true);
        // This second pass over the lanes also marks each one free for createEnemy.
        for (int j = 0; j < this.lanes.size(); ++j)
        {
            this.lanes.get(j).active = false;
            this.lanes.get(j).node.removeAllChildren();
        }
        // Set last, so the scene becomes current only after it has been fully cleared.
        GameScene.current = this;
    }
    
    @Override
    public final void createEnemy(int type)
    {
        if (GameConfig.debug)
        {
            Log.e("robin", "create enemy!!!");
        }
        boolean placed = false;
        int misses = 0;
        int fallbacks = 0;
        // The enemy is taken from the pool for the requested type before any lane is chosen; a
        // later fallback changes only the type matched against lanes, so the enemy placed is still
        // the one obtained here.
        final Enemy enemyByType = EnemyPoolManager.getInstance().obtainByType(type);
        switch (type)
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
                // lane adds to the miss count, since lanes are freed only when the wave ends.
                while (!placed)
                {
                    // Math.random() is in [0, 1), so the index runs from 0 to spawnRange - 1.
                    final int laneIndex = (int)(this.spawnRange * Math.random());
                    final Lane lane = this.lanes.get(laneIndex);
                    boolean takesType = false;
                    for (int j = 0; j < lane.enemyKinds.length; ++j)
                    {
                        if (type == lane.enemyKinds[j])
                        {
                            takesType = true;
                            break;
                        }
                    }
                    if (takesType)
                    {
                        if (!lane.active)
                        {
                            placed = true;
                            ((DamageableEnemy)enemyByType).joinLane(lane);
                            enemyByType.startTicking();
                            // The frame sprite is keyed by enemyId so that trackEntry can remove
                            // it on death, and it starts hidden.
                            this.trackerHolder.node.addChild(enemyByType.animation.frameSprite, enemyByType.enemyId);
                            enemyByType.animation.frameSprite.setVisible(false);
                            synchronized (this.activeEnemies)
                            {
                                this.activeEnemies.add(enemyByType);
                            }
                        }
                        else
                        {
                            ++misses;
                        }
                    }
                    else
                    {
                        ++misses;
                    }
                    // After 100 misses a variant type falls back once to its base type; a base type, or a
                    // second failure, gives up
                    if (misses > 100)
                    {
                        if (GameConfig.debug)
                        {
                            Log.e("robin", "i >>>>> 250");
                        }
                        // Because misses is never reset, this branch fires on the first miss after
                        // a fallback, so the base type gets a single lane draw.
                        if (fallbacks != 0 && !placed)
                        {
                            --GameConfig.enemiesLeft;
                            break;
                        }
                        // Example: type 22 misses 101 times and becomes 21, and it is placed only
                        // if the very next draw hits a free lane that lists 21.
                        if (type == 12 || type == 22 || type == 32 || type == 62)
                        {
                            --type;
                            ++fallbacks;
                        }
                        else if (!placed)
                        {
                            --GameConfig.enemiesLeft;
                            break;
                        }
                    }
                }
                break;
            }
            
            case 100:
            case 101:
            case 102:
            case 103:
            	{
        			if (GameConfig.debug)
        				Log.e("xxx", "create Robot");
        			// Robot types are cast to BaseEnemy and driven by PathManager rather than by
        			// lanes; their updater node goes into the shared StateHolder container.
        			final BaseEnemy baseEnemy = (BaseEnemy)enemyByType;
        			StateHolder.getInstance().container.addChild(baseEnemy.updater);
        			// The reference, path and spawn points all come from PathManager, which reset
        			// clears with clearPath.
        			baseEnemy.referencePoint = PathManager.getInstance()
        				.fillPosition(baseEnemy.referencePoint);
        			baseEnemy.pathPoint = PathManager.getInstance()
        				.takePathPoint();
        			baseEnemy.spawnPoint = PathManager.getInstance()
        				.fillSpawnPosition(baseEnemy.spawnPoint);
        			// The body starts at the aim point, which is also its target; the single
        			// waypoint is the path point.
        			baseEnemy.updater.setPosition(baseEnemy.referencePoint.x, baseEnemy.referencePoint.y);
        			baseEnemy.targetX = baseEnemy.referencePoint.x;
        			baseEnemy.targetY = baseEnemy.referencePoint.y;
        			baseEnemy.updater.setVisible(true);
        			baseEnemy.addWaypoint(baseEnemy.pathPoint.x,
        				baseEnemy.pathPoint.y);
        			baseEnemy.startTicking();
        			synchronized (this.activeEnemies) {
        				// Inserted at index 0, so robots come before lane enemies in every scan of
        				// activeEnemies.
        				this.activeEnemies.add(0, enemyByType);
        			}
        			break;
        		}
            default:
            	break;
        }
    }
    
    /**
     * Kills each living enemy not in state 8 whose sprite bounds touch area, plus each living
     * flying enemy whose centre lies left of the area's midpoint, and drops every kill from the
     * tracker. AchievementManager.onKill runs once per call, even when nothing died.
     */
    public final void addHitArea(final Rect area)
    {
        for (int i = 0; i < this.activeEnemies.size(); ++i)
        {
            final Enemy enemy = this.activeEnemies.get(i);
            final Rect bounds = new Rect(enemy.sprite.getLeft(), enemy.sprite.getTop(), enemy.sprite.getRight(), enemy.sprite.getBottom());
            // Foreground enemies also die once the midpoint of area.left and area.right is greater
            // than their sprite's centre x.
            if (enemy.flying && !enemy.dead && enemy.state != 8 && (area.left + area.right) / 2.0f > enemy.sprite.getCenterX())
            {
                enemy.onKilled();
                this.trackerHolder.trackEntry(enemy.enemyId);
            }
            // Edges count as touching, and top lies above bottom: area (0, 100, 50, 60) against
            // bounds (40, 80, 90, 20), as left, top, right, bottom, passes all four tests since
            // 100 ≥ 20, 60 ≤ 80, 0 ≤ 90 and 50 ≥ 40.
            if (!enemy.dead && enemy.state != 8 && (!(area.top < bounds.bottom) && !(area.bottom > bounds.top) && !(area.left > bounds.right) && !(area.right < bounds.left)))
            {
                enemy.onKilled();
                this.trackerHolder.trackEntry(enemy.enemyId);
            }
        }
        AchievementManager.onKill();
    }
    
    private void setRendering(final boolean visible)
    {
        this.root.setVisible(visible);
    }
    
    /**
     * Hides the scene's root; reset makes it visible again.
     */
    public final void disable()
    {
        this.setRendering(false);
    }
    
    /**
     * Resolves one shot. Foreground enemies are tested first. Unless hitTest claims the point or a
     * foreground enemy was hit, background enemies are then tested in list order until one is hit.
     * Finally the attack manager receives the point.
     */
    @Override
    public final void onShot()
    {
        boolean foregroundHit = false;
        boolean backgroundHit = false;
        ++PlayerProfile.bulletShots;
        // x and y each get their own random spread from the weapon in hand, while SupplyManager
        // below receives the unspread aim.
        final float shotX = BattleUi.getInstance().getAimX() + WeaponStats.randomSpread(Inventory.weaponInHand);
        final float shotY = BattleUi.getInstance().getAimY() + WeaponStats.randomSpread(Inventory.weaponInHand);
        AttackManager.getInstance().unlock();
        SupplyManager.getInstance().updateTouch(BattleUi.getInstance().getAimX(), BattleUi.getInstance().getAimY());
        // foregroundHit is set when the shot hits any living foreground enemy.
        for (int i = 0; i < this.activeEnemies.size(); ++i)
        {
            final Enemy enemy = this.activeEnemies.get(i);
            if (enemy.flying && !enemy.dead)
            {
                // The |= keeps the scan going after a hit, so one shot can strike several
                // foreground enemies.
                foregroundHit |= enemy.onTouchHit(shotX, shotY);
            }
        }
        if (!this.hitTest(shotX, shotY))
        {
            for (int j = 0; j < this.activeEnemies.size() && !foregroundHit; ++j)
            {
                final Enemy enemy = this.activeEnemies.get(j);
                if (enemy.flying)
                {
                    continue;
                }
                // Comparing dead before and after the hit catches enemies killed by this shot,
                // whose sprites then leave the tracker.
                final boolean wasDead = enemy.dead;
                if (!enemy.dead && enemy.onTouchHit(shotX, shotY))
                {
                    backgroundHit = true;
                }
                if (!wasDead && enemy.dead)
                {
                    this.trackerHolder.trackEntry(enemy.enemyId);
                }
                if (backgroundHit)
                {
                    break;
                }
            }
            // When nothing in the foreground was hit and hitTest rejects the point, a locked
            // target routes the shot to handleDrag and otherwise to handleTouch; when hitTest
            // claims the point, a foreground hit decides instead.
            if (AttackManager.getInstance().targetLocked)
            {

				AttackManager.getInstance().handleDrag(this.trackerHolder, shotX, shotY, this.activeEnemies);
			} else {
				AttackManager.getInstance().handleTouch(this.trackerHolder, shotX,
						shotY, this.activeEnemies);
			}
		} else if (foregroundHit) {
			AttackManager.getInstance().handleDrag(this.trackerHolder, shotX, shotY,
					this.activeEnemies);
		} else {
			AttackManager.getInstance().handleTouch(this.trackerHolder, shotX, shotY,
					this.activeEnemies);
		}
        AchievementManager.onKill();
        // hitShots goes up once per shot however many enemies were struck, so hitShots against
        // bulletShots gives shots that hit versus shots fired.
        if (foregroundHit || backgroundHit)
        {
            ++PlayerProfile.hitShots;
        }
    }
    
    /**
     * Besides the wave check, each call plays the low-blood heartbeat, opens the revive panel at
     * zero blood and regenerates blood, so the counters below advance once per call.
     */
    protected void checkWaveClear()
    {
        // cleared stays true only while every enemy scanned so far has finished; the first
        // unfinished one stops the scan.
        boolean cleared = true;
        for (int i = 0; i < this.activeEnemies.size(); ++i)
        {
            final Enemy enemy = this.activeEnemies.get(i);
            if (cleared && enemy.finished)
            {
                cleared = true;
            }
            else
            {
                cleared = false;
            }
            if (!cleared)
            {
                break;
            }
        }
        // An empty list never counts as cleared, so a wave cannot end before any enemy has been
        // listed.
        if ((cleared &= !this.activeEnemies.isEmpty()))
        {
            this.activeEnemies.clear();
            EnemyPoolManager.getInstance().clearAll();
            // nextWave advances within the current WaveManager; allWavesDone below tells whether
            // the stage's last wave has passed.
            this.waveController.getCurrentWave().nextWave();
            for (int j = 0; j < this.lanes.size(); ++j)
            {
                this.lanes.get(j).active = false;
                this.lanes.get(j).node.removeAllChildren();
            }
            if (this.waveController.getCurrentWave().allWavesDone)
            {
                // A star is earned only when the cleared stage is the next unearned one: with 4
                // stars, clearing stage 5 raises stars to 5 and saves, while replaying stage 2
                // leaves them unchanged.
                if (LevelData.levels[LevelData.currentLevel].progress == LevelData.levels[LevelData.currentLevel].stars + 1)
                {
                    ++LevelData.levels[LevelData.currentLevel].stars;
                    LevelData.saveCurrentLevel();
                    GameConfig.unlockState = 2;
                }
                com.a.a.a.a_2.b("L" + (LevelData.currentLevel + 1) + "C" + LevelData.levels[LevelData.currentLevel].progress);
                // progress moves on to the next stage; past the last one (maxWaves + 1) it is
                // stepped back, and mission complete is shown instead of the over menu.
                ++LevelData.levels[LevelData.currentLevel].progress;
                if (LevelData.levels[LevelData.currentLevel].progress == LevelData.levels[LevelData.currentLevel].maxWaves + 1)
                {
                    --LevelData.levels[LevelData.currentLevel].progress;
                    GameContext.hud.hide();
                    GameEffects.showMissionComplete();
                    GameContext.battleController.battleNode.pause();
                    BattleUi.getInstance().hideHud();
                }
                else
                {
                    // The over menu fades in as the battle node fades out; the HUD and the menu
                    // ignore touches until the fade ends, when the listener re-enables the menu.
                    BattleUi.getInstance().setHudTouchable(false);
                    GameContext.panelController.overMenu.scene.setTouchable(false);
                    GameContext.panelController.overMenu.show();
                    com.solbelor.glengine3d.core.animation.Animator.getInstance().animateColor(GameContext.battleController.battleNode, new int[]{8}, new float[][]{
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
                    com.solbelor.glengine3d.core.animation.Animator.getInstance().animateColor(GameContext.panelController.overMenu.scene, new int[]{8}, new float[][]{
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
                    GameContext.panelController.overMenu.scene.setAnimationListener(new AnimationListener() {
                        @Override
                        public final void onAnimationEnd()
                        {
                            BattleUi.getInstance().hideHud();
                            MusicPlayer.pauseAllMusic();
                            GameContext.battleController.battleNode.setVisible(false);
                            GameContext.panelController.menuBar.showLevelMenu();
                            GameContext.panelController.overMenu.scene.setTouchable(true);
                            // progress has already advanced, so these checks name the stage about
                            // to be played: on level 0, clearing stage 9 gives progress 10 and
                            // offers the rate dialog if the player has not rated.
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
        if (GameConfig.blood < 50)
        {
            ++this.heartbeatCounter;
            if (this.heartbeatCounter >= 50)
            {
                this.heartbeatCounter = 0;
                SoundEffects.playSound(SoundEffects.heartBeatSoundId);
            }
        }
        if (GameConfig.blood <= 0)
        {
            GameContext.battleController.battleNode.pause();
            BattleUi.getInstance().setFiring(false);
            BattleUi.getInstance().hideHud();
            GameContext.dialogs.revivePanel.show(this.finishListener);
        }
        ++this.tickCounter;
        // This is an equality test: with regenInterval 30, one blood point returns every 30 calls,
        // capped at maxBlood.
        if (this.tickCounter == GameConfig.regenInterval)
        {
            if (GameConfig.blood < GameConfig.maxBlood)
            {
                ++GameConfig.blood;
                BattleUi.getInstance().updateBloodBar();
            }
            this.tickCounter = 0;
        }
    }
    
    public final int countTurrets()
    {
        int count = 0;
        // Only living enemies in state 3 or 5 count; size is read once, so the count covers the
        // list as it stood on entry.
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
     * Subclasses decide which points block the background scan in onShot; true sends the shot to
     * handleTouch unless a foreground enemy was hit.
     */
    public abstract boolean hitTest(final float x, final float y);
}
