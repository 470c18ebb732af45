/*
 * Shows a splash screen for five seconds, then opens the cat screen and finishes itself so Back
 * does not return here.
 */
package com.lordatro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;

public class MktbaGold extends Activity
{

	protected static final boolean Login = false;
	private CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.index);

		// Five seconds in one-second ticks; the ticks do nothing, and only onFinish acts.
		timer = new CountDownTimer(5000,1000) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {

				Intent myIntent = new Intent(getBaseContext(), cat.class);
				startActivity(myIntent);
				finish();
			}
		}.start();
	}

	// Leaving the splash early stops its timer, so that it opens no screen after the user has gone.
	@Override
	protected void onDestroy()
	{
		timer.cancel();
		super.onDestroy();
	}
}
