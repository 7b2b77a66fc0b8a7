/*
 * Drives the engine under Robolectric: touches reach SceneManager.onTouch as built MotionEvents,
 * and buttons record their names in clicks, so each touch test asserts which buttons took a tap
 * and in what order. Other tests step a FrameAnimation through AnimatedSprite.runUpdate, a move
 * through Animator.onFrame, and parse a sprite sheet. setUp runs before each test: it resets
 * SceneManager, sets both screen scales to 1 and loads the icon texture that every region is cut
 * from.
 */
package com.solbelor.glengine3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.core.widget.PagedScroller;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.glengine3d.graphics.scene.SceneManager;
import com.solbelor.glengine3d.graphics.texture.Texture;
import com.solbelor.glengine3d.graphics.texture.TextureManager;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	private Texture texture;
	/**
	 * Names of clicked buttons in click order; the touch tests compare the whole list, so a stray
	 * extra click fails them.
	 */
	private final List<String> clicks = new ArrayList<String>();

	@Before
	public void setUp() {
		SceneManager.reset();
		Screen.scaleX = Screen.scaleY = 1;
		texture = TextureManager.getInstance().loadTexture(
				RuntimeEnvironment.getApplication().getResources(), R.drawable.icon);
	}

	/**
	 * A clickable 40 by 40 region centred at (x, y), so it spans x-20 to x+20 and y-20 to y+20.
	 */
	private Sprite button(Node parent, final String name, float x, float y) {
		Sprite sprite = new Sprite(new TextureRegion(texture, 0, 0, 40, 40));
		sprite.setCenter(x, y);
		sprite.setOnClickListener(new ClickListener() {
			@Override
			public void onClick() {
				clicks.add(name);
			}
		});
		parent.addChild(sprite);
		return sprite;
	}

	/** Screen y grows upward; MotionEvents count from the top. */
	private static void touch(int action, float x, float y) {
		// Down time and event time are the same instant, and the trailing 0 is the meta state.
		long now = SystemClock.uptimeMillis();
		SceneManager.getInstance().onTouch(
				MotionEvent.obtain(now, now, action, x, Screen.height - y, 0));
	}

	private static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void touchReachesTheTopVisibleNodeUnderIt() {
		Node root = SceneManager.getInstance().createScene("2d").getRootNode();
		Node group = root.createChild();
		button(group, "below", 100, 100);
		Sprite above = button(group, "above", 110, 100);
		button(root, "elsewhere", 400, 300);

		// below spans x 80 to 120 and above spans 90 to 130, so (105, 100) lies in both and only
		// above, added later, takes the tap; once hidden it lets below take the second tap, and
		// (600, 100) misses all three, elsewhere spanning 380 to 420.
		tap(105, 100);
		above.setVisible(false);
		tap(105, 100);
		tap(600, 100);

		assertEquals(List.of("above", "below"), clicks);
	}

	/**
	 * Placing a group moves what it holds with it; what it is given later is placed in screen
	 * units, whatever the group's size and place, and takes touches there; a group given to a
	 * parent takes what it holds to its new place.
	 */
	@Test
	public void placingAGroupMovesWhatItHoldsAndLaterChildrenStayInScreenUnits() {
		Node root = SceneManager.getInstance().createScene("2d").getRootNode();
		Node group = root.createChild();
		Sprite held = button(group, "held", 100, 100);
		group.setSize(520, 300);
		group.setPosition(277, 174);
		assertEquals(100 + 110, held.getCenterX(), 0.01f);
		assertEquals(100 + 84, held.getCenterY(), 0.01f);
		button(group, "later", 500, 300);
		// later, given to the group after its placing, is tapped at the very (500, 300) it was
		// centred on.
		tap(500, 300);
		group.translate(-10, 0);
		// The -10 step moves held from 210 to 200 on x, where this tap finds it.
		tap(200, 184);
		// A group not yet placed follows its parent's centre, and takes what it holds along.
		Node page = root.createChild();
		page.translate(300, 0);
		Node item = new Node();
		button(item, "item", 100, 50);
		page.addChild(item);
		// item, centred at (100, 50) before it joined page, ends up 300 to the right along with
		// it.
		tap(400, 50);

		assertEquals(List.of("later", "held", "item"), clicks);
	}

	@Test
	public void cancelledTouchDoesNotClick() {
		Node root = SceneManager.getInstance().createScene("2d").getRootNode();
		button(root, "button", 100, 100);

		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// Cancelling the touch on the root between down and up means the up clicks nothing.
		root.cancelTouch(null);
		touch(MotionEvent.ACTION_UP, 100, 100);

		assertTrue(clicks.isEmpty());
	}

	/** A second finger that comes down and lifts while the first holds the pages turns no page. */
	@Test
	public void pagesStayWhileASecondFingerComesAndGoes() {
		PagedScroller scroller = new PagedScroller(2);
		SceneManager.getInstance().createScene("2d").getRootNode().addChild(scroller);
		scroller.setCenter(427, 240);

		touch(MotionEvent.ACTION_DOWN, 427, 240);
		twoFingers(MotionEvent.ACTION_POINTER_DOWN, 427, 240, 600, 100);
		twoFingers(MotionEvent.ACTION_POINTER_UP, 427, 240, 600, 100);
		touch(MotionEvent.ACTION_UP, 427, 240);

		assertEquals(0, scroller.getCurrentPage());
	}

	/** Finger 1 goes down or up at (x1, y1) while finger 0 holds (x0, y0). */
	private static void twoFingers(int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(),
				new MotionEvent.PointerProperties() };
		ids[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = x0;
		at[0].y = Screen.height - y0;
		at[1].x = x1;
		at[1].y = Screen.height - y1;
		long now = SystemClock.uptimeMillis();
		// This obtain overload takes pointer count 2, both pointers' properties and coords, then
		// meta state, button state, x and y precision of 1, device id, edge flags, source and
		// flags; pointer index 1 shifted into the action makes the down or up belong to the second
		// finger.
		SceneManager.getInstance().onTouch(MotionEvent.obtain(now, now,
				action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void frameAnimationStepsThroughItsDurationsAndEndsOnce() {
		TextureRegion a = new TextureRegion(texture, 0, 0, 8, 8);
		TextureRegion b = new TextureRegion(texture, 8, 0, 8, 8);
		FrameAnimation animation = new FrameAnimation(new TextureRegion[] { a, b },
				new AnimationId(3), new int[] { 2, 1 });
		final int[] ends = new int[1];
		animation.setListener(new com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationListener() {
			@Override
			public void onFinish() {
				ends[0]++;
			}
		});
		AnimatedSprite sprite = new AnimatedSprite(new FrameAnimation[] { animation });
		sprite.setAnimation(new AnimationId(3, 1));

		List<TextureRegion> shown = new ArrayList<TextureRegion>();
		// The texture is read before each update: a holds for its 2 ticks, b for its 1, and b then
		// stays shown while the finished animation calls onFinish only the once asserted.
		for (int tick = 0; tick < 6; tick++) {
			shown.add(sprite.getTexture());
			sprite.runUpdate();
		}

		assertEquals(List.of(a, a, b, b, b, b), shown);
		assertEquals(1, ends[0]);
		assertTrue(sprite.isFinished());
	}

	@Test
	public void tweenEndsOnItsTargetAndCallsTheListener() {
		Node node = new Node();
		final int[] ends = new int[1];
		node.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd() {
				ends[0]++;
			}
		});
		// Two legs: 3 frames from (0, 0) to (30, 60), then 2 frames to (40, 60); one frame gives x
		// = 30 / 3 = 10, and the 6 frames after it outrun the 4 left, so the node rests on the
		// last point and the listener fires just once.
		Animator.getInstance().animateMove(node, new int[] { 3, 2 }, new float[] { 0, 0, 30, 60, 40, 60 });

		Animator.getInstance().onFrame();
		assertEquals(10, node.getX(), 0.001);
		for (int tick = 0; tick < 6; tick++) {
			Animator.getInstance().onFrame();
		}

		assertEquals(40, node.getX(), 0.001);
		assertEquals(60, node.getY(), 0.001);
		assertEquals(1, ends[0]);
	}

	@Test
	public void spriteSheetGivesEachRegionByName() {
		// Regions come from the hint_word.json asset, each keyed by its frame name and cut from
		// the texture passed in.
		HashMap<String, TextureRegion> regions = TextureManager.getInstance()
				.parseSpriteSheet(RuntimeEnvironment.getApplication(), "hint_word.json", texture);

		TextureRegion bar = regions.get("load_b");
		assertEquals(500, bar.getWidth());
		assertEquals(20, bar.getHeight());
		assertSame(texture, regions.get("loading_word").getTexture());
		assertTrue(regions.containsKey("load_p"));
	}
}
