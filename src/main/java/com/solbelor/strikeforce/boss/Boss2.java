/*
 * Configures another stationary BossBase enemy with the same behavior pattern: difficulty-scaled
 * stats, a Shell attack anchored at a per-boss offset, hit and recovery animations whose listeners
 * rewrite the state fields, and miss, head and body rectangles derived from the sprite corner and
 * lane scale. Because the zone updates and fireAttack dereference sprite and lane, those must be
 * set first.
 */
package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationListener;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.strikeforce.boss.attack.Flash;
import com.solbelor.strikeforce.boss.attack.Shell;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.effect.GameEffects;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.util.Dice;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class Boss2 extends BossBase {
    @Override
    public final void loadAnimations() {
        idleAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(1));

        walkAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(2));

        attackAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(3));

        // Five textures are paired with five frame durations of 3; the duration array has one
        // entry for each texture passed.
        hitAnim = new FrameAnimation(TextureLibrary.getSprites("", "",
                "", "", ""), new AnimationId(7), new int[]{3,
                3,3,3,3});
        hitAnim.setListener(new AnimationListener() {

            @Override
            public final void onFinish() {
                // When the hit animation finishes, state and resumeState are both set to 4, so a
                // recovery that follows resumes into 4 as well.
                Boss2.this.state = 4;
                Boss2.this.resumeState = 4;
                Boss2.this.currentAnim.id = 4;
                Boss2.this.sprite.setAnimation(Boss2.this.currentAnim);
            }
        });

        deathAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(4));

        recoverAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(6),
                new int[]{2});
        recoverAnim.setListener(new AnimationListener() {
            @Override
            public final void onFinish() {
                // Recovery returns to the saved resumeState, switches currentAnim to the queued
                // id, re-applies it to the sprite, and only then unfreezes the boss.
                Boss2.this.state = Boss2.this.resumeState;
                Boss2.this.currentAnim.id = Boss2.this.queuedAnim.id;
                Boss2.this.sprite.setAnimation(Boss2.this.currentAnim);
                Boss2.this.frozen = false;
            }
        });
    }

    @Override
    protected final void initPosition() {
        // The hitbox dimensions are raw values, while the zone methods below scale their offsets
        // by lane.scale.
        animation = new WaveOfSix();
        animation.setDuration(90);

        hitboxWidth = 77;
        hitboxHeight = 137;

        // The pre-increment copy ties this boss's id to the counter's new value, for example 4
        // becomes 5.
        enemyCount++;
        enemyId = enemyCount;
    }

    @Override
    protected final void updateMissZone() {
        // At scale 1 with sprite corner (L, T), the miss zone spans L+129 to L+158 horizontally
        // and T-167 down to T-208 vertically.
        missZone.left = this.sprite.getLeft() + (129 * this.lane.scale);
        missZone.right = missZone.left + (29 * this.lane.scale);
        missZone.top = this.sprite.getTop() + (-167 * this.lane.scale);
        // The height is added as a negative value, leaving bottom numerically below top.
        missZone.bottom = missZone.top + (-41 * this.lane.scale);
    }

    @Override
    public final void updateHeadZone() {
        headZone.left = this.sprite.getLeft() + (111 * this.lane.scale);
        headZone.right = headZone.left + (28 * this.lane.scale);
        headZone.top = this.sprite.getTop() + (-49 * this.lane.scale);
        headZone.bottom = headZone.top + (-50 * this.lane.scale);
    }

    @Override
    public final void updateBodyZone() {
        // The body zone starts 91 scaled units below the sprite top and extends 117 further down;
        // at scale 2 that is T-182 to T-416.
        bodyZone.left = this.sprite.getLeft() + (104 * this.lane.scale);
        bodyZone.right = bodyZone.left + (78 * this.lane.scale);
        bodyZone.top = this.sprite.getTop() + (-91 * this.lane.scale);
        bodyZone.bottom = bodyZone.top + (-117 * this.lane.scale);
    }

    @Override
    public final void fireAttack() {
        if (GameConfig.debug)
            Logger.debug("");

        // The attack pattern is drawn relative to the sprite corner, using offsetX 73 and offsetY
        // 139 from createAnimations.
        attackPattern.playAt(sprite.getLeft(), sprite.getTop(), offsetX,
                offsetY, lane.scale);

        // Damage is skipped entirely while invincible; otherwise 15 blood is removed per shot and
        // the UI bar is refreshed.
        if (!GameConfig.invincible) {
            GameConfig.blood -= attackCost;
            BattleUi.getInstance().updateBloodBar();
            // The blood effect appears only when Dice.roll returns true.
            if (Dice.roll()) {
                GameEffects.spawnBlood();
            }
        }
        SoundEffects.playSound(SoundEffects.enemyAttackSoundId);
    }

    @Override
    protected final void createAnimations() {
        attackPattern = new Shell();
        offsetX = 73;
        offsetY = 139;
    }

    @Override
    protected final void initMovement() {
        weaponData = new Flash();
        // With both speeds at zero, this boss does not move on its own.
        speedX = 0;
        speedY = 0;
    }

    @Override
    public final void initStats() {
        attackCost = 15;
        // Health is 150 times difficultyScale, truncated by the cast, so a scale of 0.75 gives
        // 112.
        hp = (int) (150 * this.difficultyScale);
        fireInterval = 75;
        totalShots = 3;
        goldReward = 22;
    }
}
