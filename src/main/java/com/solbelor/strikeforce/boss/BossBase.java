/*
 * Adds a lane-driven life cycle for a boss on top of DamageableEnemy. joinLane copies a lane's
 * range, speed, scale and start point and hangs the updater under the lane's node. updateApproach
 * fades or slides the boss in and hands over to the arrival animation (state 5), and updateRetreat
 * reverses that movement and counts the boss off the wave. onHit turns a hit zone into weapon
 * damage, and onDestroyed pays the reward. Both exit paths lower the shared GameConfig.enemiesLeft
 * counter and refresh the BattleUi wave bar from it.
 */
package com.solbelor.strikeforce.boss;

import com.solbelor.strikeforce.ascension.AscensionManager;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.attack.BulletManager;
import com.solbelor.strikeforce.wave.Lane;
import com.solbelor.strikeforce.util.WeaponStats;

public abstract class BossBase extends DamageableEnemy {

    /**
     * updateFade increments this on every call; the alpha drop only starts once it passes 25.
     */
    public int fadeFrames; // frames spent in the fade state
    public float alpha = 1f;
    public float appearAlpha = 0f;

    @Override
    public final void reset() {
        super.reset();
        fadeFrames = 0;
        alpha = 1f;
        appearAlpha = 0f;
        sprite.setColor(1f, 1f, 1f, 1f);
        animation.rewind();
    }

    @Override
    public final void joinLane(Lane lane) {
        this.lane = lane;
        detectRange = lane.detectRange;
        speed = lane.speedFactor;
        scale = lane.scale;
        lane.node.addChild(updater);
        sprite.setSpeed(lane.speedFactor);
        sprite.setTopLeft(lane.startX, lane.startY);
        lane.active = true;
    }

    // Entry movement depends on the lane's move type
    @Override
    protected void updateApproach() {
        // Lane types other than 0, 1 and 2 do nothing, so the boss would stay in state 1.
        switch (lane.type) {
            case 0: // Fade in
                appearAlpha += lane.appearSpeed;
                // Example: with appearSpeed 0.25 the value goes 0.25, 0.5, 0.75, 1.0. The fourth
                // update passes 0.9 and snaps it to 1.
                if (appearAlpha > 0.9f) {
                    state = 5;
                    resumeState = 5;
                    appearAlpha = 1f;
                    // The animation runs from the current position to targetX, targetY, and Enemy
                    // state 5 waits for it to finish before the first shot.
                    animation.playAt(sprite.getX(), sprite.getY(), targetX, targetY,
                            lane.speedFactor);
                }
                sprite.setColor(1f, 1f, 1f, appearAlpha);
                break;
            case 1: // Left to right
                if (sprite.getX() < lane.endX) {
                    sprite.translate(lane.moveSpeed, 0f);
                } else {
                    state = 5;
                    resumeState = 5;
                    animation.playAt(sprite.getX(), sprite.getY(), targetX, targetY,
                            lane.speedFactor);
                }
                break;
            case 2: // Right to left
                // This translates by the same moveSpeed as type 1, so the boss only moves left
                // when lane.moveSpeed is negative; updateRetreat negates it to go back.
                if (sprite.getX() > lane.endX) {
                    sprite.translate(lane.moveSpeed, 0f);
                } else {
                    state = 5;
                    resumeState = 5;
                    animation.playAt(sprite.getX(), sprite.getY(), targetX, targetY,
                            lane.speedFactor);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final void updateRetreat() {
        switch (lane.type) {
            case 0: // Fade out
                appearAlpha -= lane.appearSpeed;
                if (appearAlpha < 0.1f) {
                    // Enemy.updateState has no case for state 8, so the boss stops acting once it
                    // has left.
                    state = 8;
                    appearAlpha = 0f;
                    finished = true;
                    GameConfig.enemiesLeft -= 1;
                    // Example: with enemiesTotal 10 and enemiesLeft dropping to 3, the wave bar is
                    // set to 1 - 0.3 = 0.7.
                    BattleUi.getInstance().setWaveLevel(
                            1 - GameConfig.enemiesLeft * 1.0f / GameConfig.enemiesTotal);
                }
                sprite.setColor(1f, 1f, 1f, appearAlpha);
                break;
            case 1: // Right to left
                if (sprite.getX() > lane.startX) {
                    sprite.translate(-lane.moveSpeed, 0f);
                } else {
                    state = 8;
                    finished = true;
                    GameConfig.enemiesLeft -= 1;
                    BattleUi.getInstance().setWaveLevel(
                            1 - GameConfig.enemiesLeft * 1.0f / GameConfig.enemiesTotal);
                }
                break;
            case 2: // Left to right
                if (sprite.getX() < lane.startX) {
                    sprite.translate(-lane.moveSpeed, 0f);
                } else {
                    state = 8;
                    finished = true;
                    GameConfig.enemiesLeft -= 1;
                    BattleUi.getInstance().setWaveLevel(
                            1 - GameConfig.enemiesLeft * 1.0f / GameConfig.enemiesTotal);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onHit(float x, float y, int hitZone) {
        if (!dead && hitZone > 0) {
            startRecovery();
            weaponData.playAt(x, y, speedX, speedY, lane.speedFactor);
            // frozen stops Enemy state 3 from counting toward its next shot or its retreat.
            frozen = true;
            int normalDamage = WeaponStats.damage(Inventory.weaponInHand);
            // The multiplier lies in [1.5, 2.0) and the cast truncates, so a base damage of 40
            // gives 60 to 79.
            int critDamage = (int) (WeaponStats.damage(Inventory.weaponInHand) * 1.0f * (1.5 + 0.5 * Math
                    .random()));
            // Positive zones other than 1 and 2 still freeze the boss and play the effect, but
            // they deal no damage.
            if (hitZone == 1) {
                hp -= critDamage;
            } else if (hitZone == 2) {
                hp -= normalDamage;
            }
            // onDestroyed sets dead, so later hits are ignored and this path counts the kill only
            // once.
            if (hp <= 0) {
                onDestroyed();
                return true;
            } else if (sprite.getAnimation().id != 6) {
                state = 6;
                currentAnim.id = 6;
                sprite.setAnimation(currentAnim);
            }
        }
        return false;
    }

    @Override
    public final void onDestroyed() {
        // Example: goldReward 50 adds 100 money with double cash active and 50 otherwise; score
        // gains 100 either way.
        if (AscensionManager.doubleCashActive) {
            GameConfig.money += goldReward * 2;
        } else {
            GameConfig.money += goldReward;
        }
        GameConfig.score += goldReward * 2;
        GameConfig.enemiesLeft -= 1;
        PlayerProfile.killedEnemies += 1;
        BattleUi.getInstance().setWaveLevel(
                1 - GameConfig.enemiesLeft * 1.0f / GameConfig.enemiesTotal);
        dead = true;
        playDeathAnim();
        stopAnimations();
        BulletManager.getInstance().removeById(bulletId);
        SoundEffects.playSound(SoundEffects.enemyDeadSoundId);
    }

    // Fade out after a short hold
    @Override
    protected final void updateFade() {
        fadeFrames += 1;
        // The first 25 calls hold full opacity. After that, alpha falls by 0.05 per call, and
        // finished is set about 19 calls later, once alpha is at 0.05 or below.
        if (fadeFrames > 25) {
            alpha -= 0.05f;
            sprite.setColor(1f, 1f, 1f, alpha);
            if (alpha <= 0.05) {
                finished = true;
            }
        }
    }
}
