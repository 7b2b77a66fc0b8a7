package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.anim.AnimationListener;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.strikeforce.attack.BulletManager;
import com.solbelor.strikeforce.boss.weapon.Cannon;
import com.solbelor.strikeforce.boss.weapon.Flash;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.effect.GameEffects;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.util.Dice;

public final class Boss2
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
                "", "","", ""), new AnimationId(7), new int[]
                        {3, 3, 3, 3});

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
        waveAnim = new WaveOfNineA();
        waveAnim.setDuration(90);
        width = 71;
        height = 111;

        instanceCount++;
        instanceId = instanceCount;

    }

    @Override
    public final void updateArmorBounds()
    {
        armorBounds.left = animator.getCenterX() + 113 * difficulty.scale;
        armorBounds.right = armorBounds.left + 30 * difficulty.scale;

        armorBounds.top = animator.getCenterY() - 12 * difficulty.scale;
        armorBounds.bottom = armorBounds.top - 48 * difficulty.scale;
    }

    @Override
    public final void updateHeadBounds()
    {
        headBounds.left = animator.getCenterX() + 90 * difficulty.scale;
        headBounds.right = headBounds.left + 78 * difficulty.scale;

        headBounds.top = animator.getCenterY() - 60 * difficulty.scale;
        headBounds.bottom = headBounds.top - 185 * difficulty.scale;
    }

    @Override
    protected final void updateCoreBounds()
    {
        coreBounds.left = animator.getCenterX() + 121 * difficulty.scale;
        coreBounds.right = coreBounds.left + 18 * difficulty.scale;

        coreBounds.top = animator.getCenterY() - 158 * difficulty.scale;
        coreBounds.bottom = coreBounds.top - 87 * difficulty.scale;
    }

    @Override
    public final void performAttack()
    {
        if (GameConfig.debug)
        {
            Logger.print("");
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

        bullet = BulletManager.getInstance().fire(animator.getMuzzleX(), animator.getMuzzleY(), 100.0F);
        SoundEffects.playSound(SoundEffects.enemyMarineSoundId);
    }

    @Override
    protected final void createAnimations()
    {
        attackPattern = new Cannon();
        offsetX = 51;
        offsetY = 181;
    }

    @Override
    protected final void initMovement()
    {
        weaponData = new Flash();
        speedX = 0;
        speedY = 0;
    }

    @Override
    public final void initStats()
    {
        shotCost = 20;
        scoreValue = 100;
        maxHealth = (int)(225 * hpScale);

        attackCount = (int)(Math.random()*2) + 2;
        recoverFrames = 30;
    }
}
