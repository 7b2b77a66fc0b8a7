/*
 * Base for pooled visual attacks: subclasses build the sprite, node and state in init, and callers
 * pick a clip with setAnimation, size it with applyScale and place it with press or drag. Only
 * finish reports to the listener, so the owner can recycle the object.
 */
package com.solbelor.strikeforce.attack;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;

public abstract class Attack {

	public AnimatedSprite	sprite;
	public Node				node;
	public AnimationId	state;
	public float			scaleFactor;
	protected boolean		started;
	protected Listener		listener;
	public float			baseScale;

	public abstract void drag(float dX, float dY);

	public final void start() {
		if (!this.started) {
			this.started = true;
			this.state.id = 0;
			this.state.loopCount = 1;
			this.sprite.setAnimation(this.state);
			this.node.setVisible(true);
			this.sprite.setVisible(true);
		}
	}

	public final void setListener(Listener listener) {
		this.listener = listener;
	}

	public void applyScale(float scale) {
		// refresh must run first because it sets scaleFactor from the current clip id; for
		// example, a GroundStrike on id 0 gets 0.2 × 1.5 = 0.3.
		refresh();
		this.sprite.setScale(this.scaleFactor * scale);
	}

	public abstract void refresh();

	public void setAnimation(AnimationId anim) {
		this.sprite.setAnimation(anim);
		this.state = anim;
	}

	public void setActive(boolean active) {
		this.sprite.setVisible(active);
	}

	public final void stop() {
		this.started = false;
		this.node.setVisible(false);
		this.sprite.setVisible(false);
	}

	public final void finish() {
		this.started = false;
		this.node.setVisible(false);
		this.sprite.setVisible(false);
		if (this.listener != null) {
			this.listener.onComplete();
		}
	}

	public abstract void press(float x, float y);

	public abstract void init();

	public Attack() {
		this.scaleFactor = 1.0f;
		this.baseScale = 1.0f;
		// Runs during construction, before subclass constructor bodies, so subclass fields
		// assigned there still hold defaults inside init.
		init();
	}
}
