/*
 * Covers the splash screen's timed hand-off to cat and the home screen's category and social
 * buttons, checking the intent that each one starts.
 */
package com.lordatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowView;

public class HomeTest extends AppTestBase {
	@Test
	public void splashOpensHomeAfterFiveSeconds() {
		MktbaGold splash = open(MktbaGold.class);
		assertEquals(splash.getString(R.string.app_name), ShadowView.innerText(shadowOf(splash).getContentView()));
		// Nothing has started after 4 s but cat has after 6 s, so the delay lies between the two,
		// and the splash then finishes itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(next(splash));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(cat.class.getName(), next(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void categoryButtonsOpenTheirLists() {
		cat home = open(cat.class);
		int[] buttons = { R.id.catid1, R.id.catid2, R.id.ImageButton01, R.id.catid3 };
		// The catid each button sends, in button order; each button must also send a non-blank
		// namecat.
		String[] ids = { "sound", "book", "744", "article" };
		for (int k = 0; k < 4; k++) {
			click(home, buttons[k]);
			Intent i = next(home);
			assertEquals(ShowPlays.class.getName(), i.getComponent().getClassName());
			assertEquals(ids[k], i.getStringExtra("catid"));
			assertFalse(i.getStringExtra("namecat").trim().isEmpty());
		}
	}

	@Test
	public void socialButtonsOpenTheirLinks() {
		cat home = open(cat.class);
		int[] buttons = { R.id.btnface, R.id.btntwi, R.id.youbtn, R.id.btninst };
		// Only each link's host is checked, so the paths may differ.
		String[] hosts = { "web.facebook.com", "twitter.com", "www.youtube.com", "www.instagram.com" };
		for (int k = 0; k < 4; k++) {
			click(home, buttons[k]);
			Intent i = next(home);
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals(hosts[k], i.getData().getHost());
		}
	}
}
