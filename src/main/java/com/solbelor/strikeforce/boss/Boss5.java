/*
 * Defines a stationary BossBase enemy that uses a Beam attack, with more health than the other
 * Beam bosses but the same cost and reward. The animations are loaded once, and the hit and
 * recovery listeners switch the state fields and the sprite's current animation when those
 * sequences end. The hit-test rectangles are derived on each call from the sprite's top-left
 * corner scaled by the lane, which must therefore be set before those calls and before fireAttack.
 */
package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationListener;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.strikeforce.boss.attack.Beam;
import com.solbelor.strikeforce.boss.attack.Flash;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.effect.GameEffects;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.util.Dice;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class Boss5 extends BossBase {

    @Override
    public final void loadAnimations() {
        idleAnim = new FrameAnimation(TextureLibrary.getSprites(),
                new AnimationId(1));
        walkAnim = new FrameAnimation(
                TextureLibrary.getSprites(), new AnimationId(2));
        attackAnim = new FrameAnimation(
                TextureLibrary.getSprites(), new AnimationId(3));
        // Each of the five hit textures gets a frame duration of 3, so the array length matches
        // the texture count.
        hitAnim = new FrameAnimation(
                TextureLibrary.getSprites("", "", "", "",
                        ""), new AnimationId(7), new int[] { 3, 3, 3,
                        3, 3 });
        hitAnim.setListener(new AnimationListener() {

            @Override
            public final void onFinish() {
                // The hit listener sets both state and resumeState to 4, so a recovery that runs
                // afterward will also return to 4.
                Boss5.this.state = 4;
                Boss5.this.resumeState = 4;
                Boss5.this.currentAnim.id = 4;
                Boss5.this.sprite.setAnimation(Boss5.this.currentAnim);
            }
        });

        deathAnim = new FrameAnimation(
                TextureLibrary.getSprites(), new AnimationId(4));

        recoverAnim = new FrameAnimation(
                TextureLibrary.getSprites(), new AnimationId(6),
                new int[] { 2 });
        recoverAnim.setListener(new AnimationListener() {
            @Override
            public final void onFinish() {
                // Recovery goes back to resumeState and to the queued animation's id, re-applies
                // currentAnim to the sprite, and then clears frozen.
                Boss5.this.state = Boss5.this.resumeState;
                Boss5.this.currentAnim.id = Boss5.this.queuedAnim.id;
                Boss5.this.sprite.setAnimation(Boss5.this.currentAnim);
                Boss5.this.frozen = false;
            }
        });

    }

    @Override
    protected final void initPosition() {
        animation = new WaveOfSix();
        animation.setDuration(90);
        // These hitbox numbers are not scaled, whereas every zone offset below is multiplied by
        // lane.scale.
        hitboxWidth = 67;
        hitboxHeight = 94;

        // The id equals the counter after incrementing: a counter at 7 gives id 8.
        enemyCount++;
        enemyId = enemyCount;
    }

    @Override
    protected final void updateMissZone() {

        // At scale 1 with sprite left L, the miss zone runs from L+120 to L+143.
        missZone.left = this.sprite.getLeft()
                + (120 * this.lane.scale);
        missZone.right = missZone.left
                + (23 * this.lane.scale);
        missZone.top = this.sprite.getTop()
                + (-137 * this.lane.scale);
        // The negative height puts bottom 91 scaled units under top; with top at T-137, that is
        // T-228.
        missZone.bottom = missZone.top
                + (-91 * this.lane.scale);
    }

    @Override
    public final void updateHeadZone() {
        headZone.left = this.sprite.getLeft()
                + (104 * this.lane.scale);
        headZone.right = headZone.left
                + (30 * this.lane.scale);
        // The head zone sits just 4 scaled units below the sprite top and is 44 tall, so at scale
        // 1 it covers T-4 to T-48.
        headZone.top = this.sprite.getTop()
                + (-4 * this.lane.scale);
        headZone.bottom = headZone.top
                + (-44 * this.lane.scale);

    }

    @Override
    public final void updateBodyZone() {
        bodyZone.left = this.sprite.getLeft()
                + (98 * this.lane.scale);
        bodyZone.right = bodyZone.left
                + (68 * this.lane.scale);
        bodyZone.top = this.sprite.getTop()
                + (-49 * this.lane.scale);
        // The body zone is the tallest rectangle here: 180 scaled units downward from T-49.
        bodyZone.bottom = bodyZone.top
                + (-180 * this.lane.scale);
    }

    @Override
    public final void fireAttack() {
        if (GameConfig.debug) {
            Logger.debug("");
        }

        // The Beam is placed at the sprite corner offset by 74 and 81, together with the lane
        // scale.
        this.attackPattern.playAt(sprite.getLeft(), this.sprite.getTop(),
                this.offsetX, this.offsetY, this.lane.scale);

        // When not invincible, 10 blood is deducted per attack, so 25 becomes 15, and the bar is
        // refreshed to show it.
        if (!GameConfig.invincible) {
            GameConfig.blood -= attackCost;
            BattleUi.getInstance().updateBloodBar();
            // Dice.roll only adds an optional blood splash on top of the damage.
            if (Dice.roll()) {
                GameEffects.spawnBlood();
            }
        }
        SoundEffects.playSound(SoundEffects.enemyAttackSoundId);
    }

    @Override
    protected final void createAnimations() {
        attackPattern = new Beam();
        this.offsetX = 74;
        this.offsetY = 81;

    }

    @Override
    protected final void initMovement() {
        this.weaponData = new Flash();

        // Zero speeds keep this boss stationary.
        this.speedX = 0;
        this.speedY = 0;
    }

    @Override
    public final void initStats() {
        this.attackCost = 10;

        // The base health of 100 is scaled and truncated by the cast: 1.25 gives 125, and 1.257
        // also gives 125.
        this.hp = (int) (100 * this.difficultyScale);
        this.fireInterval = 75;
        this.totalShots = 3;
        this.goldReward = 15;
    }

}
