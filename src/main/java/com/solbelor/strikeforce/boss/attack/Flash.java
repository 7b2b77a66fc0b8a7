package com.solbelor.strikeforce.boss.attack;

import com.solbelor.strikeforce.boss.effect.WeaponEffect;

/**
 * The flash of the player's shot where it strikes an enemy.
 */
public final class Flash extends WeaponEffect {
	public Flash() {
		super(4);
	}

	@Override
	protected final void setupFrames() {
		this.frameSprite = unnamedFrames(4);
	}
}
