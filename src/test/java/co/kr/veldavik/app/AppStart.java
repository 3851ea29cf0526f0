/*
 * Manual harness, not a check: it asserts nothing. It launches IntroActivity under Robolectric,
 * with an optional linkurl taken from a system property. It then builds whichever activity Intro
 * started, from that intent, and prints its class and its web view's last URL.
 */
package co.kr.veldavik.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, as the launcher would: mvn -q test -Dtest=AppStart [-Dlinkurl=URL].
 * Prints the screen now shown and the URL its web view loaded last.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// the device's part: an ANDROID_ID, as a real device holds one
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d41e7a8b3");

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), IntroActivity.class);
		String linkurl = System.getProperty("linkurl");
		// An empty property counts as none, so -Dlinkurl= launches plainly.
		if (linkurl != null && !linkurl.isEmpty()) {
			launch.putExtra("linkurl", linkurl);
		}
		Activity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();

		Intent next = shadowOf(intro).getNextStartedActivity();
		// The screen class comes from the started intent, not an assumption, so the printout shows
		// where Intro really went.
		Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
		System.out.println("screen: " + screen.getClass().getSimpleName());
		// Expects the started screen to hold a WebView with id xml_webbrowser.
		WebView webView = screen.findViewById(R.id.xml_webbrowser);
		System.out.println("url: " + shadowOf(webView).getLastLoadedUrl());
	}
}
