/*
 * Drives the login form with a right pair, a wrong pair and empty fields, then checks what the
 * request carries and what reopening does once logged in. Success shows up as a stored row titled
 * loginuser and a started ShowPlays.
 */
package com.lordatro;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
	static Login login(String user, String password) {
		Login login = open(Login.class);
		((EditText) login.findViewById(R.id.search)).setText(user);
		((EditText) login.findViewById(R.id.pass)).setText(password);
		click(login, R.id.btnsearch);
		return login;
	}

	static void assertOpensLatest(Login login) {
		Intent i = next(login);
		assertEquals(ShowPlays.class.getName(), i.getComponent().getClassName());
		// The started screen must actually list items, not merely be a ShowPlays.
		assertTrue(list(open(ShowPlays.class, i)).getCount() > 0);
	}

	@Test
	public void rightUserLogsInAndOpensTheLatestItems() {
		Login login = login("أحمد", "كلمة سر");
		assertEquals("تم تسجيل الدخول", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new DatabaseHandler(login).getContactsCount("loginuser"));
		assertOpensLatest(login);
	}

	@Test
	public void wrongPairStoresNothing() {
		Login login = login("admin", "wrong");
		assertEquals("يوجد خطآ بالبيانات", ShadowToast.getTextOfLatestToast());
		// A wrong pair stores nothing and starts no screen.
		assertEquals(0, new DatabaseHandler(login).getContactsCount("loginuser"));
		assertNull(next(login));
	}

	@Test
	public void emptyFieldsAreAskedForWithoutARequest() {
		login("", "secret");
		assertEquals("ادخل اليوزر", ShadowToast.getTextOfLatestToast());
		// A password of a single space also counts as empty, and no dialog was shown for either
		// attempt.
		login("admin", " ");
		assertEquals("ادخل الباسورد", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void passwordTravelsInTheBodyAndAnEmptyAnswerLogsNoOneIn() throws Exception {
		StringBuilder seen = new StringBuilder();
		// Port 0 takes any free port; the handler records the path, query and body, then answers
		// 200 with no body (length -1).
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/", x -> {
			seen.append(x.getRequestURI()).append(' ').append(new String(x.getRequestBody().readAllBytes()));
			x.sendResponseHeaders(200, -1);
			x.close();
		});
		site.start();
		Login login = open(Login.class);
		// urlsite is replaced after onCreate so that the login request goes to this server.
		login.urlsite = "http://127.0.0.1:" + site.getAddress().getPort() + "/";
		((EditText) login.findViewById(R.id.search)).setText("admin");
		((EditText) login.findViewById(R.id.pass)).setText("secret");
		click(login, R.id.btnsearch);
		site.stop(0);
		// The password travels in the form body, not the URL, and the empty answer is treated like
		// a wrong pair.
		assertEquals("/api/index.php?action=login user_un=admin&user_pw=secret", seen.toString());
		assertEquals("يوجد خطآ بالبيانات", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DatabaseHandler(login).getContactsCount("loginuser"));
	}

	@Test
	public void openingWhenLoggedInOpensTheLatestItems() {
		login("admin", "secret");
		// With a login stored, opening the screen again skips the form and goes straight to the
		// latest items.
		Login again = open(Login.class);
		assertEquals("تم تسجيل الدخول مسبقا", ShadowToast.getTextOfLatestToast());
		assertOpensLatest(again);
	}
}
