package com.solbelor.glengine3d.core.scene.node.sprite;

import com.solbelor.glengine3d.EngineConfig;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;

/**
 * A sprite that plays one of its frame animations, starting with the first.
 */
public class AnimatedSprite extends Sprite {
	private static final float TICK = 1f / EngineConfig.DESIGN_FPS;

	private final FrameAnimation[] animations;
	private FrameAnimation current;
	private AnimationId playing;
	private int frame;
	private int passes;
	private float frameTime;
	private float speed = 1;
	private boolean finished;

	public AnimatedSprite(FrameAnimation[] animations) {
		this.animations = animations;
		select(animations[0], animations[0].getId());
	}

	/**
	 * Plays the animation whose id is id.id, or else the one at that index, from its first frame;
	 * the animation already playing goes on unless it has finished.
	 */
	public final void setAnimation(AnimationId id) {
		FrameAnimation next = null;
		for (FrameAnimation animation : animations) {
			if (animation.getId().id == id.id) {
				next = animation;
				break;
			}
		}
		if (next == null && id.id >= 0 && id.id < animations.length) {
			next = animations[id.id];
		}
		if (next != null && (next != current || finished)) {
			select(next, id);
		}
		playing = id;
	}

	public final AnimationId getAnimation() {
		return playing;
	}

	public final boolean isFinished() {
		return finished;
	}

	/**
	 * Multiplies the frame rate.
	 */
	public final void setSpeed(float speed) {
		this.speed = speed;
	}

	/**
	 * Moves the animation on by the given seconds; the frame loop calls it every tick.
	 */
	public void advance(float intervalSecs) {
		if (finished) {
			return;
		}
		frameTime += intervalSecs * speed;
		while (!finished && frameTime >= current.getDuration(frame) * TICK) {
			frameTime -= current.getDuration(frame) * TICK;
			if (++frame < current.getFrameCount()) {
				setTexture(current.getFrame(frame));
				continue;
			}
			passes++;
			FrameAnimation ended = current;
			if (playing.loopCount > 0 && passes >= playing.loopCount) {
				frame = current.getFrameCount() - 1;
				finished = true;
			} else {
				frame = 0;
			}
			setTexture(current.getFrame(frame));
			ended.onPassEnd();
		}
	}

	@Override
	public void runUpdate() {
		if (isVisible()) {
			advance(TICK);
		}
		super.runUpdate();
	}

	private void select(FrameAnimation animation, AnimationId id) {
		current = animation;
		playing = id;
		frame = 0;
		passes = 0;
		frameTime = 0;
		finished = false;
		if (animation.getFrameCount() > 0) {
			setTexture(animation.getFrame(0));
		}
	}
}
