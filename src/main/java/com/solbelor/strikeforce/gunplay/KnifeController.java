package com.solbelor.strikeforce.gunplay;

import android.view.MotionEvent;

import com.solbelor.glengine3d.core.event.touch.TouchListener;
import com.solbelor.glengine3d.core.input.TouchEvent;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.util.WeaponStats;

/**
 * The click-mode weapon: a touch aims at its point and fires while it is held. It has no image of
 * its own, so striking, resting and idling show nothing. Its reload ends in the gun's update,
 * which moves the ammo.
 */
public final class KnifeController {
    public Node rootNode;
    private ReloadTimer reloadTimer;
    private float aimX;
    private float aimY;
    private int touchId = -1;

    public KnifeController(final Node parent, final Updatable reloadListener) {
        rootNode = new Node();
        parent.addChild(rootNode);
        reloadTimer = new ReloadTimer();
        reloadTimer.setListener(reloadListener);
        rootNode.addChild(reloadTimer.node);
        rootNode.setTouchListener(new TouchListener() {
            @Override
            public final boolean onTouch(TouchEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                    // The top bar of the HUD is not a target.
                    if (touchId == -1 && event.getY() <= 428F) {
                        touchId = event.getPointerIdValue();
                        aimX = event.getX();
                        aimY = event.getY();
                        BattleUi.getInstance().setFiring(true);
                    }
                } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP)
                        && event.getPointerIdValue() == touchId) {
                    touchId = -1;
                    BattleUi.getInstance().setFiring(false);
                }
                return false;
            }
        });
        reset();
    }

    public final float getAimX() {
        return aimX;
    }

    public final float getAimY() {
        return aimY;
    }

    /**
     * Aims at the centre of the screen and drops any reload.
     */
    public final void reset() {
        touchId = -1;
        aimX = 427;
        aimY = 240;
        reloadTimer.reset();
    }

    public final void strike() {
    }

    public final void rest() {
    }

    public final void idle() {
    }

    /**
     * Lets go of the held touch.
     */
    public final void pause() {
        touchId = -1;
    }

    public final void resume() {
    }

    public final void enableFire() {
    }

    /**
     * Starts a reload in the weapon's reload time.
     */
    public final void refresh() {
        reloadTimer.setDuration(WeaponStats.reloadTime(Inventory.weaponInHand));
        reloadTimer.start();
    }

    public final boolean isBusy() {
        return reloadTimer.running;
    }

    public final boolean isReady() {
        return reloadTimer.node.isVisible();
    }

    /**
     * Drops the reload and lets the weapon fire again.
     */
    public final void finish() {
        reloadTimer.reset();
        BattleUi.getInstance().unlockReload();
    }
}
