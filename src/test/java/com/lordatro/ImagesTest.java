/*
 * Checks that wallpaper thumbnails and the full picture screen end up showing decoded bitmaps.
 */
package com.lordatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

public class ImagesTest extends AppTestBase {
	static void assertShowsPicture(ImageView view) throws InterruptedException {
		// R.drawable.file is the placeholder shown while loading, so waiting until the drawable
		// comes from elsewhere waits for the fetched picture. The BitmapDrawable check then
		// confirms a decoded bitmap is shown.
		waitFor(() -> shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.file);
		assertTrue(view.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void wallpapersShowEachRowsThumbnail() throws InterruptedException {
		ShowPlays wallpapers = open(ShowPlays.class, "catid", "744", "namecat", "الخلفيات");
		ListView list = list(wallpapers);
		assertEquals(2, list.getCount());
		for (int k = 0; k < 2; k++)
			assertShowsPicture((ImageView) row(list, k).findViewById(R.id.image));
	}

	@Test
	public void imageRowOpensThePicture() throws InterruptedException {
		ShowPlays wallpapers = open(ShowPlays.class, "catid", "744");
		PlayImage image = open(PlayImage.class, clickRow(wallpapers, 0));
		assertEquals("خلفية البحر", text(image, R.id.namepage));
		assertShowsPicture((ImageView) image.findViewById(R.id.image));
	}
}
