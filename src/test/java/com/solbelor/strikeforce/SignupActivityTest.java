/*
 * Drives SignupActivity under Robolectric by clicking the first button in its content view, then
 * checks the granted gold, the toast, what was saved, and which activity opens next. The profile
 * is loaded from DataStore first, so the baseline gold is the stored value. Its in-memory fields
 * are then cleared and reloaded to show that the result reached storage. The button helper finds
 * the button by searching the view tree depth-first.
 */
package com.solbelor.strikeforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.profile.PlayerProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {
	/**
	 * Submitting the sign-up form grants and saves the sign-up gold with its toast, marks sign-up
	 * done and opens the game.
	 */
	@Test
	public void submittingGrantsTheBonusAndOpensTheGame() {
		// DataStore needs the application before load fills the static PlayerProfile fields.
		DataStore.init(RuntimeEnvironment.getApplication());
		DataStore.load();
		PlayerProfile.isSignUp = false;
		int gold = PlayerProfile.gold;
		// setup() takes the activity through create, start and resume, so its views exist.
		SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		button((ViewGroup) signup.findViewById(android.R.id.content)).performClick();

		// The sign-up bonus is 10000 on top of the stored gold.
		assertEquals(gold + 10000, PlayerProfile.gold);
		assertEquals(signup.getString(R.string.sign_offer), ShadowToast.getTextOfLatestToast());
		// Clearing the fields and reloading proves that gold and isSignUp were written to storage,
		// not only held in memory.
		PlayerProfile.gold = 0;
		PlayerProfile.isSignUp = false;
		DataStore.load();
		assertEquals(gold + 10000, PlayerProfile.gold);
		assertTrue(PlayerProfile.isSignUp);
		Intent next = Shadows.shadowOf(signup).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		// isFinishing shows the activity closed itself after starting the game.
		assertTrue(signup.isFinishing());
	}

	/**
	 * Returns the first Button in depth-first child order, or null if there is none. A nested
	 * group that holds a button is searched a second time to return it.
	 */
	private static Button button(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button) {
				return (Button) child;
			}
			if (child instanceof ViewGroup && button((ViewGroup) child) != null) {
				return button((ViewGroup) child);
			}
		}
		return null;
	}
}
