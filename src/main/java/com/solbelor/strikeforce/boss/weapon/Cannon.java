package com.solbelor.strikeforce.boss.weapon;

import com.solbelor.strikeforce.boss.effect.AttackEffect;

/**
 * A cannon shot at the player: the attack effect of enemy 41.
 */
public final class Cannon extends AttackEffect {
	public Cannon() {
		super(4);
	}

	@Override
	protected final void setupFrames() {
		this.frameSprite = unnamedFrames(4);
	}
}
