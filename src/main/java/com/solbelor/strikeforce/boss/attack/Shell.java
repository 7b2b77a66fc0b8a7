package com.solbelor.strikeforce.boss.attack;

import com.solbelor.strikeforce.boss.effect.AttackEffect;

/**
 * A shell fired at the player: the attack effect of enemies 11 and 12.
 */
public final class Shell extends AttackEffect {
	public Shell() {
		super(4);
	}

	@Override
	protected final void setupFrames() {
		this.frameSprite = unnamedFrames(4);
	}
}
