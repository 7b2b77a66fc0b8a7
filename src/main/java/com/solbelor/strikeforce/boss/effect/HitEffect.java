package com.solbelor.strikeforce.boss.effect;

/**
 * The attack effect of the gunners drawn on the lane (enemies 62 and 71).
 */
public final class HitEffect extends AttackEffect {
	public HitEffect() {
		super(4);
	}

	@Override
	protected final void setupFrames() {
		this.frameSprite = unnamedFrames(4);
	}
}
