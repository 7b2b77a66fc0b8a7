/*
 * Drives the on-screen gun: a root node holding the gun sprite, a muzzle-flash animation, the
 * reload timer's node and an invisible aim node whose update and touch listeners move the whole
 * group. A press in the allowed area starts a drag. Each update eases an internal target 70% of
 * the way toward the latest finger position, scales that step by computeAimScale, adds it to the
 * current aim point and clamps the result to 0..854 by 0..480. fireShot, idle and dim switch the
 * flash and gun look. refreshAmmo starts the reload timer, and update(), registered as that
 * timer's listener, refills the magazine in the shared Inventory.weaponInHand.
 */
package com.solbelor.strikeforce.gunplay;

import android.view.MotionEvent;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.event.touch.TouchListener;
import com.solbelor.glengine3d.core.input.TouchEvent;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.util.WeaponStats;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class GunController implements Updatable {
    /**
     * Vertical shift of the flash from the gun's anchor point, applied in setOffset.
     */
    private static final float FLASH_OFFSET_Y = -50F;

    /**
     * Four animation ids, one per flash frame; fireShot cycles through them using frameIndex.
     */
    private AnimationId[] flashFrames;
    /**
     * Offset of the gun's anchor from the sprite position, set from the weapon image; aim
     * positions add it and node positions subtract it.
     */
    private int offsetX;
    private int offsetY;
    /**
     * True while a tracked finger is down; a second press cannot take over aiming until that
     * pointer lifts or recenter or cancelFire clears it.
     */
    private boolean fireHeld;
    /**
     * Next flash frame to show, kept within 0..3.
     */
    private int frameIndex;
    public Node rootNode;
    private Node aimNode;
    private Sprite gunSprite;
    private AnimatedSprite flashAnim;
    private ReloadTimer reloadTimer;
    /**
     * Pointer id of the finger that started the drag; only its moves and its release are honoured.
     */
    private float touchId;
    /**
     * targetPos is the eased aim point, touchPos the latest tracked finger position, and basePos
     * the target as it stood at the start of the current update.
     */
    Vector2 targetPos;
    Vector2 touchPos;
    Vector2 basePos;
    /**
     * Per-update aim step (target minus base) and the multiplier computeAimScale derives from it.
     */
    private float aimDx;
    private float aimDy;
    private float aimScale;

    public GunController(final TextureRegion gunTexture, final Node parent) {
        frameIndex = 0;
        flashFrames = (new AnimationId[]{
                new AnimationId(0), new AnimationId(1), new AnimationId(2), new AnimationId(3)
        });
        targetPos = new Vector2();
        touchPos = new Vector2();
        basePos = new Vector2();
        rootNode = new Node();
        parent.addChild(rootNode);
        aimNode = new Node();
        gunSprite = new Sprite(gunTexture);
        FrameAnimation frame0 = new FrameAnimation(TextureLibrary.getSprites(new String[]{""}), flashFrames[0]);
        FrameAnimation frame1 = new FrameAnimation(TextureLibrary.getSprites(new String[]{""}), flashFrames[1]);
        FrameAnimation frame2 = new FrameAnimation(TextureLibrary.getSprites(new String[]{""}), flashFrames[2]);
        FrameAnimation frame3 = new FrameAnimation(TextureLibrary.getSprites(new String[]{""}), flashFrames[3]);
        flashAnim = new AnimatedSprite(new FrameAnimation[]{
                frame0, frame1, frame2, frame3
        });
        rootNode.addChild(aimNode);
        rootNode.addChild(flashAnim);
        rootNode.addChild(gunSprite);
        // The gun starts at scale 1.63 and alpha 0.75; fireShot raises these to 1.75 and full
        // alpha, and idle and dim bring the scale back to 1.63.
        flashAnim.setScale(2.3F);
        flashAnim.setAnimation(flashFrames[0]);
        flashAnim.setVisible(false);
        gunSprite.setScale(1.63F);
        gunSprite.setColor(1.0F, 1.0F, 1.0F, 0.75F);
        reloadTimer = new ReloadTimer();
        // Uses the weapon in hand at construction; refreshAmmo re-reads the duration before each
        // reload, so a later weapon change is picked up.
        reloadTimer.setDuration(WeaponStats.reloadTime(Inventory.weaponInHand));
        // Registers this controller, an Updatable, with the timer; update() below holds the
        // magazine refill.
        reloadTimer.setListener(this);
        rootNode.addChild(reloadTimer.node);
        // Listeners are attached last, after aimNode and the three vectors exist, because both
        // listeners read them.
        registerInputListeners();
    }


    /**
     * Stores the anchor offset and places the flash 50 units below the anchor and the reload bar
     * at it, using the gun sprite's position as it is at this moment.
     */
    public final void setOffset(final int x, final int y) {
        offsetX = x;
        offsetY = y;
        flashAnim.setPosition(getGunX(), getGunY() + FLASH_OFFSET_Y);
        reloadTimer.barNode.setPosition(getGunX(), getGunY());
    }

    public final float getGunX() {
        return gunSprite.getX() + offsetX;
    }

    public final float getGunY() {
        return gunSprite.getY() + offsetY;
    }

    /**
     * The aim point, in the weapon scene's frame (the screen's): the gun's node is placed at it
     * less the offset (setPosition places a node's bottom-left corner).
     */
    public final float getAimX() {
        // Derived from rootNode's own position: shifted back by half its width, then by the anchor
        // offset. The update listener adds the aim step to this and writes the result back minus
        // the offset.
        return rootNode.getX() - rootNode.getWidth() / 2 + offsetX;
    }

    public final float getAimY() {
        return rootNode.getY() - rootNode.getHeight() / 2 + offsetY;
    }

    public final void fireShot() {
        // Shows the current frame, then advances: four shots show frames 0, 1, 2 and 3, and the
        // fifth shows 0 again.
        flashAnim.setAnimation(flashFrames[frameIndex]);
        if (frameIndex == 3)
            frameIndex = 0;
        else
            ++frameIndex;
        // Flash visible, gun at full alpha and enlarged to 1.75 until idle or dim restores 1.63.
        flashAnim.setVisible(true);
        gunSprite.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        gunSprite.setScale(1.75F);
    }

    /**
     * Ends the shot look but keeps full alpha, whereas dim also drops alpha to 0.8.
     */
    public final void idle() {
        flashAnim.setVisible(false);
        gunSprite.setScale(1.63F);
    }

    public final void dim() {
        flashAnim.setVisible(false);
        gunSprite.setScale(1.63F);
        gunSprite.setColor(1.0F, 1.0F, 1.0F, 0.8F);
    }

    /**
     * Drops any held touch and puts both the aim target and the node at (427, 240) less the
     * offset, the midpoint of the 854 by 480 clamp range. It then resets the reload timer and dims
     * the gun.
     */
    public final void recenter() {
        fireHeld = false;
        // Target and touch become the same point, so the next update adds no step beyond the
        // placement made by the next line.
        setAimTarget(427 - offsetX, 240 - offsetY);
        rootNode.setPosition(427 - offsetX, 240 - offsetY);
        reloadTimer.reset();
        flashAnim.setVisible(false);
        dim();
    }

    /**
     * Both listeners share targetPos, touchPos and basePos: the touch listener writes touchPos,
     * and the update listener eases targetPos toward it and moves rootNode.
     */
    public final void registerInputListeners() {
        aimNode.addUpdateListener(new UpdateListener() {
            @Override
            public final void onUpdate() {
                float glX;
                float glY;
                // basePos snapshots the target before it moves, so base-to-target is exactly this
                // update's step.
                GunController.this.basePos.copyFrom(GunController.this.targetPos);
                Vector2 base = GunController.this.basePos;
                Vector2 touch = GunController.this.touchPos;
                Vector2 target = GunController.this.targetPos;
                float dx = base.x - touch.x;
                float dy = base.y - touch.y;
                // Move the aim point towards the touch point, snapping when close enough
                if ((float) Math.sqrt(dx * dx + dy * dy) <= 1.0F)
                    target.copyFrom(touch);
                else {
                    // Eases 70% of the remaining gap: base 100 and touch 200 give target 170 and a
                    // step of 70; the next update goes from 170 to 191.
                    target.x = base.x + (touch.x - base.x) * 0.7F;
                    target.y = (touch.y - base.y) * 0.7F + base.y;
                }
                // The step moves the gun, not the target itself, so aiming is relative to where
                // the gun already is.
                GunController.this.aimDx = GunController.this.targetPos.x - GunController.this.basePos.x;
                GunController.this.aimDy = GunController.this.targetPos.y - GunController.this.basePos.y;
                GunController.this.computeAimScale();
                // The current aim point is recovered from rootNode's position, and the scaled step
                // is added to it.
                float gunX = GunController.this.getAimX();
                float gunY = GunController.this.getAimY();
                float aimX = GunController.this.aimDx * GunController.this.aimScale + gunX;
                float aimY = GunController.this.aimDy * GunController.this.aimScale + gunY;
                // Clamps the aim point to 0..854 horizontally and 0..480 vertically, each axis on
                // its own.
                if (aimX < 0.0F) {
                    glX = 0.0F;
                } else if (aimX > 854.0F) {
                    glX = 854.0F;
                } else {
                    glX = aimX;
                }
                if (aimY < 0.0F) {
                    glY = 0.0F;
                } else if (aimY > 480.0F) {
                    glY = 480.0F;
                } else {
                    glY = aimY;
                }
                // Stores the clamped point back as a node position by removing the offset again.
                GunController.this.rootNode.setPosition(glX - GunController.this.offsetX, glY - GunController.this.offsetY);
            }
        });
        aimNode.setTouchListener(new TouchListener() {
            @Override
            public final boolean onTouch(TouchEvent event) {
                // A new press takes control only if no press is held and it lands at x ≤ 557 and y
                // ≤ 428. setAimTarget then aligns target and touch, so the press gives a zero step
                // and the gun does not jump to the finger.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                    float touchX = event.getX();
                    float touchY = event.getY();
                    if (!GunController.this.fireHeld && !(touchY > 428F) && !(touchX > 557F)) {
                        GunController.this.fireHeld = true;
                        GunController.this.setAimTarget(touchX, touchY);
                        GunController.this.touchId = event.getPointerIdValue();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (GunController.this.fireHeld) {
                        // Scans every pointer in a move event and updates touchPos only for the
                        // tracked id, so other fingers don't steer.
                        for (int i = 0; i < event.getPointerCount(); ++i) {
                            if (event.getPointerId(i) == GunController.this.touchId)
                                GunController.this.touchPos.set(event.getX(i), event.getY(i));
                        }
                    }
                } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) &&
                        event.getPointerIdValue() == GunController.this.touchId) {
                    // Only the tracked pointer's release ends the hold. touchPos keeps its last
                    // value and the update listener does not check fireHeld, so easing continues
                    // until the target catches up.
                    GunController.this.fireHeld = false;
                }
                return false;
            }
        });
    }

    // Scales the aim movement by drag distance, direction and the configured sensitivity
    public final void computeAimScale() {
        float aimDistance = (float) Math.sqrt(aimDx * aimDx + aimDy * aimDy);
        aimScale = 1.0F;
        // Example in this band: sensitivity 5.0, step length 7, aimDx ≥ 0 and aimDy < 0. The base
        // is about 4.3, the x term adds 0.2 + 0.14 to give 4.64, and the y term subtracts 0.1 +
        // 0.07 to give 4.47. Steps shorter than 1 keep the base 1.0.
        if (GameConfig.aimSensitivity < 5.5F) {
            if (aimDistance < 1.0F) {
                aimScale = 1.0F;
            } else if (aimDistance < 2.0F) {
                aimScale = -2.3000002F + GameConfig.aimSensitivity;
            } else if (aimDistance < 5.0F) {
                aimScale = -1.3000002F + GameConfig.aimSensitivity;
            } else if (aimDistance < 10.0F) {
                aimScale = -0.7000003F + GameConfig.aimSensitivity;
            } else {
                aimScale = -0.3000002F + GameConfig.aimSensitivity;
            }
            if (aimDx >= 0.0F)
                aimScale = aimScale + 0.2F + (GameConfig.aimSensitivity - 4.3F) / 5.0F;
            else
                aimScale = aimScale - 0.2F - (GameConfig.aimSensitivity - 4.3F) / 5.0F;
            if (aimDy >= 0.0F)
                aimScale = aimScale + 0.1F + (GameConfig.aimSensitivity - 4.3F) / 10.0F;
            else
                aimScale = aimScale - 0.1F - (GameConfig.aimSensitivity - 4.3F) / 10.0F;
        } else if (GameConfig.aimSensitivity < 7.8) {
            // Steps shorter than 1.1 keep the 1.0 base set at the top.
            if (!(aimDistance < 1.1F)) {
                if (aimDistance < 1.5) {
                    aimScale = -3.3000002F + GameConfig.aimSensitivity - 1.0F;
                } else if (aimDistance < 2.5) {
                    aimScale = -2.3000002F + GameConfig.aimSensitivity - 1.0F;
                } else if (aimDistance < 5.0F) {
                    aimScale = -1.3000002F + GameConfig.aimSensitivity - 1.0F;
                } else if (aimDistance < 10.0F) {
                    aimScale = -0.7000003F + GameConfig.aimSensitivity - 1.0F;
                } else {
                    aimScale = -0.3000002F + GameConfig.aimSensitivity - 1.0F;
                }
            }
            // In the two upper bands only non-negative components add a term; a negative aimDx or
            // aimDy leaves the scale as the length band set it.
            if (aimDx >= 0.0F) {
                aimScale = aimScale + 0.2F + (GameConfig.aimSensitivity - 4.3F) / 8.0F;
            }
            if (aimDy >= 0.0F)
                aimScale = aimScale + 0.1F + (GameConfig.aimSensitivity - 4.3F) / 16.0F;
        } else {
            if (!(aimDistance < 1.1F)) {
                if (aimDistance < 1.5) {
                    aimScale = -3.3000002F + GameConfig.aimSensitivity - 3.0F;
                } else if (aimDistance < 2.5) {
                    aimScale = -2.3000002F + GameConfig.aimSensitivity - 3.0F;
                } else if (aimDistance < 5.0F) {
                    // In this band, lengths from 2.5 up to 5 use a fixed base of 2.0 instead of
                    // one tied to sensitivity.
                    aimScale = 2.0F;
                } else if (aimDistance < 10.0F) {
                    aimScale = -0.7000003F + GameConfig.aimSensitivity - 3.0F;
                } else {
                    aimScale = -0.3000002F + GameConfig.aimSensitivity - 3.0F;
                }
            }
            if (aimDx >= 0.0F)
                aimScale = aimScale + 0.2F + (GameConfig.aimSensitivity - 4.3F) / 10.0F;
            if (aimDy >= 0.0F)
                aimScale = aimScale + 0.1F + (GameConfig.aimSensitivity - 4.3F) / 20.0F;
        }
    }

    /**
     * Places the node and target like recenter but leaves the held touch, the reload timer and the
     * gun look untouched.
     */
    public final void syncCamera() {
        rootNode.setPosition(427 - offsetX, 240 - offsetY);
        setAimTarget(427 - offsetX, 240 - offsetY);
    }

    /**
     * Releases the hold and dims the gun without resetting the reload timer.
     */
    public final void cancelFire() {
        fireHeld = false;
        dim();
    }

    public final void showGun() {
        gunSprite.setVisible(true);
    }

    /**
     * The texture is set before the size is read. The anchor comes from the image offset scaled by
     * 1.63, the sprite's scale: image offsetX 100 on a sprite 60 wide gives 163 - 30 = 133. For y
     * the scaled offset is subtracted from half the height, and the int casts truncate toward
     * zero.
     */
    public final void setWeapon(final WeaponData weapon) {
        gunSprite.setTexture(weapon.gunImage.texture);
        int x = (int) (weapon.gunImage.offsetX * 1.63 - gunSprite.getWidth() / 2.0F);
        int y = (int) (gunSprite.getHeight() / 2.0F - weapon.gunImage.offsetY * 1.63);
        setOffset(x, y);
    }

    /**
     * Same computation with the scope image; a weapon without one leaves the gun image and offset
     * unchanged.
     */
    public final void setPreviewWeapon(final WeaponData weapon) {
        if (weapon.scopeImage != null) {
            gunSprite.setTexture(weapon.scopeImage.texture);
            int x = (int) (weapon.scopeImage.offsetX * 1.63 - gunSprite.getWidth() / 2.0F);
            int y = (int) (gunSprite.getHeight() / 2.0F - weapon.scopeImage.offsetY * 1.63);
            setOffset(x, y);
        }
    }

    /**
     * Reports the reload node's visibility, not reloadTimer.running, which isReloading reads.
     */
    public final boolean isReady() {
        return reloadTimer.node.isVisible();
    }

    // Moves reserve ammo into the magazine once the reload has finished
    @Override
    public final void update() {
        if (GameConfig.shellMode) {
            // Fills to the magazine size when reserve plus loaded suffices. For example, size 30
            // with 10 loaded and 50 in reserve leaves 30 loaded and 30 in reserve. With only 5 in
            // reserve the result is 15 loaded and 0 in reserve. Shell mode does the same with the
            // shell fields.
            if (Inventory.weaponInHand.reserveShells + Inventory.weaponInHand.shellMagazine >= Inventory.weaponInHand.shellMagazineSize) {
                Inventory.weaponInHand.reserveShells -= Inventory.weaponInHand.shellMagazineSize - Inventory.weaponInHand.shellMagazine;
                Inventory.weaponInHand.shellMagazine = Inventory.weaponInHand.shellMagazineSize;
            } else {
                Inventory.weaponInHand.shellMagazine += Inventory.weaponInHand.reserveShells;
                Inventory.weaponInHand.reserveShells = 0;
            }
            BattleUi.getInstance().updateAmmoLabel();
        } else {
            if (Inventory.weaponInHand.reserveAmmo + Inventory.weaponInHand.bulletsInClip >= Inventory.weaponInHand.clipSize) {
                Inventory.weaponInHand.reserveAmmo -= Inventory.weaponInHand.clipSize - Inventory.weaponInHand.bulletsInClip;
                Inventory.weaponInHand.bulletsInClip = Inventory.weaponInHand.clipSize;
            } else {
                Inventory.weaponInHand.bulletsInClip += Inventory.weaponInHand.reserveAmmo;
                Inventory.weaponInHand.reserveAmmo = 0;
            }
            BattleUi.getInstance().updateAmmoLabel();
        }
        // In both modes the gun is shown again and the reload control unlocked afterwards.
        showGun();
        BattleUi.getInstance().unlockReload();
    }

    /**
     * Shell reloads use a fixed duration of 60; otherwise the reload time is re-read from the
     * weapon in hand. The gun and flash are hidden only when start() reports true.
     */
    public final void refreshAmmo() {
        if (GameConfig.shellMode)
            reloadTimer.setDuration(60);
        else
            reloadTimer.setDuration(WeaponStats.reloadTime(Inventory.weaponInHand));
        if (reloadTimer.start()) {
            gunSprite.setVisible(false);
            flashAnim.setVisible(false);
        }
    }

    public final boolean isReloading() {
        return reloadTimer.running;
    }

    /**
     * Resets the timer and restores the gun and reload control without moving any ammo, unlike
     * update().
     */
    public final void endShot() {
        reloadTimer.reset();
        showGun();
        BattleUi.getInstance().unlockReload();
    }

    /**
     * Target and touch are set together, so the next update computes a zero step until the finger
     * moves.
     */
    public final void setAimTarget(float x, float y) {
        targetPos.set(x, y);
        touchPos.set(x, y);
    }
}
