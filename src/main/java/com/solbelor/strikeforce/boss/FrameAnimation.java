/*
 * Tick-driven sprite effect. A hidden timer node's update listener calls advanceFrame, and playAt
 * starts frame 0 at a scaled offset and shows both nodes. advanceFrame steps the frame id every
 * framesPerStep ticks until it reaches frameCount, then sets finished and hides them.
 */
package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.strikeforce.texture.TextureLibrary;

public abstract class FrameAnimation {
	protected abstract void setupFrames();

	public abstract void rewind();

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
		// setupFrames runs before frameCount is stored and must assign frameSprite, for example
		// with unnamedFrames.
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
		// Integer division: 90 ticks over 6 frames gives 15 each. The duration should be at least
		// frameCount, because a step count of 0 is never matched by the incremented counter.
		this.framesPerStep = duration / this.frameCount;
	}

	public final void playAt(final float centerX, final float centerY,
			final float relativeX, final float relativeY, final float scale) {
		// A call while playing does nothing. The offset is scaled and y is subtracted: offsets
		// (78, 73) at scale 0.5 place the sprite 39 right of and 36.5 below the given point.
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

	/**
	 * Frames with ids 0..frameCount-1, each showing the sheet's unnamed region (the code names
	 * no art for the enemies' effects); hidden until played.
	 */
	protected static AnimatedSprite unnamedFrames(int frameCount) {
		com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation[] frames =
				new com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation[frameCount];
		for (int i = 0; i < frameCount; i++) {
			frames[i] = new com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation(
					TextureLibrary.getSprites(""), new AnimationId(i));
		}
		AnimatedSprite sprite = new AnimatedSprite(frames);
		sprite.setVisible(false);
		return sprite;
	}

	protected final void advanceFrame() {
		if (this.playing) {
			this.frameCounter++;
			if (this.frameCounter == this.framesPerStep) {
				this.frameCounter = 0;
				this.frameState.id++;
				// With 6 frames of 15 ticks, the last frame ends at tick 90. Nothing in this class
				// clears finished afterwards.
				if (this.frameState.id == this.frameCount) {
					this.finished = true;
					this.playing = false;
					this.frameSprite.setVisible(false);
					this.timer.setVisible(false);
				} else {
					this.frameSprite.setAnimation(this.frameState);
				}
			}
		}
	}

}
