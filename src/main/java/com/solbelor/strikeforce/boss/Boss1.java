/*
 * Fills in the BossBase hooks for one stationary enemy: fixed stats scaled by difficulty, a Shell
 * attack pattern fired from a fixed offset, frame animations whose listeners set the state after a
 * hit and after a recovery, and three rectangular zones recomputed from the sprite's top-left
 * corner. The zone methods and fireAttack all read sprite and lane, so both must be set before any
 * of them runs.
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

public final class Boss1 extends BossBase {
    @Override
    protected final void initPosition() {
        // The hitbox size below is stored unscaled, unlike the zones, which multiply every offset
        // by lane.scale.
        animation = new WaveOfSix();
        animation.setDuration(90);

        hitboxWidth = 72;
        hitboxHeight = 91;

        // The counter is incremented before it is copied, so a counter at 0 gives this boss id 1.
        enemyCount++;
        enemyId = enemyCount;
    }

    @Override
    protected final void updateMissZone() {
        // The left and top edges are shifted from the sprite's corner, and the right and bottom
        // edges are measured from them, all times lane.scale: with scale 0.5 and sprite left 200,
        // left is 260 and right is 271.5.
        missZone.left = this.sprite.getLeft() + (120 * this.lane.scale);
        missZone.right = missZone.left + (23 * this.lane.scale);
        missZone.top = this.sprite.getTop() + (-151 * this.lane.scale);
        // Both vertical offsets are negative, so bottom is numerically below top: at scale 1 and
        // sprite top 500, top is 349 and bottom is 275.
        missZone.bottom = missZone.top + (-74 * this.lane.scale);
    }

    @Override
    public final void loadAnimations() {
        idleAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(1));

        walkAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(2));

        attackAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(3));

        // The hit animation uses its own texture list, and the array holds one frame duration of 3
        // for each of the four textures passed.
        hitAnim = new FrameAnimation(TextureLibrary.getSprites("", "", "", ""),
                new AnimationId(7), new int[] { 3,3,3,3 });
        hitAnim.setListener(new AnimationListener() {

            @Override
            public final void onFinish() {
                // After a hit, both state and resumeState become 4, so a later recovery returns to
                // that same state; currentAnim's id is changed before the object is handed back to
                // the sprite.
                Boss1.this.state = 4;
                Boss1.this.resumeState = 4;
                Boss1.this.currentAnim.id = 4;
                Boss1.this.sprite.setAnimation(Boss1.this.currentAnim);
            }
        });

        deathAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(4));

        recoverAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(6),
                new int[] { 2 });
        recoverAnim.setListener(new AnimationListener() {
            @Override
            public final void onFinish() {
                // Recovery restores whatever resumeState holds and takes the queued animation's
                // id; frozen is cleared only after the sprite has been given its animation.
                Boss1.this.state = Boss1.this.resumeState;
                Boss1.this.currentAnim.id = Boss1.this.queuedAnim.id;
                Boss1.this.sprite.setAnimation(Boss1.this.currentAnim);
                Boss1.this.frozen = false;
            }
        });
    }

    @Override
    public final void updateHeadZone() {
        headZone.left = this.sprite.getLeft() + (107 * this.lane.scale);
        headZone.right = headZone.left + (35 * this.lane.scale);
        headZone.top = this.sprite.getTop();
        headZone.bottom = headZone.top + (-44 * this.lane.scale);
    }

    @Override
    public final void updateBodyZone() {
        bodyZone.left = this.sprite.getLeft() + (98 * this.lane.scale);
        bodyZone.right = bodyZone.left + (68 * this.lane.scale);
        bodyZone.top = this.sprite.getTop() + (-45 * this.lane.scale);
        bodyZone.bottom = bodyZone.top + (-181 * this.lane.scale);
    }

    @Override
    public final void fireAttack() {
        if (GameConfig.debug)
            Logger.debug("");

        // The pattern is placed at the sprite's corner plus the offsetX/offsetY set in
        // createAnimations, scaled by the lane.
        attackPattern.playAt(sprite.getLeft(), sprite.getTop(), offsetX,
                offsetY, lane.scale);

        // In invincible mode only the visuals and the sound happen. Otherwise attackCost is taken
        // from the global blood total, so 100 drops to 85, and the bar is redrawn.
        if (!GameConfig.invincible) {
            GameConfig.blood -= attackCost;
            BattleUi.getInstance().updateBloodBar();
            // Dice.roll only decides whether an extra blood effect appears; the damage has already
            // been applied.
            if (Dice.roll()) {
                GameEffects.spawnBlood();
            }
        }
        SoundEffects.playSound(SoundEffects.enemyAttackSoundId);
    }

    @Override
    protected final void createAnimations() {
        attackPattern = new Shell();
        offsetX = 67;
        offsetY = 93;
    }

    @Override
    protected final void initMovement() {
        weaponData = new Flash();
        // Zero speed on both axes keeps this boss in place.
        speedX = 0;
        speedY = 0;
    }

    @Override
    public final void initStats() {
        attackCost = 15;
        // The base health of 150 is scaled, then truncated by the cast: a scale of 1.5 gives 225,
        // and 1.33 gives 199.
        hp = (int) (150 * this.difficultyScale);
        fireInterval = 75;
        totalShots = 3;
        goldReward = 22;
    }
}
