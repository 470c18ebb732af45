/*
 * Opens the splash screen, lets five seconds of main-looper time pass, then opens the home screen
 * from the intent the splash started, printing each screen's visible text.
 */
package com.lordatro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowView;

/** The README's start command: the app in its host, from the splash to the home screen. */
public class StartApp extends AppTestBase {
	@Test
	public void start() {
		MktbaGold splash = open(MktbaGold.class);
		System.out.println("Splash: " + ShadowView.innerText(shadowOf(splash).getContentView()));
		// Runs any main-looper work posted for the next five seconds before the splash's next
		// intent is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		cat home = open(cat.class, next(splash));
		System.out.println("Home: " + ShadowView.innerText(shadowOf(home).getContentView()));
	}
}
