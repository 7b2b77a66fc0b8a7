package com.solbelor.glengine3d.framework;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game's side of GLGameActivity. Loading runs in this order: onPrepareLoading and
 * onShowLoading on the GL thread, onLoadGame on a worker thread while the loading screen is
 * drawn, then onLoadFinished on the GL thread. onExit comes when the activity finishes.
 */
public interface GameCallback {
	void onPrepareLoading(GL10 gl);

	void onShowLoading();

	void onLoadGame();

	void onLoadFinished();

	void onExit();
}
