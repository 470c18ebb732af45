/*
 * Checks the side menu's drawer toggle and that each entry, found through its position resource,
 * starts the right screen or intent.
 */
package com.lordatro;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class MenuTest extends AppTestBase {
	@Test
	public void drawerOpensTheMenuAndEachEntryItsScreen() {
		ShowPlays screen = open(ShowPlays.class, "catid", "fov");
		ListView menu = (ListView) screen.findViewById(R.id.listmenu);
		assertFalse(menu.isShown());
		click(screen, R.id.imageButton1);
		assertTrue(menu.isShown());
		click(screen, R.id.imageButton1);
		assertFalse(menu.isShown());
		// Opened again so the entries are chosen from a shown menu; each choice closes it.
		click(screen, R.id.imageButton1);

		// Each entry holds the position resource, the expected screen and the expected catid
		// extra, with null meaning none is sent.
		Object[][] entries = { { R.integer.numerguest, Guestbooks.class, null }, { R.integer.numerfov, ShowPlays.class, "fov" },
				{ R.integer.numersearch, ShowPlays.class, "search" }, { R.integer.numercont, Pageother.class, "contact" },
				{ R.integer.numeruser, Login.class, null } };
		for (Object[] e : entries) {
			Intent i = choose(screen, menu, (Integer) e[0]);
			assertEquals(((Class<?>) e[1]).getName(), i.getComponent().getClassName());
			assertEquals(e[2], i.getStringExtra("catid"));
		}
		Intent site = choose(screen, menu, R.integer.numerurl);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(screen.getString(R.string.urlsite), site.getDataString());
		Intent share = choose(screen, menu, R.integer.numershare);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(screen.getString(R.string.urlshareapp)));
	}

	static Intent choose(ShowPlays screen, ListView menu, int entry) {
		int position = screen.getResources().getInteger(entry);
		View row = menu.getAdapter().getView(position, null, menu);
		// The row's label must match the name at that position, so the names array and the
		// position resources agree.
		assertEquals(screen.getResources().getStringArray(R.array.namemuneright)[position], text(row, R.id.txt));
		menu.performItemClick(row, position, 0);
		return next(screen);
	}
}
