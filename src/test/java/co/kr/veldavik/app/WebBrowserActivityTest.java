package co.kr.veldavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import co.kr.veldavik.app.popup.BlankNewPopupDialog;
import co.kr.veldavik.app.util.CustomWebChromeClient;
import co.kr.veldavik.app.util.Global;

import com.altavo.utils.Library.LibConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

	/** The launcher starts IntroActivity; the activity it asks for is started from its intent. */
	static WebBrowserActivity startApp(String linkurl) {
		Context context = RuntimeEnvironment.getApplication();
		// Set before Intro runs, because Intro's onCreate fills Global.device_uuid, which a test
		// checks is non-empty.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d41e7a8b3");
		Intent launch = new Intent(Intent.ACTION_MAIN).setClass(context, IntroActivity.class);
		if (linkurl != null) {
			launch.putExtra("linkurl", linkurl);
		}
		Activity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
		// Intro must finish itself and start the browser next; anything else fails here, before
		// the test body runs.
		assertTrue(intro.isFinishing());
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), next.getComponent().getClassName());
		// setup drives create, start and resume, so the first URL is already loaded when this
		// returns.
		return Robolectric.buildActivity(WebBrowserActivity.class, next).setup().get();
	}

	static ShadowWebView web(WebBrowserActivity activity) {
		// The shadow records loads, history and the clients set on the view; Robolectric does not
		// render pages.
		return shadowOf(activity.xmlWvWebBrowser);
	}

	@Test
	public void opensThePortalFullScreenWithTheStoredLogin() {
		// Stored under the keys Intro reads, so the browser starts with this login.
		RuntimeEnvironment.getApplication().getSharedPreferences("alltire", Context.MODE_PRIVATE).edit()
				.putString("app.first.user_id", "kim").putString("app.first.user_pw", "pw1")
				.putString("app.local.autologin", "Y").commit();

		WebBrowserActivity activity = startApp(null);

		assertEquals(Global.URL_ROOT, web(activity).getLastLoadedUrl());
		assertTrue(activity.xmlWvWebBrowser.getSettings().getUserAgentString().endsWith(" " + Global.USER_AGENT_ADD_KEY));
		assertTrue(activity.xmlWvWebBrowser.getSettings().getJavaScriptEnabled());
		assertTrue(Global.deviceGCMToken.length() > 0);
		assertEquals("kim", Global.mUserData.user_id);
		assertEquals("pw1", Global.mUserData.user_pw);
		assertTrue(Global.mUserData.localIsAutoLogin);
		assertTrue(Global.device_uuid.length() > 0);
		// Fullscreen is a window flag, so it is read from the window's attributes.
		assertTrue((activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void opensTheLinkHandedToIntro() {
		WebBrowserActivity activity = startApp("https://portal.example/board/1");

		assertEquals("https://portal.example/board/1", web(activity).getLastLoadedUrl());
	}

	@Test
	public void backOnTheRootOrAnAgreementPageClosesOnTheSecondPress() {
		// The root and an agreement page both count as exit pages; the agreement page is reached
		// through the linkurl path.
		for (String page : new String[] {Global.URL_ROOT, Global.URL_ROOT + "/agreement/privacy"}) {
			WebBrowserActivity activity = startApp(page.equals(Global.URL_ROOT) ? null : page);
			// Reset so the toast checked below comes from this press, not from an earlier loop
			// pass.
			ShadowToast.reset();

			activity.onBackPressed();
			assertEquals("뒤로가기를 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());

			activity.onBackPressed();
			assertTrue(page, activity.isFinishing());
			assertNull(WebBrowserActivity.getInstance());
		}
	}

	@Test
	public void backPressesMoreThanTwoSecondsApartDoNotClose() {
		WebBrowserActivity activity = startApp(null);

		activity.onBackPressed();
		// 2.1 seconds pass on the main looper, beyond two seconds, so the second press counts as a
		// first press again.
		ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
		activity.onBackPressed();

		assertFalse(activity.isFinishing());
	}

	@Test
	public void backOnAnotherPageGoesBackOrToTheRoot() {
		WebBrowserActivity activity = startApp("https://portal.example/board/1");
		// ShadowWebView keeps its own history, filled by hand here: root, board/1, then board/2
		// after the load.
		web(activity).pushEntryToHistory(Global.URL_ROOT);
		web(activity).pushEntryToHistory("https://portal.example/board/1");
		activity.xmlWvWebBrowser.loadUrl("https://portal.example/board/2");
		web(activity).pushEntryToHistory("https://portal.example/board/2");

		activity.onBackPressed();
		assertEquals(1, web(activity).getGoBackInvocations());
		// goBack moves the shadow's history index, so getUrl reports the previous entry.
		assertEquals("https://portal.example/board/1", activity.xmlWvWebBrowser.getUrl());

		// A fresh browser has no history to go back through, so Back loads the root instead of
		// closing.
		WebBrowserActivity fresh = startApp("https://portal.example/board/3");
		fresh.onBackPressed();
		assertEquals(Global.URL_ROOT, web(fresh).getLastLoadedUrl());
		assertFalse(fresh.isFinishing());
	}

	@Test
	public void pageAsksTheAppThroughAppUrls() {
		WebBrowserActivity activity = startApp(null);
		WebView webView = activity.xmlWvWebBrowser;
		// The root entry gives historyBack somewhere to return to.
		web(activity).pushEntryToHistory(Global.URL_ROOT);

		// The link is encoded so that its own ? and = stay inside the linkurl value;
		// getQueryParameter decodes it.
		assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "app://moveUrl?linkurl=" + Uri.encode("https://portal.example/shop?id=7")));
		assertEquals("https://portal.example/shop?id=7", web(activity).getLastLoadedUrl());
		web(activity).pushEntryToHistory("https://portal.example/shop?id=7");

		assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "app://historyBack"));
		assertEquals(1, web(activity).getGoBackInvocations());
		assertEquals(Global.URL_ROOT, webView.getUrl());

		// Only the true return, meaning the URL was consumed, is checked here.
		assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "app://selectPicture?returnUrl=r&gallerymaxnumber=3&parameter=a&parameter=b"));
		// Ordinary URLs are not consumed, so the web view loads them itself.
		assertFalse(web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "https://portal.example/board/1"));
	}

	@Test
	public void windowOpenShowsAPopupAndWindowCloseDismissesIt() {
		WebBrowserActivity activity = startApp(null);
		WebChromeClient chrome = web(activity).getWebChromeClient();
		// The transport and message are built the way WebView builds them for window.open, with a
		// handler on the main looper.
		WebView.WebViewTransport transport = activity.xmlWvWebBrowser.new WebViewTransport();
		Message resultMsg = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);

		assertTrue(chrome.onCreateWindow(activity.xmlWvWebBrowser, false, true, resultMsg));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof BlankNewPopupDialog);
		assertTrue(dialog.isShowing());
		// onCreateWindow must already have put the new view into the transport.
		WebView popup = transport.getWebView();
		assertNotNull(popup);
		// The same root view means the popup is the dialog's own content.
		assertSame(dialog.getWindow().getDecorView(), popup.getRootView());
		// The popup shares the main chrome client, so its window.close reaches the same callback.
		assertSame(chrome, shadowOf(popup).getWebChromeClient());

		chrome.onCloseWindow(popup);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void fileInputHandsTheChosenFileOrNullToThePage() {
		WebBrowserActivity activity = startApp(null);
		WebChromeClient chrome = web(activity).getWebChromeClient();
		// One-element arrays give the lambda writable slots for the value and the call count.
		final Uri[][] received = new Uri[1][];
		final int[] calls = {0};
		ValueCallback<Uri[]> callback = value -> { received[0] = value; calls[0]++; };
		WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
			@Override public int getMode() { return MODE_OPEN; }
			@Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
			@Override public boolean isCaptureEnabled() { return false; }
			@Override public CharSequence getTitle() { return null; }
			@Override public String getFilenameHint() { return null; }
			@Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
		};
		Uri picked = Uri.parse("content://media/external/images/1");

		assertTrue(chrome.onShowFileChooser(activity.xmlWvWebBrowser, callback, params));
		org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CustomWebChromeClient.WEBVIEW_REQ_CODE, chooser.requestCode);
		// receiveResult goes to the activity's onActivityResult, which must forward it for the
		// callback to fire.
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(1, calls[0]);
		assertEquals(1, received[0].length);
		assertEquals(picked, received[0][0]);

		chrome.onShowFileChooser(activity.xmlWvWebBrowser, callback, params);
		chooser = shadowOf(activity).getNextStartedActivityForResult();
		// A cancel delivers null, not an empty array.
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		assertEquals(2, calls[0]);
		assertNull(received[0]);

		// the callback was dropped: a late result reaches nobody
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(2, calls[0]);
	}

	@Test
	public void autoLoginStopsAtTheLicenceCheckAndSendsNothing() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		AtomicInteger requests = new AtomicInteger();
		server.createContext("/", exchange -> { requests.incrementAndGet(); exchange.sendResponseHeaders(200, -1); exchange.close(); });
		server.start();
		String autoLogin = Global.URL_AUTO_LOGIN;
		// A local server counts requests, and pointing the login URL at it shows whether auto
		// login sent anything.
		Global.URL_AUTO_LOGIN = "http://127.0.0.1:" + server.getAddress().getPort() + "/member/app_auto_login";
		try {
			RuntimeEnvironment.getApplication().getSharedPreferences("alltire", Context.MODE_PRIVATE).edit()
					.putString("app.first.user_id", "kim").putString("app.first.user_pw", "pw1")
					.putString("app.local.autologin", "Y").commit();
			WebBrowserActivity activity = startApp(null);

			try {
				activity.actLoginCheck();
				fail("the licence check let co.kr.veldavik.app through");
			} catch (RuntimeException e) {
				// The rejection surfaces as a RuntimeException carrying LibConfig.ERROR_MESSAGE.
				assertEquals(LibConfig.ERROR_MESSAGE, e.getMessage());
			}
			// Queued main-thread work runs, and background work gets a short grace period before
			// the count is read, so a late request would still be seen.
			ShadowLooper.idleMainLooper();
			Thread.sleep(200);
			assertEquals(0, requests.get());
			assertTrue(LibConfig.getIntance().isReject());
		} finally {
			// The field is static, so it is restored in finally, and later tests see the real
			// address even when this test fails.
			Global.URL_AUTO_LOGIN = autoLogin;
			server.stop(0);
		}
	}
}
