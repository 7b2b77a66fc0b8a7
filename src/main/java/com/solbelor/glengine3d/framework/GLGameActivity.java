/*
 * Runs a game's lifecycle on top of the view's renderer. onFrame steps a load state from PREPARE
 * through LOADING and LOADED to RUNNING. The first frame calls the loading hooks on the render
 * thread and starts onLoadGame on its own thread. The frame after that thread finishes calls
 * onLoadFinished once.
 */
package com.solbelor.glengine3d.framework;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.solbelor.glengine3d.EngineConfig;
import com.solbelor.glengine3d.debug.DebugFlags;
import com.solbelor.glengine3d.framework.view.ReplicaView;
import com.solbelor.glengine3d.graphics.texture.TextureManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * An activity that runs a game in its ReplicaView. initView sets replicaView, initGame sets the
 * game callback; the first frame then starts loading (see GameCallback).
 */
public abstract class GLGameActivity extends Activity {
	private static final int PREPARE = 0, LOADING = 1, LOADED = 2, RUNNING = 3;

	protected ReplicaView replicaView;
	private GameCallback gameCallback;
	/**
	 * Volatile because the load thread writes LOADED while the render thread reads it.
	 */
	private volatile int loadState = PREPARE;
	private int frames;
	private long since;

	protected abstract void initView();

	protected abstract void initGame();

	public final void setGameCallback(GameCallback callback) {
		gameCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextureManager.getInstance().setPackageName(getPackageName());
		// initView must set replicaView, and initGame the callback, before start; otherwise these
		// calls meet null.
		initView();
		initGame();
		replicaView.start(this);
	}

	/**
	 * Called by the view's renderer at the start of every frame.
	 */
	public final void onFrame(GL10 gl) {
		switch (loadState) {
		case PREPARE:
			loadState = LOADING;
			gameCallback.onPrepareLoading(gl);
			gameCallback.onShowLoading();
			new Thread("load") {
				@Override
				public void run() {
					gameCallback.onLoadGame();
					loadState = LOADED;
				}
			}.start();
			break;
		case LOADED:
			loadState = RUNNING;
			gameCallback.onLoadFinished();
			break;
		default:
			break;
		}
		// With frameInterval 100, a log every 100 frames; 100 frames in 2000 ms log fps 50.
		if (DebugFlags.showFrameRate && ++frames % EngineConfig.frameInterval == 0) {
			long now = System.currentTimeMillis();
			Log.d("glengine3d", "fps " + EngineConfig.frameInterval * 1000f / (now - since));
			since = now;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		replicaView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		replicaView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isFinishing separates a real exit from a destroy for a configuration change.
		if (isFinishing() && gameCallback != null) {
			gameCallback.onExit();
		}
	}
}
