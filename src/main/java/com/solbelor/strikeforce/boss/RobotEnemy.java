package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.math.geometry.Vector2;
import com.solbelor.glengine3d.math.geometry.Vector3;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.boss.projectile.Projectile;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.attack.RayCaster;

/**
 * Enemy that moves to a point, fires a volley of its bombs totalShots times, then returns to
 * its spawn point.
 */
public abstract class RobotEnemy extends BaseEnemy {

    public RobotEnemy() {
        super();
        detectRange = 200f;
        scale = 1f;
        // speed already holds the value initStats set during super(), which is 0.7 in the
        // subclasses shown.
        sprite.setSpeed(speed);
    }

    @Override
    public final void fireAttack() {
        if (GameConfig.debug) {
            Logger.debug("do attack");
        }
        bombLayer.setVisible(true);
        // Each node flies from the sprite's current position to its own target. An empty list
        // launches nothing.
        for (int i = 0; i < bombs.size(); i++) {
            Projectile node = bombs.get(i);
            node.launch(sprite.getX(), sprite.getY(), node.targetX, node.targetY, speed);
        }
        // Player hp drops by attackCost once per volley, however many nodes are launched.
        if (!GameConfig.invincible) {
            GameConfig.blood -= attackCost;
        }
        SoundEffects.playSound(SoundEffects.enemyMarineSoundId);
        BattleUi.getInstance().updateBloodBar();
    }

    @Override
    protected final void updateFade() {
    }

    /**
     * The check below compares squared velocity with 40, so it passes once speed is at most about
     * 6.32 (the square root of 40).
     */
    @Override
    protected final void updateApproach() {
        // Once nearly stopped, check whether the target point is reached
        if ((velocityX * velocityX + velocityY * velocityY) <= 40f) {
            Vector3 target = pathPoint;
            if (reachedTarget(target.x, target.y)) {
                state = 5;
                animation.playAt(sprite.getX(), sprite.getY(), targetX, targetY, speed);
            }
        }
    }

    @Override
    protected final void updateRetreat() {
        Vector2 spawn = spawnPoint;
        if (reachedTarget(spawn.x, spawn.y)) {
            // State 8 has no case in Enemy.updateState, so the enemy stops acting.
            state = 8;
            finished = true;
            PathManager.getInstance().returnPathPoint(pathPoint);
            GameConfig.enemiesLeft -= 1;
            // Wave level is the share of enemies gone: 3 left of 12 gives 0.75.
            BattleUi.getInstance().setWaveLevel(
                    1 - GameConfig.enemiesLeft * 1.0f / GameConfig.enemiesTotal);
        }
    }

    // Builds the three weak-point shapes from the indexed vertices
    @Override
    public final void initPhysics() {
        // weakPointOutlines needs at least three rows. Each value is truncated to an int and used as
        // a row index into weakPointCoords.
        for (int i = 0; i < 3; i++) {
            float[] outline = weakPointOutlines[i];
            RayCaster ray = new RayCaster();
            for (int j = 0; j < outline.length; j++) {
                int vertexIndex = (int) outline[j];
                ray.addPoint(weakPointCoords[vertexIndex][0],
                        weakPointCoords[vertexIndex][1]);
            }
            weakPoints[i] = ray;
        }
    }
}
