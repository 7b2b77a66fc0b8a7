/*
 * Drives a reload timer with a three-frame duration through its node's updates, counting listener
 * calls in a field. It checks that a second start is refused while running, and that the third
 * update ends the reload once and hides the node. It also checks that reset drops a started reload
 * without calling the listener.
 */
package com.solbelor.strikeforce.gunplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReloadTimerTest {
	private int ends;

	@Test
	public void aReloadEndsAfterItsDurationInFrames() {
		ReloadTimer timer = new ReloadTimer();
		timer.setListener(new Updatable() {
			@Override
			public void update() {
				ends++;
			}
		});
		timer.setDuration(3);
		assertFalse(timer.node.isVisible());
		// start returns true when idle and false while a reload is already running.
		assertTrue(timer.start());
		assertFalse(timer.start());
		assertTrue(timer.running);
		assertTrue(timer.node.isVisible());

		// Two updates leave the count at 0, and the third calls the listener once, stops the timer
		// and hides its node.
		timer.node.runUpdate();
		timer.node.runUpdate();
		assertEquals(0, ends);
		timer.node.runUpdate();
		assertEquals(1, ends);
		assertFalse(timer.running);
		assertFalse(timer.node.isVisible());

		// A hidden timer doesn't count, and reset drops a reload without telling the listener.
		timer.node.runUpdate();
		assertTrue(timer.start());
		timer.reset();
		timer.node.runUpdate();
		timer.node.runUpdate();
		timer.node.runUpdate();
		assertEquals(1, ends);
	}
}
