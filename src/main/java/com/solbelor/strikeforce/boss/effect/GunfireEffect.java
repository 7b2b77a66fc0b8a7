package com.solbelor.strikeforce.boss.effect;

/**
 * The spark of the player's gunfire on the gunners drawn on the lane (enemies 62 and 71).
 */
public final class GunfireEffect extends WeaponEffect {
	public GunfireEffect() {
		super(4);
	}

	@Override
	protected final void setupFrames() {
		this.frameSprite = unnamedFrames(4);
	}
}
