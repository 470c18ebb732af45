/*
 * Runs the list screens against the site on port 8089: paging on scroll, sub-categories, search,
 * articles, info pages and the guestbook. It also checks that a site that doesn't answer gives an
 * empty body.
 */
package com.lordatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SiteTest extends AppTestBase {
	@Test
	public void categoryListPagesShowsHeadingsAndOpensSubCategory() {
		cat home = open(cat.class);
		click(home, R.id.catid1);
		ShowPlays sounds = open(ShowPlays.class, next(home));
		ListView list = list(sounds);
		// The first page holds 10 rows; scrolling to the end loads the next page, 3 more.
		assertEquals(10, list.getCount());
		// The first row of each type heads it: the sub-category, then the sounds.
		assertEquals("الأقسام", text(row(list, 0), R.id.title));
		assertEquals("الصوتيات", text(row(list, 1), R.id.title));
		// Only the first row of a type shows its heading.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.title).getVisibility());
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.title).getVisibility());
		scrollToEnd(list);
		assertEquals(13, list(sounds).getCount());

		Intent sub = clickRow(sounds, 0);
		// Row 0 is the sub-category; it opens its own list with catid 50.
		assertEquals("50", sub.getStringExtra("catid"));
		assertEquals(2, list(open(ShowPlays.class, sub)).getCount());
		click(sounds, R.id.backbtn);
		// The back button finishes the screen.
		assertTrue(sounds.isFinishing());
	}

	@Test
	public void searchListsMatchesAndAsksForAWord() {
		ShowPlays search = open(ShowPlays.class, "catid", "search");
		click(search, R.id.btnsearch);
		// An empty word is refused with a toast.
		assertEquals("ادخل كلمة البحث", ShadowToast.getTextOfLatestToast());
		search(search, "سورة رقم 1");
		ListView list = list(search);
		assertEquals(4, list.getCount());
		assertEquals("تلاوة سورة رقم 1", text(row(list, 0), R.id.cat_name));
		// An empty box keeps the rows that are shown, and they still open.
		search(search, "");
		assertEquals(PlaySound.class.getName(), clickRow(search, 0).getComponent().getClassName());
	}

	@Test
	public void eachSearchPagesAnewAndSendsItsWordWhole() {
		ShowPlays search = open(ShowPlays.class, "catid", "search");
		search(search, "لا شيء");
		// A search with no match empties the list.
		assertEquals(0, list(search).getCount());
		search(search, "تلاوة");
		scrollToEnd(list(search));
		// A new search starts again from the first page, so paging gives 13 as in the category
		// list rather than adding rows to the old result.
		assertEquals(13, list(search).getCount());
		search(search, "تلاوة & تجويد");
		// The '&' must be encoded inside the word; otherwise the query would end the word there
		// and match more rows.
		assertEquals(1, list(search).getCount());
		assertEquals("تلاوة & تجويد", text(row(list(search), 0), R.id.cat_name));
	}

	static void search(ShowPlays search, String word) {
		((EditText) search.findViewById(R.id.search)).setText(word);
		click(search, R.id.btnsearch);
	}

	@Test
	public void articleShowsItsHtmlWithLinks() {
		ShowPlays articles = open(ShowPlays.class, "catid", "article");
		Intent i = clickRow(articles, 1);
		assertEquals(PlayArtical.class.getName(), i.getComponent().getClassName());
		PlayArtical article = open(PlayArtical.class, i);
		assertEquals("مقالة في الصبر", text(article, R.id.namepage));
		TextView body = (TextView) article.findViewById(R.id.textView2);
		assertTrue(body.getText().toString().contains("الصبر مفتاح الفرج"));
		// The HTML body keeps exactly one link, and LinkMovementMethod makes it clickable.
		assertEquals(1, ((Spanned) body.getText()).getSpans(0, body.length(), URLSpan.class).length);
		assertTrue(body.getMovementMethod() instanceof LinkMovementMethod);
	}

	@Test
	public void infoPageShowsItsHtmlUnderItsTitle() {
		Pageother page = open(Pageother.class, "catid", "contact", "namecat", "اتصل بنا");
		assertEquals("اتصل بنا", text(page, R.id.namecat));
		assertTrue(text(page, R.id.textView2).contains("info@example.com"));
	}

	@Test
	public void guestbookPagesAndAddsEntries() {
		Guestbooks book = open(Guestbooks.class);
		ListView list = list(book);
		// The first page shows 10 of the 12 entries, and scrolling to the end loads the last 2.
		assertEquals(10, list.getCount());
		assertTrue(text(row(list, 0), R.id.catid).startsWith("زائر"));
		assertEquals("مشاركة رقم 12 شكرا", text(row(list, 0), R.id.cat_name));
		scrollToEnd(list);
		assertEquals(12, list(book).getCount());

		// An empty comment gets the failure toast, while one containing '&' is accepted. Reopening
		// shows the new entry first with its '&' intact, so each value is sent whole.
		assertEquals("  لم يتم ارسال الرسالة حاول مره اخرى وشكرا", add(book, "سالم", ""));
		assertEquals("تم اضافة مشاركتك سوف يتم اضافتها في اقرب وقت وشك", add(book, "سالم", "تطبيق مفيد & جميل"));
		Guestbooks again = open(Guestbooks.class);
		assertEquals("سالم", text(row(list(again), 0), R.id.catid));
		assertEquals("تطبيق مفيد & جميل", text(row(list(again), 0), R.id.cat_name));
	}

	@Test
	public void siteThatDoesNotAnswerGivesAnEmptyBody() {
		// Nothing answers on port 1, so GET catches the IOException and returns an empty body.
		assertEquals("", open(cat.class).GET("http://127.0.0.1:1/api/index.php?action=showplays"));
	}

	static String add(Guestbooks book, String name, String comment) {
		// Opens the add dialog, fills in name, email and comment, confirms, and returns the toast
		// that follows.
		click(book, R.id.rddd);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.namemsg)).setText(name);
		((EditText) dialog.findViewById(R.id.emailmsg)).setText("a@b.c");
		((EditText) dialog.findViewById(R.id.commmsg)).setText(comment);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return ShadowToast.getTextOfLatestToast();
	}
}
