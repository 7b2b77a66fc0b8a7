/*
 * Builds a further heavy robot boss variant through the Enemy constructor hooks. createAnimations
 * makes a body clip 1 and a 14-frame death clip 7 and an empty bomb list. initPosition sets a
 * WaveOfSix arrival animation aimed at RouteData.anchorD and takes the next shared enemy id.
 * initStats matches the C variant: cost 40, reward 100 and base hp 600. initPoints and initSprites
 * read the D-suffixed RouteData arrays.
 */
package com.solbelor.strikeforce.boss;

import java.util.ArrayList;

import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationListener;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.boss.projectile.Bomb;
import com.solbelor.strikeforce.boss.projectile.Projectile;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class RouteDEnemy extends RobotEnemy {

    @Override
    public final void createAnimations() {
        // Create body animation
        FrameAnimation bodySprite = new FrameAnimation(
                TextureLibrary.getSprites(new String[]{"B-04_0"}),
                new AnimationId(1));

        // Death animation; hides the enemy when it ends
        FrameAnimation airSprite = new FrameAnimation(
                TextureLibrary.getSpriteSeries("airbome", 14),
                new AnimationId(7));
        airSprite.setListener(new AnimationListener() {
            @Override
            public final void onFinish() {
                // When clip 7, selected by playDeathAnim, finishes, the sprite and its updater
                // node are hidden.
                sprite.setVisible(false);
                updater.setVisible(false);
            }
        });

        // Combine multiple animations
        sprite = new AnimatedSprite(new FrameAnimation[]{bodySprite,
                airSprite});
        // initPoints only appends here, so this list has to be made in the constructor hook first.
        bombs = new ArrayList<Projectile>();
    }

    @Override
    public final void initPosition() {
        animation = new WaveOfSix();
        animation.setDuration(90);
        // initStats runs after initPosition in the Enemy constructor and sets targetX to 51 and
        // targetY to 100, replacing this anchor.
        targetX = RouteData.anchorD[0];
        targetY = RouteData.anchorD[1];
        // enemyCount is one static sequence for all enemy kinds, so a D robot's id depends on
        // every enemy built before it.
        enemyCount++;
        enemyId = enemyCount;
    }

    @Override
    public final void initPoints() {
        if (GameConfig.debug) {
            Logger.debug("do attack");
        }
        // One Bomb is made per rail point. A null or empty array leaves bombs empty, and a
        // volley then launches nothing.
        float[][] points = RouteData.railPointsD;
        if (points != null && points.length > 0) {
            int len = points.length;
            for (int i = 0; i < len; i++) {
                Projectile node = new Bomb();
                node.targetX = points[i][0];
                node.targetY = points[i][1];
                bombLayer.addChild(node.sprite);
                bombs.add(node);
            }
        }
    }

    @Override
    public final void initStats() {
        attackCost = 40;
        // Under the initial difficultyScale of 1.0 this gives 600; a scale of 2.0 would give 1200.
        hp = (int) (600 * difficultyScale);
        fireInterval = 75;
        totalShots = 3;
        targetX = 51;
        targetY = 100;
        speed = 0.7f;
        goldReward = 100;
    }

    @Override
    public final void initSprites() {
        // Runs in the constructor; initPhysics then reads these arrays to build the weak points.
        weakPointOutlines = RouteData.nodeOrderD;
        weakPointCoords = RouteData.nodeCoordsD;

    }
}
