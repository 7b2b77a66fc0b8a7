package com.solbelor.strikeforce.boss.effect;

import com.solbelor.strikeforce.boss.FrameAnimation;

/**
 * The look of an enemy's attack (muzzle flash, shell, beam...): played at the weapon's offset from
 * the enemy on each attack, it runs through its frames once and hides.
 */
public abstract class AttackEffect extends FrameAnimation {
	public AttackEffect(int frameCount) {
		super(frameCount);
		setDuration(frameCount * 3);
	}

	@Override
	public final void rewind() {
		this.finished = false;
		this.playing = false;
		this.frameCounter = 0;
		this.frameState.id = 0;
	}
}
