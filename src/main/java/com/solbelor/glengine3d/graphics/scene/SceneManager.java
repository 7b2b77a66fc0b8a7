/*
 * Keeps one lazily created SceneManager holding the scene list, a camera and a background colour.
 * onTouch turns each MotionEvent into a MultiTouch, updates it against the camera, and offers it
 * to the scenes until one takes it. onFrame advances the Animator, runs each root's update, sets
 * up a 2D projection and draws the roots. reset() drops the instance, so the next getInstance
 * builds one with no scenes and a black clear colour.
 */
package com.solbelor.glengine3d.graphics.scene;

import android.view.MotionEvent;

import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.camera.Camera;
import com.solbelor.glengine3d.core.input.MultiTouch;
import com.solbelor.glengine3d.core.input.TouchEvent;
import com.solbelor.glengine3d.display.Screen;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the scenes, drawn in the order they were made and touched in the reverse order, and runs
 * their frames: tweens, then update listeners, then drawing.
 */
public final class SceneManager {
	private static SceneManager instance;

	private final ArrayList<Scene> scenes = new ArrayList<Scene>();
	private final Camera camera = new Camera();
	private float red, green, blue;

	public static SceneManager getInstance() {
		if (instance == null) {
			instance = new SceneManager();
		}
		return instance;
	}

	/**
	 * Drops every scene and tween.
	 */
	public static void reset() {
		instance = null;
		Animator.getInstance().reset();
	}

	/**
	 * The name is the caller's label for the scene.
	 */
	public Scene createScene(String name) {
		Scene scene = new Scene();
		scenes.add(scene);
		return scene;
	}

	public void setBackgroundColor(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public ArrayList<Scene> getScenes() {
		return scenes;
	}

	public void onTouch(MotionEvent motion) {
		// A new MultiTouch is made for each motion, filled from it and then updated against this
		// manager's camera before any scene sees it.
		TouchEvent event = new MultiTouch();
		event.onTouch(motion);
		event.onUpdate(camera);
		// Walks from the last scene made, which is drawn last and so on top, and stops at the
		// first root that reports the touch handled.
		for (int i = scenes.size() - 1; i >= 0; i--) {
			if (dispatch(scenes.get(i), event)) {
				return;
			}
		}
	}

	/**
	 * Down and pointer-down both go to onTouchDown. Every action other than those two and move,
	 * such as up or cancel, goes to onTouchUp.
	 */
	private static boolean dispatch(Scene scene, TouchEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			return scene.getRootNode().onTouchDown(event);
		case MotionEvent.ACTION_MOVE:
			return scene.getRootNode().onTouchMove(event);
		default:
			return scene.getRootNode().onTouchUp(event);
		}
	}

	public void onFrame(GL10 gl) {
		Animator.getInstance().onFrame();
		// Updates walk a copy taken before any listener runs, so a listener can create scenes
		// without breaking the loop. The draw loop below reads the live list, so such a scene is
		// drawn this frame without being updated.
		for (Scene scene : new ArrayList<Scene>(scenes)) {
			scene.getRootNode().runUpdate();
		}
		gl.glClearColor(red, green, blue, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Origin at the bottom-left in Screen's logical units, so y grows upward; the viewport set
		// in ReplicaView stretches this to the surface.
		gl.glOrthof(0, Screen.width, 0, Screen.height, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		for (Scene scene : scenes) {
			scene.getRootNode().renderNode(gl, 1, 1, 1, 1);
		}
	}
}
