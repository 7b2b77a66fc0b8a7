/*
 * Wires the sign-up screen's callbacks: configureSignUp sets its fields, grantSignupBonus marks
 * the player as signed up and, when the offer flag is on, adds 10000 gold with a toast, and
 * startGame opens GameActivity.
 */
package com.solbelor.strikeforce;

import android.content.Intent;

import com.solbelor.bannerad.signup.SignUpActivity;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.util.Flags;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.util.ToastUtil;

public class SignupActivity extends SignUpActivity {

	@Override
	public void startGame() {
		startActivity(new Intent(this, GameActivity.class));
		// Closing this activity means Back from the game does not return to the sign-up screen.
		finish();
	}

	@Override
	public void grantSignupBonus() {
		// This activity may run before GameActivity has opened the store.
		if (DataStore.database == null) {
			DataStore.init(this);
			DataStore.load();
		}
		PlayerProfile.isSignUp = true;

		if (Flags.signupOffer) {
			PlayerProfile.addGold(10000);
			ToastUtil.show(getApplicationContext(), R.string.sign_offer);
		}
	}

	@Override
	public void configureSignUp() {
		showOption = false;
		defaultText = "";
		appName = getString(R.string.app_name);
		iconResId = R.drawable.icon;
	}

}
