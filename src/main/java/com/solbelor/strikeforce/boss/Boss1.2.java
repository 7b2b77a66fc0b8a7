package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.anim.AnimationListener;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.strikeforce.boss.weapon.Beam;
import com.solbelor.strikeforce.boss.weapon.Flash;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.effect.GameEffects;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.util.Dice;

public final class Boss1
    extends BossBase
{


    @Override
    public final void loadAnimations()
    {
        idleAnim = new FrameAnimation(TextureLibrary.getSprites(), new AnimationId(1));

        walkAnim = new FrameAnimation(TextureLibrary.getSprites(),
                new AnimationId(2));

        attackAnim = new FrameAnimation(TextureLibrary.getSprites(),
                new AnimationId(3));

        hitAnim = new FrameAnimation(TextureLibrary.getSprites(
                "", "","", "", ""), new AnimationId(7), new int[]
                        {3, 3, 3, 3, 3});

        // Falls back to state 4 once the hit animation has played
        hitAnim.setListener(new AnimationListener()
        {
            @Override
            public final void onFinish()
            {
                state = 4;
                baseState = 4;
                currentFrame.index = 4;
                animator.setAnimation(currentFrame);
            }
        });

        deathAnim = new FrameAnimation(TextureLibrary.getSprites(),
               new AnimationId(4));

        recoverAnim = new FrameAnimation(TextureLibrary.getSprites(),
                new AnimationId(6),
                new int[]
                        { 2 });

        // Restores the state saved before recovering
        recoverAnim.setListener(new AnimationListener()
        {
            @Override
            public final void onFinish()
            {
                state = baseState;
                currentFrame.index = savedFrame.index;
                animator.setAnimation(currentFrame);
                recovering = false;
            }
        });
    }

    @Override
    protected final void initLayout()
    {
        waveAnim = new WaveOfSix();
        waveAnim.setDuration(90);
        width = 64;
        height = 109;

        instanceCount++;
        instanceId = instanceCount;

    }

    @Override
    public final void updateArmorBounds()
    {
        armorBounds.left = animator.getCenterX() + 104 * difficulty.scale;
        armorBounds.right = armorBounds.left + 30 * difficulty.scale;

        armorBounds.top = animator.getCenterY() - 4 * difficulty.scale;
        armorBounds.bottom = armorBounds.top - 44 * difficulty.scale;
    }

    @Override
    public final void updateHeadBounds()
    {
        headBounds.left = animator.getCenterX() + 98 * difficulty.scale;
        headBounds.right = headBounds.left + 68 * difficulty.scale;

        headBounds.top = animator.getCenterY() - 49 * difficulty.scale;
        headBounds.bottom = headBounds.top - 180 * difficulty.scale;
    }

    @Override
    protected final void updateCoreBounds()
    {
        coreBounds.left = animator.getCenterX() + 120 * difficulty.scale;
        coreBounds.right = coreBounds.left + 23 * difficulty.scale;

        coreBounds.top = animator.getCenterY() - 137 * difficulty.scale;
        coreBounds.bottom = coreBounds.top - 91 * difficulty.scale;
    }

    @Override
    public final void performAttack()
    {
        if (GameConfig.debug)
        {
            Logger.debug("");
        }

        attackPattern.shoot(animator.getCenterX(), animator.getCenterY(),	offsetX, offsetY, difficulty.scale );

        if (!GameConfig.invincible)
        {
            GameConfig.coins -= shotCost;
            BattleUi.getInstance().updateBloodBar();

            if (Dice.roll())
            {
                GameEffects.spawnBlood();
            }
        }

        SoundEffects.playSound(SoundEffects.enemyAttackSoundId);
    }

    @Override
    protected final void createAnimations()
    {
        attackPattern = new Beam();
        offsetX = 74;
        offsetY = 81;
    }

    @Override
    protected final void initMovement()
    {
        weaponData = new Flash();
        speedX = 0f;
        speedY = 0f;
    }

    @Override
    public final void initStats()
    {
        shotCost = 10;
        maxHealth =(int)( 100 * hpScale);
        scoreValue = 75;

        attackCount = 3;
        recoverFrames = 15;
    }
}
