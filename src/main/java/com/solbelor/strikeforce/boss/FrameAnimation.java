package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.graphics.event.UpdateListener;
import com.solbelor.glengine3d.graphics.scene.node.Node;
import com.solbelor.glengine3d.graphics.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.graphics.scene.node.sprite.animation.AnimationState;

public abstract class FrameAnimation {
	protected abstract void setupFrames();

	public abstract void tick();

	public AnimatedSprite frameSprite;
	public Node timer;
	protected int frameCounter;
	protected int framesPerStep;
	protected boolean playing = false;
	protected boolean finished;
	protected int frameCount;
	protected AnimationState frameState;

	public final boolean isFinished() {
		return this.finished;
	}

	public FrameAnimation(final int frameCount) {
		this.timer = new Node();
		this.setupFrames();
		this.frameCount = frameCount;
		this.frameState = new AnimationState(0);
		this.timer.setOnUpdateListener(new UpdateListener() {
			@Override
			public final void onUpdate() {
				FrameAnimation.this.advanceFrame();
			}
		});
		this.timer.setVisible(false);
	}

	public final void setDuration(final int duration) {
		this.framesPerStep = duration / this.frameCount;
	}

	public final void playAt(final float centerX, final float centerY,
			final float relativeX, final float relativeY, final float scale) {
		if (!this.playing) {
			this.playing = true;
			this.frameCounter = 0;
			this.frameState.index = 0;
			this.frameSprite.setAnimationState(this.frameState);
			this.frameSprite.setScale(scale);
			this.frameSprite.setPosition(relativeX * scale + centerX, centerY
					- relativeY * scale);
			this.timer.setVisible(true);
			this.frameSprite.setVisible(true);
		}
	}

	protected final void advanceFrame() {
		if (this.playing) {
			this.frameCounter++;
			if (this.frameCounter == this.framesPerStep) {
				this.frameCounter = 0;
				this.frameState.index++;
				if (this.frameState.index == this.frameCount) {
					this.finished = true;
					this.frameSprite.setVisible(false);
					this.timer.setVisible(false);
				} else {
					this.frameSprite.setAnimationState(this.frameState);
				}
			}
		}
	}

}
