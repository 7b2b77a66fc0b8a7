package host;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.glengine3d.framework.GLGameActivity;
import com.solbelor.glengine3d.framework.view.ReplicaView;
import com.solbelor.glengine3d.graphics.scene.Scene;
import com.solbelor.glengine3d.graphics.scene.SceneManager;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.supply.SupplyManager;
import com.solbelor.strikeforce.util.WeightedPicker;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Starts the game as Android starts it, under Robolectric, and plays an input file: one step a
 * line ("tap X Y", "drag X1 Y1 X2 Y2", "key BACK", "wait MS"), in the game view's pixels (854 x
 * 480, top-left origin). After each step it prints the game state and the visible sprites.
 */
public final class Play {
	/** One frame of the game, in milliseconds of the host's clock. */
	static final int FRAME_MS = 33;

	public static void main(String[] args) {
		System.setProperty("play.input", args[0]);
		Result result = JUnitCore.runClasses(Session.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The host: one Robolectric session that runs the whole input. */
	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "w854dp-h480dp-land-mdpi")
	public static final class Session {
		@Test
		public void play() throws Exception {
			List<String> lines = Files.readAllLines(Paths.get(System.getProperty("play.input")));
			Game game = Game.start();
			PrintStream out = System.out;
			out.println("start");
			game.print(out);
			for (int i = 0; i < lines.size(); i++) {
				String line = lines.get(i).trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				if (!game.step(line)) {
					throw new IllegalArgumentException("line " + (i + 1) + ": " + line);
				}
				out.println("> " + line);
				game.print(out);
			}
		}
	}

	/** The game as started from the launcher, and the host's part of running it. */
	public static final class Game {
		public final GameActivity activity;
		private final ReplicaView view;
		private final GlDriver driver;

		private Game(GameActivity activity) {
			this.activity = activity;
			view = (ReplicaView) activity.findViewById(R.id.replica_view);
			driver = new GlDriver(view);
		}

		/**
		 * Launches the manifest's launcher activity, waits out its splash and runs the game's
		 * frames until loading has finished.
		 */
		public static Game start() throws Exception {
			// Robolectric's MediaPlayer plays a data source only once it is told its length.
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity splash = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
					.setup().get();
			ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
			Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
			Game game = new Game(Robolectric.buildActivity(GameActivity.class, next).setup().get());
			// Loading ends on the frame after the load thread has set LOADED (3 is RUNNING); the
			// game's static isLoaded is set earlier on that thread and outlives an earlier start.
			for (int i = 0; i < 3000 && Play.<Integer>field(game.activity, GLGameActivity.class, "loadState") != 3; i++) {
				game.frames(1);
				Thread.sleep(1);
			}
			game.frames(2);
			return game;
		}

		/** Runs n frames, letting the host's clock and main looper move on with them. */
		public void frames(int n) {
			for (int i = 0; i < n; i++) {
				driver.frame();
				ShadowLooper.idleMainLooper(FRAME_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
			}
		}

		public void touch(int action, float x, float y) {
			long now = SystemClock.uptimeMillis();
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
			frames(1);
		}

		public void tap(float x, float y) {
			touch(MotionEvent.ACTION_DOWN, x, y);
			touch(MotionEvent.ACTION_UP, x, y);
			frames(2);
		}

		public void key(int keyCode) {
			activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			frames(2);
		}

		/** Plays one input line; false if it can't be read. */
		public boolean step(String line) throws InterruptedException {
			String[] w = line.split("\\s+");
			try {
				switch (w[0]) {
				case "tap":
					if (w.length != 3) {
						return false;
					}
					tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
					return true;
				case "drag":
					if (w.length != 5) {
						return false;
					}
					float x1 = Float.parseFloat(w[1]), y1 = Float.parseFloat(w[2]);
					float x2 = Float.parseFloat(w[3]), y2 = Float.parseFloat(w[4]);
					touch(MotionEvent.ACTION_DOWN, x1, y1);
					for (int i = 1; i <= 10; i++) {
						touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
					}
					touch(MotionEvent.ACTION_UP, x2, y2);
					frames(2);
					return true;
				case "key":
					if (w.length != 2 || !w[1].equals("BACK")) {
						return false;
					}
					key(KeyEvent.KEYCODE_BACK);
					return true;
				case "wait":
					if (w.length != 2) {
						return false;
					}
					long until = System.currentTimeMillis() + Integer.parseInt(w[1]);
					frames(Math.max(1, Integer.parseInt(w[1]) / FRAME_MS));
					// The fire loop times shots on the wall clock, so a wait lasts as long as it says.
					Thread.sleep(Math.max(0, until - System.currentTimeMillis()));
					return true;
				default:
					return false;
				}
			} catch (NumberFormatException e) {
				return false;
			}
		}

		/** Prints the game state and each visible sprite, in drawing order. */
		public void print(PrintStream out) {
			out.println("state " + GameConfig.state);
			for (Scene scene : SceneManager.getInstance().getScenes()) {
				print(out, scene.getRootNode());
			}
		}

		private static void print(PrintStream out, Node node) {
			print(out, node, "");
		}

		private static void print(PrintStream out, Node node, String path) {
			if (!node.isVisible()) {
				return;
			}
			path = path + "/" + node.getClass().getSimpleName();
			if (node instanceof Sprite && ((Sprite) node).getTexture() != null) {
				out.printf("  \"%s\" %.0f %.0f%s%n", ((Sprite) node).getTexture().getName(), node.getCenterX(),
						Screen.height - node.getCenterY(), System.getProperty("play.debug", "").isEmpty() ? "" : " " + path);
			}
			for (int i = 0; i < node.getChildCount(); i++) {
				print(out, node.getChildAt(i), path);
			}
		}
	}

	// Helpers that the tests of the started game share.

	/** The root of the first scene, which holds the whole game. */
	public static Node root() {
		return SceneManager.getInstance().getScenes().get(0).getRootNode();
	}

	/** The last drawn visible sprite under node that shows the named region, or null. */
	public static Sprite findSprite(Node node, String region) {
		if (!node.isVisible()) {
			return null;
		}
		if (node instanceof Sprite && ((Sprite) node).getTexture() != null
				&& region.equals(((Sprite) node).getTexture().getName())) {
			return (Sprite) node;
		}
		for (int i = node.getChildCount() - 1; i >= 0; i--) {
			Sprite found = findSprite(node.getChildAt(i), region);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Makes the supply manager pick its first supply, the health supply, each time; returns its
	 * picker.
	 */
	public static WeightedPicker pickFirstSupply() {
		WeightedPicker picker = field(SupplyManager.getInstance(), "picker");
		picker.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
		return picker;
	}

	/** A field that owner's own class declares, read however private it is. */
	public static <T> T field(Object owner, String name) {
		return field(owner, owner.getClass(), name);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(name, e);
		}
	}

	/** The static, non-final fields of the classes, with their values now, for restoreStatics. */
	public static Map<Field, Object> saveStatics(Class<?>... types) throws IllegalAccessException {
		Map<Field, Object> saved = new HashMap<Field, Object>();
		for (Class<?> type : types) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
					field.setAccessible(true);
					saved.put(field, field.get(null));
				}
			}
		}
		return saved;
	}

	public static void restoreStatics(Map<Field, Object> saved) throws IllegalAccessException {
		for (Map.Entry<Field, Object> entry : saved.entrySet()) {
			entry.getKey().set(null, entry.getValue());
		}
	}
}
