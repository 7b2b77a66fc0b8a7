/*
 * Fills in one boss's BossBase hooks: its animations and the hand-back when the hit and recover
 * animations finish, its wave and hitbox, its head, body and miss rectangles, its Cannon pattern
 * and its stats. The hooks share inherited fields such as state, resumeState, currentAnim and
 * frozen. Beyond the pattern, each shot also fires a bullet from the sprite's centre and keeps its
 * id in bulletId.
 */
package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationListener;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.strikeforce.attack.BulletManager;
import com.solbelor.strikeforce.boss.weapon.Cannon;
import com.solbelor.strikeforce.boss.attack.Flash;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.effect.GameEffects;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.util.Dice;

public final class Enemy41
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

        // The int array has one entry for each of the four sprite names passed here.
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
                // resumeState is set to 4 too, so a later recovery, which restores state from
                // resumeState, also lands in 4.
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
        animation = new WaveOfNineA();
        animation.setDuration(90);
        hitboxWidth = 71;
        hitboxHeight = 111;

        enemyCount++;
        // The id is the counter's value after the increment, so bosses initialized one after
        // another get consecutive ids.
        enemyId = enemyCount;

    }

    @Override
    public final void updateHeadZone()
    {
        // Example: lane.scale 0.5 with the sprite's left at 200 and top at 400 gives left 256.5,
        // right 271.5, top 394, bottom 370.
        headZone.left = sprite.getLeft() + 113 * lane.scale;
        headZone.right = headZone.left + 30 * lane.scale;

        headZone.top = sprite.getTop() - 12 * lane.scale;
        // Bottom is top minus the height, so y grows upward, and Rect.contains accepts this edge
        // order. The head ends 60 below the top, exactly where the body begins.
        headZone.bottom = headZone.top - 48 * lane.scale;
    }

    @Override
    public final void updateBodyZone()
    {
        bodyZone.left = sprite.getLeft() + 90 * lane.scale;
        bodyZone.right = bodyZone.left + 78 * lane.scale;

        bodyZone.top = sprite.getTop() - 60 * lane.scale;
        bodyZone.bottom = bodyZone.top - 185 * lane.scale;
    }

    @Override
    protected final void updateMissZone()
    {
        // Spans 121 to 139 across and 158 to 245 down, inside the body rectangle and sharing its
        // bottom edge.
        missZone.left = sprite.getLeft() + 121 * lane.scale;
        missZone.right = missZone.left + 18 * lane.scale;

        missZone.top = sprite.getTop() - 158 * lane.scale;
        missZone.bottom = missZone.top - 87 * lane.scale;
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
        // all skipped. The bullet and sound below still happen.
        if (!GameConfig.invincible)
        {
            GameConfig.blood -= attackCost;
            BattleUi.getInstance().updateBloodBar();

            if (Dice.roll())
            {
                GameEffects.spawnBlood();
            }
        }

        // Fired from the sprite's centre rather than its top-left. The returned id replaces any
        // earlier one in bulletId.
        bulletId = BulletManager.getInstance().fire(sprite.getCenterX(), sprite.getCenterY(), 100.0F);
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
        attackCost = 20;
        fireInterval = 100;
        // The cast truncates: a difficultyScale of 1.1 gives 247.5, kept as 247.
        hp = (int)(225 * difficultyScale);

        // Math.random() is below 1, so the product is in [0, 2), the cast gives 0 or 1, and
        // totalShots is 2 or 3.
        totalShots = (int)(Math.random()*2) + 2;
        goldReward = 30;
    }
}
