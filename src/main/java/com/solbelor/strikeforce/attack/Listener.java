package com.solbelor.strikeforce.attack;

/**
 * Told when an attack effect or a barrage has played to its end.
 */
public interface Listener {
	void onComplete();
}
