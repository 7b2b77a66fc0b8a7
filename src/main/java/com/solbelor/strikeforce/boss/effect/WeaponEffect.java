package com.solbelor.strikeforce.boss.effect;

import com.solbelor.strikeforce.boss.FrameAnimation;

/**
 * The look of the player's shot striking an enemy: played where the shot hit, it runs through its
 * frames once and hides.
 */
public abstract class WeaponEffect extends FrameAnimation {
	public WeaponEffect(int frameCount) {
		super(frameCount);
		setDuration(frameCount * 2);
	}

	@Override
	public final void rewind() {
		this.finished = false;
		this.playing = false;
		this.frameCounter = 0;
		this.frameState.id = 0;
	}
}
