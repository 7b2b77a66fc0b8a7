package com.solbelor.strikeforce.boss.weapon;

import com.solbelor.strikeforce.boss.effect.AttackEffect;

/**
 * A rocket (lance) fired at the player: the attack effect of enemy 51.
 */
public final class Lance extends AttackEffect {
	public Lance() {
		super(4);
	}

	@Override
	protected final void setupFrames() {
		this.frameSprite = unnamedFrames(4);
	}
}
