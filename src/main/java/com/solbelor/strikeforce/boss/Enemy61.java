/*
 * Sets up a boss on BossBase: its frame animations, its head, body and miss zones placed around
 * the sprite and scaled by lane.scale, its stats, and its attack and weapon effects. Its
 * horizontal and vertical speeds are zero. The hit animation ends by switching to state 4, and the
 * recover animation ends by returning to the saved resumeState and the queued animation, then
 * clearing frozen.
 */
package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationListener;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.strikeforce.boss.attack.Beam;
import com.solbelor.strikeforce.boss.attack.Flash;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.effect.TrailWaveEffect;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class Enemy61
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
                ""	, "", "", ""), new AnimationId(7), new int[]
                        {3, 3, 3, 3});

        // Falls back to state 4 once the hit animation has played
        hitAnim.setListener(new AnimationListener()
        {
            @Override
            public final void onFinish()
            {
                // resumeState is also set to 4 so that a later recovery returns to state 4 and not
                // to the state held before the hit.
                state = 4;
                resumeState = 4;
                // currentAnim is changed in place, so setAnimation is called again to make the
                // sprite use the new id.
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
                currentAnim.id = queuedAnim.id;
                sprite.setAnimation(currentAnim);
                // frozen is cleared only after the state and the animation have been restored.
                frozen = false;
            }
        });
    }

    @Override
    protected final void initPosition()
    {
        animation = new WaveOfSeven();
        animation.setDuration(126);
        hitboxWidth = 61;
        hitboxHeight = 114;

        // The counter is raised before it is copied, so the first enemy gets 1 when the count
        // starts at 0.
        enemyCount++;
        enemyId = enemyCount;

    }

    @Override
    public final void updateHeadZone()
    {
        // Each zone is measured from the sprite's top-left corner; bottom is top minus height, so
        // y grows upward. At a scale of 0.5, the head starts 52.5 right of the sprite's left and
        // is 15.5 wide.
        headZone.left = sprite.getLeft() + 105 * lane.scale;
        headZone.right = headZone.left + 31 * lane.scale;

        headZone.top = sprite.getTop() - 19 * lane.scale;
        headZone.bottom = headZone.top - 46 * lane.scale;
    }

    @Override
    public final void updateBodyZone()
    {
        bodyZone.left = sprite.getLeft() + 76 * lane.scale;
        bodyZone.right = bodyZone.left + 96 * lane.scale;

        bodyZone.top = sprite.getTop() - 65 * lane.scale;
        // At a scale of 1, the body spans from 65 to 245 below the sprite's top and from 76 to 172
        // right of its left.
        bodyZone.bottom = bodyZone.top - 180 * lane.scale;
    }

    @Override
    protected final void updateMissZone()
    {
        // This 14-wide strip, from 122 to 136, lies inside the body zone's column.
        missZone.left = sprite.getLeft() + 122 * lane.scale;
        missZone.right = missZone.left + 14 * lane.scale;

        missZone.top = sprite.getTop() - 174 * lane.scale;
        missZone.bottom = missZone.top - 69 * lane.scale;
    }

    @Override
    public final void fireAttack()
    {
        if (GameConfig.debug)
        {
            Logger.debug("");
        }

        // This attack starts the trail wave and plays a sound; it makes no change to hp here.
        TrailWaveEffect.start();

        SoundEffects.playSound(SoundEffects.enemyCallSoundId);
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
        speedX = 0;
        speedY = 0;
    }

    @Override
    public final void initStats()
    {
        attackCost = 50;
        // The product is truncated: a scale of 1.25 gives 187.5, so hp is 187.
        hp =(int) (150 * difficultyScale);
        fireInterval = 75;

        totalShots = 1;
        goldReward = 30;
    }
}
