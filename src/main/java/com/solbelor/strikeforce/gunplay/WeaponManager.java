/*
 * Builds the weapon scene with a gun controller and a knife controller under one node. It routes
 * fire, cease-fire, reload, finish and state queries to one of them according to
 * GameConfig.knifeMode, read at each call. Creating a manager also starts a shake detector, which
 * replaces any earlier detector's sensor listener.
 */
package com.solbelor.strikeforce.gunplay;

import android.content.Context;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.hud.overlay.Crosshair;

public final class WeaponManager {
    private Crosshair crosshair;
    public Node scene;
    public GunController gunController;
    public KnifeController knifeController;
    private ShakeDetector shakeDetector;

    /**
     * The gun controller is built first because the knife controller takes it; updateMode runs
     * last so the matching root node is visible from the start.
     */
    public WeaponManager(final TextureRegion gunTexture, final Context context) {
        scene = new Node();
        gunController = new GunController(gunTexture, scene);
        knifeController = new KnifeController(scene, gunController);
        shakeDetector = new ShakeDetector();
        shakeDetector.start(this, context);
        if (GameConfig.debug) {
            crosshair = new Crosshair();
            scene.addChild(crosshair.node);
        }
        updateMode();
    }

    /**
     * Visibility changes only here, so call it after flipping knifeMode; the dispatching methods
     * follow the flag immediately either way.
     */
    public final void updateMode() {
        if (GameConfig.knifeMode) {
            gunController.rootNode.setVisible(false);
            knifeController.rootNode.setVisible(true);
        } else {
            gunController.rootNode.setVisible(true);
            knifeController.rootNode.setVisible(false);
        }
    }

    public final void fire() {
        if (GameConfig.knifeMode)
            knifeController.strike();
        else
            gunController.fireShot();
    }

    public final void ceaseFire() {
        if (GameConfig.knifeMode)
            knifeController.rest();
        else
            gunController.idle();
    }

    public final void reload() {
        if (GameConfig.knifeMode)
            knifeController.refresh();
        else
            gunController.refreshAmmo();
    }

    public final boolean isReloading() {
        return GameConfig.knifeMode ? knifeController.isBusy() : gunController
                .isReloading();
    }

    public final void finishAction() {
        if (GameConfig.knifeMode)
            knifeController.finish();
        else
            gunController.endShot();
    }

    public final boolean isActive() {
        return GameConfig.knifeMode ? knifeController.isReady() : gunController
                .isReady();
    }

    /**
     * Always goes to the gun controller, whatever the mode.
     */
    public final void equipWeapon(final WeaponData weapon) {
        gunController.setWeapon(weapon);
    }
}
