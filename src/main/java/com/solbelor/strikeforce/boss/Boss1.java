package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.anim.AnimationListener;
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
        waveAnim = new WaveOfSix();
        waveAnim.setDuration(90);

        hitboxWidth = 72;
        hitboxHeight = 91;

        bossCount++;
        bossId = bossCount;
    }

    @Override
    protected final void updateCoreBounds() {
        coreBounds.left = this.view.getX() + (120 * this.difficulty.scale);
        coreBounds.right = coreBounds.left + (23 * this.difficulty.scale);
        coreBounds.top = this.view.getY() + (-151 * this.difficulty.scale);
        coreBounds.bottom = coreBounds.top + (-74 * this.difficulty.scale);
    }

    @Override
    public final void initAnimations() {
        idleAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(1));

        walkAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(2));

        attackAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(3));

        hitAnim = new FrameAnimation(TextureLibrary.getSprites("", "", "", ""),
                new AnimationId(7), new int[] { 3,3,3,3 });
        hitAnim.setListener(new AnimationListener() {

            @Override
            public final void onFinish() {
                Boss1.this.currentState = 4;
                Boss1.this.defaultState = 4;
                Boss1.this.animState.index = 4;
                Boss1.this.view.setState(Boss1.this.animState);
            }
        });

        deathAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(4));

        recoverAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(6),
                new int[] { 2 });
        recoverAnim.setListener(new AnimationListener() {
            @Override
            public final void onFinish() {
                Boss1.this.currentState = Boss1.this.defaultState;
                Boss1.this.animState.index = Boss1.this.savedState.index;
                Boss1.this.view.setState(Boss1.this.animState);
                Boss1.this.active = false;
            }
        });
    }

    @Override
    public final void updateArmorBounds() {
        armorBounds.left = this.view.getX() + (107 * this.difficulty.scale);
        armorBounds.right = armorBounds.left + (35 * this.difficulty.scale);
        armorBounds.top = this.view.getY();
        armorBounds.bottom = armorBounds.top + (-44 * this.difficulty.scale);
    }

    @Override
    public final void updateHeadBounds() {
        headBounds.left = this.view.getX() + (98 * this.difficulty.scale);
        headBounds.right = headBounds.left + (68 * this.difficulty.scale);
        headBounds.top = this.view.getY() + (-45 * this.difficulty.scale);
        headBounds.bottom = headBounds.top + (-181 * this.difficulty.scale);
    }

    @Override
    public final void renderAndUpdate() {
        if (GameConfig.debug)
            Logger.log("");

        attackPattern.fire(view.getX(), view.getY(), offsetX,
                offsetY, difficulty.scale);

        if (!GameConfig.invincible) {
            GameConfig.playerBlood -= cost;
            BattleUi.getInstance().updateBloodBar();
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
        speedX = 0;
        speedY = 0;
    }

    @Override
    public final void initStats() {
        cost = 15;
        range = (int) (150 * this.baseScale);
        interval = 75;
        shots = 3;
        burstSize = 22;
    }
}
