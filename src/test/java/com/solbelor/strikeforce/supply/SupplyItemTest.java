/*
 * Checks the supply dispatcher's fan-out to its listeners and one supply item's life cycle. The
 * item is a Box subclass whose sprite is a 20x20 region of the app icon and whose collect hook
 * counts calls. The second test binds the box to a one-point object pool, touches it, runs 60
 * updates and finishes it, then expects the pool to hand that point out again.
 */
package com.solbelor.strikeforce.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.graphics.texture.TextureManager;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.util.ObjectPool;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupplyItemTest {
	private int collects;

	/**
	 * Box is an inner class so that onCollect can raise the test's collects field.
	 */
	private final class Box extends SupplyItem {
		@Override
		public void createSprite() {
			sprite = new Sprite(new TextureRegion(TextureManager.getInstance().loadTexture(
					RuntimeEnvironment.getApplication().getResources(), R.drawable.icon), 0, 0, 20, 20));
		}

		@Override
		public void initLayout() {
			// iconGroup is a new, empty child of root.
			iconGroup = root.createChild();
		}

		@Override
		public void onCollect() {
			collects++;
		}
	}

	@Test
	public void dispatchedEventsReachEveryListener() {
		final List<Integer> events = new ArrayList<Integer>();
		SupplyDispatcher dispatcher = new SupplyDispatcher();
		for (int i = 0; i < 2; i++) {
			dispatcher.addListener(new EventListener() {
				@Override
				public void onSpawnEvent(int type) {
					events.add(type);
				}
			});
		}
		// Each of the two listeners gets event 2, so the list ends with two entries, both equal to
		// 2.
		dispatcher.notifyListeners(2);
		assertEquals(2, events.size());
		assertEquals(Integer.valueOf(2), events.get(1));
	}

	@Test
	public void aDroppedSupplyIsCollectedOnceByTouchAndGivesItsPointBack() {
		Box box = new Box();
		ObjectPool pool = new ObjectPool();
		// The pool holds one point, (400, 200), with a third value of 1.
		pool.setup(new float[][] { { 400, 200, 1 } });
		box.bind(pool);
		box.resetState();
		assertTrue(box.root.isVisible());

		// A touch at (100, 100) misses. The first touch at (400, 200) collects and hides the
		// sprite, and the second touch there does not collect again.
		box.onTouch(100, 100);
		assertEquals(0, collects);
		box.onTouch(400, 200);
		box.onTouch(400, 200);
		assertEquals(1, collects);
		assertFalse(box.sprite.isVisible());

		// Sixty updates bring the box to state 4.
		for (int i = 0; i < 60; i++) {
			box.update();
		}
		assertEquals(4, box.state);
		box.finish();
		assertFalse(box.root.isVisible());
		// After finish, the pool hands out the point with x = 400 again.
		assertEquals(400f, pool.acquire().x, 0);
	}
}
