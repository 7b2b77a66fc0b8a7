package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;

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
	protected AnimationId frameState;

	public final boolean isFinished() {
		return this.finished;
	}

	public FrameAnimation(final int frameCount) {
		this.timer = new Node();
		this.setupFrames();
		this.frameCount = frameCount;
		this.frameState = new AnimationId(0);
		this.timer.addUpdateListener(new UpdateListener() {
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
			this.frameState.id = 0;
			this.frameSprite.setAnimation(this.frameState);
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
				this.frameState.id++;
				if (this.frameState.id == this.frameCount) {
					this.finished = true;
					this.frameSprite.setVisible(false);
					this.timer.setVisible(false);
				} else {
					this.frameSprite.setAnimation(this.frameState);
				}
			}
		}
	}

}
