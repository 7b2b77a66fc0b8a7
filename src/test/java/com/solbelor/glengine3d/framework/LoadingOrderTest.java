/*
 * Starts RecordingActivity through Robolectric and steps its ReplicaView with GlDriver until the
 * game reports loading finished. It then checks that the four loading callbacks came once each, in
 * the order prepare, show, load, finished, with onLoadGame run on a thread other than the one that
 * built the activity.
 */
package com.solbelor.glengine3d.framework;

import static org.junit.Assert.assertEquals;

import com.solbelor.glengine3d.framework.view.ReplicaView;
import com.solbelor.strikeforce.R;

import host.GlDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class LoadingOrderTest {

	/** A game whose callbacks only record when they run. */
	public static class RecordingActivity extends GLGameActivity implements GameCallback {
		/**
		 * A copy-on-write list, since onLoadGame adds to it from another thread while the test
		 * reads it between frames.
		 */
		final List<String> calls = new CopyOnWriteArrayList<String>();

		@Override
		protected void initView() {
			setContentView(R.layout.game_view);
			replicaView = (ReplicaView) findViewById(R.id.replica_view);
		}

		@Override
		protected void initGame() {
			setGameCallback(this);
		}

		@Override
		public void onPrepareLoading(GL10 gl) {
			calls.add("prepare");
		}

		@Override
		public void onShowLoading() {
			calls.add("show");
		}

		@Override
		public void onLoadGame() {
			calls.add("load " + (Thread.currentThread() == mainThread ? "on" : "off") + " the frame loop");
		}

		@Override
		public void onLoadFinished() {
			calls.add("finished");
		}

		@Override
		public void onExit() {
			calls.add("exit");
		}

		/**
		 * Set while the activity is built, on the test's thread, which is the thread onLoadGame
		 * compares itself with.
		 */
		Thread mainThread = Thread.currentThread();
	}

	@Test
	public void loadingRunsItsStepsInOrderWithTheSlowPartOffTheFrameLoop() throws Exception {
		RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
		GlDriver driver = new GlDriver(activity.replicaView);
		// At most 200 frames, 5 ms apart so the loading thread can run; the frame after the loop
		// gives any call after finished a chance to be recorded and fail the exact match.
		for (int i = 0; i < 200 && !activity.calls.contains("finished"); i++) {
			driver.frame();
			Thread.sleep(5);
		}
		driver.frame();

		assertEquals(new ArrayList<String>(List.of("prepare", "show", "load off the frame loop", "finished")),
				new ArrayList<String>(activity.calls));
	}
}
