package com.solbelor.strikeforce;

import android.content.Intent;

import com.solbelor.bannerad.signup.SignUpActivity;
import com.solbelor.strikeforce.data.Flags;
import com.solbelor.strikeforce.game.GameData;
import com.solbelor.util.ToastUtil;

public class SignupActivity extends SignUpActivity {

	@Override
	public void startGame() {
		startActivity(new Intent(this, GameActivity.class));
		finish();
	}

	@Override
	public void grantSignupBonus() {
		GameData.signupRewarded = true;

		if (Flags.signupOffer) {
			GameData.addBonusGold(10000);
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
