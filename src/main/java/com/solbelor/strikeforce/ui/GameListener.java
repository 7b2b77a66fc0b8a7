package com.solbelor.strikeforce.ui;

import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.game.GameContext;

/**
 * The game's listener, made in GameActivity.initGame and kept in GameContext.listener.
 */
public final class GameListener {
	public final GameActivity activity;

	public GameListener(GameActivity activity) {
		this.activity = activity;
	}
}
