package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.anim.AnimationListener;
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
    public final void initAnimations() {
        idleAnim = new FrameAnimation(TextureLibrary.getSprites(),
                new AnimationId(1));
        walkAnim = new FrameAnimation(
                TextureLibrary.getSprites(), new AnimationId(2));
        attackAnim = new FrameAnimation(
                TextureLibrary.getSprites(), new AnimationId(3));
        hitAnim = new FrameAnimation(
                TextureLibrary.getSprites("", "", "", "",
                        ""), new AnimationId(7), new int[] { 3, 3, 3,
                        3, 3 });
        hitAnim.setListener(new AnimationListener() {

            @Override
            public final void onFinish() {
                Boss5.this.currentState = 4;
                Boss5.this.defaultState = 4;
                Boss5.this.animState.index = 4;
                Boss5.this.view.setState(Boss5.this.animState);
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
                Boss5.this.currentState = Boss5.this.defaultState;
                Boss5.this.animState.index = Boss5.this.savedState.index;
                Boss5.this.view.setState(Boss5.this.animState);
                Boss5.this.active = false;
            }
        });

    }

    @Override
    protected final void initPosition() {
        waveAnim = new WaveOfSix();
        waveAnim.setDuration(90);
        hitboxWidth = 67;
        hitboxHeight = 94;

        bossCount++;
        bossId = bossCount;
    }

    @Override
    protected final void updateCoreBounds() {

        coreBounds.left = this.view.getX()
                + (120 * this.difficulty.scale);
        coreBounds.right = coreBounds.left
                + (23 * this.difficulty.scale);
        coreBounds.top = this.view.getY()
                + (-137 * this.difficulty.scale);
        coreBounds.bottom = coreBounds.top
                + (-91 * this.difficulty.scale);
    }

    @Override
    public final void updateArmorBounds() {
        armorBounds.left = this.view.getX()
                + (104 * this.difficulty.scale);
        armorBounds.right = armorBounds.left
                + (30 * this.difficulty.scale);
        armorBounds.top = this.view.getY()
                + (-4 * this.difficulty.scale);
        armorBounds.bottom = armorBounds.top
                + (-44 * this.difficulty.scale);

    }

    @Override
    public final void updateHeadBounds() {
        headBounds.left = this.view.getX()
                + (98 * this.difficulty.scale);
        headBounds.right = headBounds.left
                + (68 * this.difficulty.scale);
        headBounds.top = this.view.getY()
                + (-49 * this.difficulty.scale);
        headBounds.bottom = headBounds.top
                + (-180 * this.difficulty.scale);
    }

    @Override
    public final void renderAndUpdate() {
        if (GameConfig.debug) {
            Logger.debug("");
        }

        this.attackPattern.fire(view.getX(), this.view.getY(),
                this.offsetX, this.offsetY, this.difficulty.scale);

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
        attackPattern = new Beam();
        this.offsetX = 74;
        this.offsetY = 81;

    }

    @Override
    protected final void initMovement() {
        this.weaponData = new Flash();

        this.speedX = 0;
        this.speedY = 0;
    }

    @Override
    public final void initStats() {
        this.cost = 10;

        this.range = (int) (100 * this.baseScale);
        this.interval = 75;
        this.shots = 3;
        this.burstSize = 15;
    }

}
