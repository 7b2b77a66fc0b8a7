package com.solbelor.glengine3d.core.scene.node.sprite.animation;

import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationListener;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;

/**
 * A sequence of frames under an id. Each frame lasts its duration in ticks, one tick without
 * durations; the listener hears the end of every pass.
 */
public class FrameAnimation {
	private final TextureRegion[] frames;
	private final AnimationId id;
	private final int[] durations;
	private AnimationListener listener;

	public FrameAnimation(TextureRegion[] frames, AnimationId id) {
		this(frames, id, null);
	}

	public FrameAnimation(TextureRegion[] frames, AnimationId id, int[] durations) {
		this.frames = frames;
		this.id = id;
		this.durations = durations;
	}

	public final void setListener(AnimationListener listener) {
		this.listener = listener;
	}

	public final AnimationId getId() {
		return id;
	}

	public final int getFrameCount() {
		return frames.length;
	}

	public final TextureRegion getFrame(int index) {
		return frames[index];
	}

	public final int getDuration(int index) {
		return durations == null ? 1 : Math.max(1, durations[index]);
	}

	public final void onPassEnd() {
		if (listener != null) {
			listener.onFinish();
		}
	}
}
