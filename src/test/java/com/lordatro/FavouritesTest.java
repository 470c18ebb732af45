/*
 * Exercises the favourite checkbox on the four item screens and the favourites list built from the
 * stored rows, each found by its title.
 */
package com.lordatro;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;

public class FavouritesTest extends AppTestBase {
	static final String SITE = "http://127.0.0.1:8089/files/";
	/**
	 * SCREENS, TYPES and FILES are parallel arrays: index k gives the screen, type and file of
	 * item k.
	 */
	static final Class<?>[] SCREENS = { PlaySound.class, PlayVideo.class, PlayImage.class, PlayBook.class };
	static final String[] TYPES = { "sound", "video", "images", "book" };
	static final String[] FILES = { "sound.wav", "video.mp4", "image.png", "book.pdf" };

	@SuppressWarnings("unchecked")
	static Activity item(int k) {
		// Each item is opened with the title "item k", so its stored row can be counted by that
		// title.
		return open((Class<Activity>) SCREENS[k], "nameplay", "item " + k, "image", SITE + FILES[k], "noa", TYPES[k], "catid", "new");
	}

	static CheckBox box(Activity a) {
		return (CheckBox) a.findViewById(R.id.checkBox1);
	}

	@Test
	public void checkingMarksAFavouriteAndUncheckingRemovesIt() {
		for (int k = 0; k < 4; k++) {
			Activity a = item(k);
			assertFalse(box(a).isChecked());
			box(a).performClick();
			DatabaseHandler db = new DatabaseHandler(a);
			assertEquals(1, db.getContactsCount("item " + k));
			// Reopening reads the stored state: the box starts checked only because a row with
			// this title exists.
			Activity again = item(k);
			assertTrue(box(again).isChecked());
			box(again).performClick();
			assertEquals(0, db.getContactsCount("item " + k));
		}
	}

	@Test
	public void favouritesListOpensEachRowWithItsFile() {
		for (int k = 0; k < 4; k++)
			box(item(k)).performClick();
		// A login row is stored after the favourites; it must not appear in the list, so the count
		// stays 4.
		new DatabaseHandler(box(item(0)).getContext()).addContact(new RowItem("loginuser", "admin", "secret", "7"));

		ShowPlays favourites = open(ShowPlays.class, "catid", "fov");
		ListView list = list(favourites);
		assertEquals(4, list.getCount());
		for (int k = 0; k < 4; k++) {
			// Rows come back in insertion order, so row k opens SCREENS[k] with item k's title and
			// file.
			Intent i = clickRow(favourites, k);
			assertEquals(SCREENS[k].getName(), i.getComponent().getClassName());
			assertEquals("item " + k, i.getStringExtra("nameplay"));
			assertEquals(SITE + FILES[k], i.getStringExtra("image"));
		}
	}
}
