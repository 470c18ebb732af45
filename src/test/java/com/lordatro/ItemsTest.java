/*
 * Covers the item screens: the address that the video and book views load, the share text, and
 * downloads. Download results are read from the latest toast and from the file on external
 * storage.
 */
package com.lordatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ItemsTest extends AppTestBase {
	@Test
	public void videoRowPlaysItsAddress() {
		Intent i = clickRow(open(ShowPlays.class, "catid", "60"), 0);
		PlayVideo video = open(PlayVideo.class, i);
		// The row's address reaches the VideoView unchanged.
		assertEquals("http://127.0.0.1:8089/files/video.mp4", shadowOf((VideoView) video.findViewById(R.id.vview)).getVideoURIString());
	}

	@Test
	public void bookRowLoadsItsAddressInTheViewer() {
		PlayBook book = open(PlayBook.class, clickRow(open(ShowPlays.class, "catid", "book"), 0));
		assertEquals("كتاب الأدب", text(book, R.id.namepage));
		String shown = shadowOf((WebView) book.findViewById(R.id.listView1)).getLastLoadedUrl();
		// Only the end of the URL is fixed: the viewer URL carries the file address as its url
		// parameter.
		assertTrue(shown.endsWith("url=http://127.0.0.1:8089/files/book.pdf"));
	}

	@Test
	public void shareOffersTitleAppNameAndAddress() {
		PlayImage image = open(PlayImage.class, "nameplay", "خلفية", "image", "http://127.0.0.1:8089/files/image.png");
		click(image, R.id.share);
		Intent chooser = next(image);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", sent.getType());
		String text = sent.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text starts with the title, names the app and ends with the file address.
		assertTrue(text.startsWith("خلفية"));
		assertTrue(text.contains(image.getString(R.string.app_name)));
		assertTrue(text.endsWith("http://127.0.0.1:8089/files/image.png"));
	}

	@Test
	public void downloadSavesTheFileOnce() throws Exception {
		PlaySound sound = open(PlaySound.class, "nameplay", "تلاوة", "image", "http://127.0.0.1:8089/files/sound.wav");
		click(sound, R.id.download);
		assertEquals("تم الانتهاء من تحميل الملف", ShadowToast.getTextOfLatestToast());
		File saved = new File(Environment.getExternalStorageDirectory(), "Audio/sound.wav");
		// The saved file must match the served one byte for byte, and a second click must report
		// the existing file rather than download again.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/sound.wav")), Files.readAllBytes(saved.toPath()));
		click(sound, R.id.download);
		assertEquals("الملف موجود مسبقا", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedDownloadSaysSoAndLeavesNoFile() {
		// Download folder for each entry of FavouritesTest.SCREENS: sound, video, image, book.
		String[] folders = { "Audio", "Audio", "Images", "Download" };
		for (int k = 0; k < 4; k++) {
			@SuppressWarnings("unchecked")
			Activity screen = open((Class<Activity>) FavouritesTest.SCREENS[k], "nameplay", "x", "image", "http://127.0.0.1:8089/files/missing" + k);
			click(screen, R.id.download);
			assertEquals("تعذر تحميل الملف", ShadowToast.getTextOfLatestToast());
			// A failed download must leave no partial file behind in its folder.
			assertFalse(new File(Environment.getExternalStorageDirectory(), folders[k] + "/missing" + k).exists());
		}
	}

	@Test
	public void largeVideoDownloadShowsItsProgress() {
		PlayVideo video = open(PlayVideo.class, "nameplay", "درس", "image", "http://127.0.0.1:8089/files/video.mp4");
		PlayVideo.DownloadFileFromUrl task = video.new DownloadFileFromUrl();
		task.onPreExecute();
		// Progress arrives as two strings: 300000000 of 400000000 is 75 percent. Since 300000000 ×
		// 100 exceeds Integer.MAX_VALUE, getting 75 also shows the percentage is not computed in
		// int.
		task.onProgressUpdate("300000000", "400000000");
		assertEquals(75, task.mProgressDialog.getProgress());
	}
}
