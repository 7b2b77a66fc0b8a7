package com.solbelor.strikeforce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Splash screen that shows the first_page layout, then opens GameActivity after 2000 ms and
 * finishes itself.
 */
public class FirstPage extends Activity {

	private ImageView splashImage;
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.first_page);
		splashImage = (ImageView) findViewById(R.id.first_page_image);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted on every resume and removed in onStop, so leaving early cancels the switch and
		// coming back restarts the full 2000 ms wait.
		// A resume without a stop (the splash only covered) drops the one still pending.
		handler.removeCallbacks(openGameTask);
		handler.postDelayed(openGameTask, 2000);
	}

	@Override
	public void onStop() {
		handler.removeCallbacks(openGameTask);
		super.onStop();
	}

	private Runnable openGameTask = new Runnable() {

		@Override
		public void run() {
			openGameActivity();
		}
	};

	public final void openGameActivity() {
		Log.v("cjy", "run gameactiveity");
		Intent intent = new Intent(FirstPage.this, GameActivity.class);
		startActivity(intent);
		finish();
	}

}
