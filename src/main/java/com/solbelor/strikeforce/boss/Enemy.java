/*
 * Holds the state every enemy shares and runs its per-update state machine. The constructor builds
 * an updater node whose listener calls updateState only while ticking is true. It then calls the
 * subclass hooks createAnimations, initPosition and initStats in that order, and starts the enemy
 * in state 1 with clip 1. updateState hands states 1, 2 and 4 to the abstract movement and fade
 * steps, and itself handles the arrival wait (5) and the timed volley (3). reset restores counters
 * and flags, leaving ticking off until startTicking is called.
 */
package com.solbelor.strikeforce.boss;

public abstract class Enemy {
    // Source of the per-instance enemy ids
    public static int enemyCount = 0;

    // Frames to wait after the last shot before leaving
    public final int idleLimit = 50;

    // State management
    public boolean activated = false;
    public float difficultyScale = 1.0f;

    // Core state
    public boolean dead;
    public boolean finished;
    public boolean frozen = false;

    // Identification, shots and reward
    public int bulletId = -1;
    public int lastHitId = -2;
    public int shotsFired;
    public int goldReward = 0;

    // Processing control
    public com.solbelor.glengine3d.core.scene.node.Node updater;

    // Animation state
    public com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId currentAnim;
    public com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId queuedAnim;
    public int resumeState;
    public int state;

    // Tracking
    public int hp;
    public int attackCost;
    public int fireInterval;
    public int totalShots;

    // Timing counters
    public int fireTimer;
    public int idleTimer;
    public boolean ticking;

    // Targeting and movement
    public float targetX;
    public float targetY;
    public float detectRange;
    public float scale;
    public float speed;

    // Identification and sprites
    public int enemyId;
    public com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite sprite;
    public boolean visible;
    public FrameAnimation animation;

    // Robots fly in front of the lane enemies; the battle tests flying enemies first.
    public boolean flying;

    public Enemy() {
        updater = new com.solbelor.glengine3d.core.scene.node.Node();
        updater.addUpdateListener(new com.solbelor.glengine3d.core.event.UpdateListener() {
            @Override
            public final void onUpdate() {
                if (ticking) {
                    updateState();
                }
            }
        });

        currentAnim = new com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId(0);
        // These hooks run inside this constructor, before any subclass constructor body or field
        // initializer. A subclass field that is set in a hook and also given an initializer ends
        // up with the initializer's value. difficultyScale is already 1.0 at this point.
        createAnimations();
        initPosition();
        initStats();

        // Replaces the id-0 object the hooks could see, and both clips start as id 1.
        currentAnim = new com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId(1);
        queuedAnim = new com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId(1);
        resumeState = 1;

        state = 1;
    }

    public void reset() {
        fireTimer = 0;
        shotsFired = 0;
        idleTimer = 0;
        frozen = false;
        dead = false;
        finished = false;
        activated = false;
        state = 1;

        currentAnim.id = 1;
        queuedAnim.id = 1;

        state = 1;
        resumeState = 1;

        sprite.setAnimation(currentAnim);

        ticking = false;

        // hp and attackCost are zeroed here and nothing in this method restores them; initStats
        // set them at construction.
        hp = 0;
        attackCost = 0;
        bulletId = -1;
        lastHitId = -2;
    }

    // States: 1 approach, 2 retreat, 3 shooting, 4 fade, 5 waiting for the arrival animation
    protected void updateState() {
        // States set elsewhere, such as 6 and 8, fall to default and do nothing.
        switch (state) {
            case 1:
                updateApproach();
                break;
            case 2:
                updateRetreat();
                break;
            case 3:
                // While frozen, neither the shot timer nor the idle timer advances.
                if (!frozen) {
                    if (shotsFired < totalShots) {
                        fireTimer++;
                        // Example: with fireInterval 75 and totalShots 3, starting from
                        // fireInterval - 2, shots fire on updates 2, 77 and 152 of state 3. The
                        // idle count then reaches 50 on update 201, and the retreat begins.
                        if (fireTimer == fireInterval) {
                            fireAttack();
                            fireTimer = 0;
                            shotsFired++;
                        }
                    }
                    if (shotsFired == totalShots) {
                        idleTimer++;
                        if (idleTimer == idleLimit) {
                            queuedAnim.id = 2;
                            currentAnim.id = 2;
                            sprite.setAnimation(currentAnim);
                            state = 2;
                            resumeState = 2;
                        }
                    }
                }
                break;
            case 4:
                updateFade();
                break;
            case 5:
                if (animation.isFinished()) {
                    state = 3;
                    resumeState = 3;
                    // Starting two short of fireInterval makes the first shot come two updates
                    // after arrival. shotsFired restarts here, but idleTimer does not.
                    fireTimer = fireInterval - 2;
                    shotsFired = 0;
                    activated = true;
                }
                break;
            default:
                break;
        }
    }

    public final void playDeathAnim() {
        currentAnim.id = 7;
        sprite.setAnimation(currentAnim);
    }

    public final void startTicking() {
        ticking = true;
    }

    /**
     * Ends the enemy's own doings: it counts as dead, its state machine no longer runs, and its
     * death clip plays.
     */
    public final void stopActions() {
        dead = true;
        ticking = false;
        playDeathAnim();
    }

    public abstract boolean onTouchHit(float touchX, float touchY);

    public abstract void onKilled();

    public abstract void onDestroyed();

    public abstract void initStats();

    protected abstract void createAnimations();

    protected abstract void initPosition();

    protected abstract void updateApproach();

    protected abstract void updateRetreat();

    protected abstract void updateFade();

    public abstract void fireAttack();
}
