package com.solbelor.bannerad.signup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's sign-up service screen: a plain form built in code (icon, app name, a
 * text field, a submit button). configureSignUp() runs when it is created; submit() grants the
 * bonus and starts the game.
 */
public abstract class SignUpActivity extends Activity {

	/** Whether the form offers its extra option; the stand-in form has none to offer. */
	protected boolean showOption;
	protected String defaultText;
	protected String appName;
	protected int iconResId;

	public abstract void configureSignUp();

	public abstract void grantSignupBonus();

	public abstract void startGame();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configureSignUp();

		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		ImageView icon = new ImageView(this);
		icon.setImageResource(iconResId);
		form.addView(icon);
		TextView name = new TextView(this);
		name.setText(appName);
		form.addView(name);
		EditText field = new EditText(this);
		field.setText(defaultText);
		form.addView(field);
		Button button = new Button(this);
		button.setText(android.R.string.ok);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		form.addView(button);
		setContentView(form);
	}

	/** The submit button's action. */
	public void submit() {
		grantSignupBonus();
		startGame();
	}
}
