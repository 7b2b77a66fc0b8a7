/*
 * Checks the achievement popup's slide-in and exit by stepping its scene's updates by hand. A
 * sprite map holding just two regions cut from the app icon texture is installed, and one
 * CountGoal is shown twice. Each time, the first child starts at left 854, is visible at left 540
 * and bottom 360 after 20 updates, and the scene is hidden after 100 more. The second pass shows
 * the shared popup starts over from the same places.
 */
package com.solbelor.strikeforce.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbelor.glengine3d.graphics.texture.Texture;
import com.solbelor.glengine3d.graphics.texture.TextureManager;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.texture.TextureLibrary;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementPopupTest {

	@Test
	public void aMetGoalSlidesInItsPopupThenItLeaves() {
		Texture texture = TextureManager.getInstance().loadTexture(
				RuntimeEnvironment.getApplication().getResources(), R.drawable.icon);
		// The static sprite map is replaced, so only the box region and the region named by the
		// goal's resourceName exist.
		TextureLibrary.sprites = new HashMap<String, TextureRegion>();
		TextureLibrary.sprites.put("achievement_box", new TextureRegion(texture, 0, 0, 240, 50));
		TextureLibrary.sprites.put("kill1", new TextureRegion(texture, 0, 0, 231, 45));
		CountGoal goal = new CountGoal();
		goal.resourceName = "kill1";

		// getInstance returns a shared popup, so its state from the first pass carries into the
		// second.
		AchievementPopup popup = AchievementPopup.getInstance();
		// The next popup, after the first has left, starts and stops at the same places.
		for (int shown = 0; shown < 2; shown++) {
			popup.showAchievement(goal);
			// The left edge is read straight after showAchievement, before any update has run.
			assertEquals(854f, popup.scene.getChildAt(0).getLeft(), 0.01f);
			for (int i = 0; i < 20; i++) {
				popup.scene.runUpdate();
			}
			assertTrue(popup.scene.isVisible());
			assertEquals(540f, popup.scene.getChildAt(0).getLeft(), 0.01f);
			assertEquals(360f, popup.scene.getChildAt(0).getBottom(), 0.01f);
			for (int i = 0; i < 100; i++) {
				popup.scene.runUpdate();
			}
			assertFalse(popup.scene.isVisible());
		}
	}
}
