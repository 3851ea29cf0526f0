/*
 * Drives WebUtilsCookieSet, which keeps a cookie for one domain in two places: the WebView
 * CookieManager and a local copy. Setting a cookie writes to both places, and onResume copies the
 * local value back into the live store. Clearing empties both. The singleton made by create is
 * removed after each test, so the next test starts without it.
 */
package com.altavo.utils.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.webkit.CookieManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * L6: a cookie kept in the web view's store and a local copy.
 */
@RunWith(RobolectricTestRunner.class)
public class WebUtilsCookieSetTest {

	private static final String DOMAIN = "https://portal.example/";

	@After
	public void tearDown() {
		// This runs even when an assertion fails, so no instance is carried into later tests in
		// the same JVM.
		WebUtilsCookieSet.remove();
	}

	@Test
	public void cookieIsKeptRestoredOnResumeAndCleared() {
		// at API 21 and above the library needs no CookieSyncManager
		WebUtilsCookieSet.create(RuntimeEnvironment.getApplication(), DOMAIN);
		WebUtilsCookieSet cookies = WebUtilsCookieSet.getInstance();
		CookieManager live = CookieManager.getInstance();

		cookies.setChangeDirectCookieData("sid=abc");
		// The raw name=value string is stored unchanged in both places.
		assertEquals("sid=abc", live.getCookie(DOMAIN));
		assertEquals("sid=abc", cookies.getCookieStringLocalData());

		// the web view's store loses it, as after a restart
		live.removeAllCookies(null);
		assertTrue(TextUtils.isEmpty(live.getCookie(DOMAIN)));
		// The local copy survived removeAllCookies, and onResume writes it back into the live
		// store.
		cookies.onResume();
		assertEquals("sid=abc", live.getCookie(DOMAIN));

		cookies.clearCookieData();
		assertTrue(TextUtils.isEmpty(live.getCookie(DOMAIN)));
		// After clearing, the local copy reads null, not an empty string.
		assertNull(cookies.getCookieStringLocalData());
	}
}
