/*
 * Test base whose helpers each end by draining the main looper, so results posted back from
 * background work have landed before a test asserts. Screens are opened with intents built from
 * key and value pairs. Started intents are read back one at a time, and list rows are built
 * straight from the adapter.
 */
package com.lordatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the site's stand-in once, and drives the app's screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static {
		try {
			// SiteStub is looked up by name and its static start(int) is invoked with 8089; any
			// exception from the lookup or the call is swallowed.
			Class.forName("SiteStub").getMethod("start", int.class).invoke(null, 8089);
		} catch (Exception alreadyServing) {
		}
	}

	// Background tasks run at once; their results still wait for the main looper.
	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static <T extends Activity> T open(Class<T> c, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		// Extras come in key, value pairs: open(X, "catid", "fov") puts catid=fov, and an odd
		// count throws ArrayIndexOutOfBoundsException on the last key.
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return open(c, i);
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		// setup takes the activity through create, start and resume, so the requests made in
		// onCreate are already under way before idle.
		T a = Robolectric.buildActivity(c, i).setup().get();
		idle();
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Searching the decor view also finds views added with addContentView, such as the side
		// menu.
		return text(a.getWindow().getDecorView(), id);
	}

	static Intent next(Activity a) {
		// Each call consumes one started intent, so it returns null when the screen has started
		// nothing since the last call.
		return shadowOf(a).getNextStartedActivity();
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView1);
	}

	static View row(ListView list, int position) {
		// Builds a fresh row from the adapter with no recycled view, independent of what is on
		// screen.
		return list.getAdapter().getView(position, null, list);
	}

	static Intent clickRow(Activity a, int position) {
		ListView list = list(a);
		list.performItemClick(row(list, position), position, 0);
		return next(a);
	}

	// Shows the list's last row, as a user scrolling down does.
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		// Laying the list out at 480×800 makes it actually bind rows, up to the selected last one.
		list.layout(0, 0, 480, 800);
		idle();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls at most 100 times with 50 ms pauses, about 5 s, draining the main looper each time
		// so work posted from other threads runs. On timeout it returns quietly and the caller's
		// assertion fails.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
	}
}
