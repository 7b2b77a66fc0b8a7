package com.solbelor.strikeforce.boss.attack;

import com.solbelor.strikeforce.boss.effect.AttackEffect;

/**
 * A beam fired at the player: the attack effect of enemies 21, 22, 31, 32 and 61.
 */
public final class Beam extends AttackEffect {
	public Beam() {
		super(4);
	}

	@Override
	protected final void setupFrames() {
		this.frameSprite = unnamedFrames(4);
	}
}
