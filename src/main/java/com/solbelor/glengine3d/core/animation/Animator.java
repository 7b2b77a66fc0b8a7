package com.solbelor.glengine3d.core.animation;

import com.solbelor.glengine3d.core.scene.node.Node;

import java.util.ArrayList;

/**
 * Tweens that move, colour or scale a node through keyframes, each segment lasting its duration
 * in ticks. A new tween of a kind replaces the one running on the node; at the end the node's
 * animation listener is called.
 */
public final class Animator {
	private static final int MOVE = 0, COLOR = 1, SCALE = 2;

	private static Animator instance;

	private final ArrayList<Tween> tweens = new ArrayList<Tween>();

	private static final class Tween {
		Node node;
		int kind;
		int[] durations;
		float[][] keys;
		int segment;
		int tick;
	}

	public static Animator getInstance() {
		if (instance == null) {
			instance = new Animator();
		}
		return instance;
	}

	/**
	 * points holds the node's centre x0, y0, x1, y1, ...: one more point than durations.
	 */
	public void animateMove(Node node, int[] durations, float[] points) {
		float[][] keys = new float[points.length / 2][];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = new float[] { points[2 * i], points[2 * i + 1] };
		}
		start(node, MOVE, durations, keys);
	}

	/**
	 * colors holds one r, g, b, a key more than durations.
	 */
	public void animateColor(Node node, int[] durations, float[][] colors) {
		start(node, COLOR, durations, colors);
	}

	public void animateScale(Node node, int[] durations, float[] scales) {
		float[][] keys = new float[scales.length][];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = new float[] { scales[i] };
		}
		start(node, SCALE, durations, keys);
	}

	public void stop(Node node) {
		for (int i = tweens.size() - 1; i >= 0; i--) {
			if (tweens.get(i).node == node) {
				tweens.remove(i);
			}
		}
	}

	/**
	 * Drops every tween, as when the scenes are reset.
	 */
	public void reset() {
		tweens.clear();
	}

	/**
	 * Advances every tween by one tick; the frame loop calls it before the updates.
	 */
	public void onFrame() {
		for (Tween tween : new ArrayList<Tween>(tweens)) {
			if (!tweens.contains(tween)) {
				continue;
			}
			tween.tick++;
			while (tween.segment < tween.durations.length
					&& tween.tick >= tween.durations[tween.segment]) {
				tween.tick -= tween.durations[tween.segment];
				tween.segment++;
			}
			if (tween.segment >= tween.durations.length) {
				apply(tween, tween.keys[tween.keys.length - 1]);
				tweens.remove(tween);
				AnimationListener listener = tween.node.getAnimationListener();
				if (listener != null) {
					// A listener is called once, for the tween it was set with.
					tween.node.setAnimationListener(null);
					listener.onAnimationEnd();
				}
			} else {
				float t = (float) tween.tick / tween.durations[tween.segment];
				float[] from = tween.keys[tween.segment], to = tween.keys[tween.segment + 1];
				float[] value = new float[from.length];
				for (int i = 0; i < value.length; i++) {
					value[i] = from[i] + (to[i] - from[i]) * t;
				}
				apply(tween, value);
			}
		}
	}

	private void start(Node node, int kind, int[] durations, float[][] keys) {
		for (int i = tweens.size() - 1; i >= 0; i--) {
			if (tweens.get(i).node == node && tweens.get(i).kind == kind) {
				tweens.remove(i);
			}
		}
		Tween tween = new Tween();
		tween.node = node;
		tween.kind = kind;
		tween.durations = durations.clone();
		tween.keys = keys;
		apply(tween, keys[0]);
		tweens.add(tween);
	}

	private static void apply(Tween tween, float[] value) {
		switch (tween.kind) {
		case MOVE:
			tween.node.setCenter(value[0], value[1]);
			break;
		case COLOR:
			tween.node.setColor(value[0], value[1], value[2], value[3]);
			break;
		default:
			tween.node.setScale(value[0]);
			break;
		}
	}
}
