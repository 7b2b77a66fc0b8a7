/*
 * Fills in one boss's BossBase hooks: its animations and the hand-back when the hit and recover
 * animations finish, its wave and hitbox, its head, body and miss rectangles, its Beam pattern and
 * its stats. The hooks share inherited fields such as state, resumeState, currentAnim and frozen.
 * fireAttack uses attackPattern and the offsets, so createAnimations must have run first.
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
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.util.Dice;

public final class Enemy32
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

        // The int array has one entry for each of the five sprite names passed here.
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
                // resumeState is set to 4 too, so a later recovery, which restores state from
                // resumeState, also lands in 4 rather than in the state held before the hit.
                resumeState = 4;
                // currentAnim's id is changed in place, and the same object is passed to the
                // sprite again.
                currentAnim.id = 4;
                sprite.setAnimation(currentAnim);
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
                state = resumeState;
                // The id comes from queuedAnim, not from the restored state.
                currentAnim.id = queuedAnim.id;
                sprite.setAnimation(currentAnim);
                frozen = false;
            }
        });
    }

    @Override
    protected final void initPosition()
    {
        animation = new WaveOfSix();
        animation.setDuration(90);
        hitboxWidth = 64;
        hitboxHeight = 109;

        // The id is the counter's value after the increment, so bosses initialized one after
        // another get consecutive ids.
        enemyCount++;
        enemyId = enemyCount;

    }

    @Override
    public final void updateHeadZone()
    {
        // Example: lane.scale 0.5 with the sprite's left at 200 and top at 400 gives left 252,
        // right 267, top 398, bottom 376.
        headZone.left = sprite.getLeft() + 104 * lane.scale;
        headZone.right = headZone.left + 30 * lane.scale;

        headZone.top = sprite.getTop() - 4 * lane.scale;
        // Bottom is top minus the height, so y grows upward, and Rect.contains accepts this edge
        // order.
        headZone.bottom = headZone.top - 44 * lane.scale;
    }

    @Override
    public final void updateBodyZone()
    {
        bodyZone.left = sprite.getLeft() + 98 * lane.scale;
        bodyZone.right = bodyZone.left + 68 * lane.scale;

        bodyZone.top = sprite.getTop() - 49 * lane.scale;
        // The body spans 98 to 166 across and 49 to 229 below the sprite's top, just under the
        // head's 4 to 48.
        bodyZone.bottom = bodyZone.top - 180 * lane.scale;
    }

    @Override
    protected final void updateMissZone()
    {
        // Spans 120 to 143 across and 137 to 228 down, which lies inside the body rectangle.
        missZone.left = sprite.getLeft() + 120 * lane.scale;
        missZone.right = missZone.left + 23 * lane.scale;

        missZone.top = sprite.getTop() - 137 * lane.scale;
        missZone.bottom = missZone.top - 91 * lane.scale;
    }

    @Override
    public final void fireAttack()
    {
        if (GameConfig.debug)
        {
            Logger.debug("");
        }

        // Plays at the sprite's top-left, with the offsets set in createAnimations and the lane
        // scale.
        attackPattern.playAt(sprite.getLeft(), sprite.getTop(),	offsetX, offsetY, lane.scale );

        // While invincible, the blood charge, the bar update and the chance of a blood effect are
        // all skipped.
        if (!GameConfig.invincible)
        {
            GameConfig.blood -= attackCost;
            BattleUi.getInstance().updateBloodBar();

            if (Dice.roll())
            {
                GameEffects.spawnBlood();
            }
        }

        // The sound plays whether or not the player is invincible.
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
        attackCost = 10;
        // The cast truncates: a difficultyScale of 1.25 gives 125, and 1.337 gives 133.
        hp =(int)( 100 * difficultyScale);
        fireInterval = 75;

        // A fixed three shots, where some other bosses roll two or three.
        totalShots = 3;
        goldReward = 15;
    }
}
