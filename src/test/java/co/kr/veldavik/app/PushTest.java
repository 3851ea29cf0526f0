/*
 * Robolectric tests of the push path. A data message delivered to MyFirebaseMessagingService must
 * post one notification and broadcast the badge count. Tapping the notification opens
 * NotificationActivity, which loads the link in the running WebBrowserActivity or, when none is
 * running, starts IntroActivity with it. Global.notificationCount is static and outlives each
 * test, so tests compare against the value they read first, not against a fixed number.
 */
package co.kr.veldavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import co.kr.veldavik.app.util.Global;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Delivers a push as the stand-in does: an Intent to the service, its extras the data payload. */
	private List<Notification> push(Intent message) {
		// The intent's extras act as the message's data payload. startCommand drives the service
		// as a delivered message would, and the notification manager's shadow then lists
		// everything posted so far.
		Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
		return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	private Notification pushLink(String linkurl) {
		// Cancelling first empties the list, so get(0) is this push's notification.
		app.getSystemService(NotificationManager.class).cancelAll();
		List<Notification> posted = push(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "portal")
				.putExtra("title", "새 글").putExtra("message", "게시판에 새 글이 있습니다").putExtra("url", linkurl));
		return posted.get(0);
	}

	/** The user taps the notification: its content intent starts NotificationActivity. */
	private Activity tap(Notification notification) {
		// getSavedIntent reads the intent held inside the PendingIntent, so the tap is replayed by
		// building that activity directly.
		Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NotificationActivity.class.getName(), tapped.getComponent().getClassName());
		return Robolectric.buildActivity(NotificationActivity.class, tapped).setup().get();
	}

	@Test
	public void dataPushPostsANotificationAndBroadcastsTheBadgeCount() {
		int count = Global.notificationCount;

		List<Notification> posted = push(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "portal")
				.putExtra("title", "새 글").putExtra("message", "게시판에 새 글이 있습니다").putExtra("url", "https://portal.example/board/9"));

		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("Photograme", notification.getChannelId());
		assertEquals("새 글", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("게시판에 새 글이 있습니다", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
		assertEquals(count + 1, Global.notificationCount);
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// The badge broadcast is the latest one sent, so only the last entry is checked.
		Intent badge = broadcasts.get(broadcasts.size() - 1);
		assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
		assertEquals(count + 1, badge.getIntExtra("badge_count", -1));
		assertEquals("co.kr.veldavik.app.IntroActivity", badge.getStringExtra("badge_count_class_name"));
	}

	@Test
	public void pushWithNoDataPostsNothing() {
		int count = Global.notificationCount;

		// A message with no title, message or url extras posts nothing and leaves the counter
		// unchanged.
		assertTrue(push(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "portal")).isEmpty());
		assertEquals(count, Global.notificationCount);
	}

	@Test
	public void tapLoadsTheLinkInTheRunningBrowser() {
		WebBrowserActivity browser = WebBrowserActivityTest.startApp(null);

		Activity tapped = tap(pushLink("https://portal.example/board/9"));

		assertEquals("https://portal.example/board/9", shadowOf(browser.xmlWvWebBrowser).getLastLoadedUrl());
		// With a browser running, the tapped activity only forwards the link and finishes without
		// starting anything.
		assertTrue(tapped.isFinishing());
		assertNull(shadowOf(tapped).getNextStartedActivity());

		// An empty url leaves the page where it was.
		tap(pushLink(""));
		assertEquals("https://portal.example/board/9", shadowOf(browser.xmlWvWebBrowser).getLastLoadedUrl());
	}

	@Test
	public void tapWithNoBrowserRunningStartsIntroWithTheLink() {
		WebBrowserActivity browser = WebBrowserActivityTest.startApp(null);
		// Two Back presses on the root page close the browser and clear its instance.
		browser.onBackPressed();
		browser.onBackPressed();
		assertNull(WebBrowserActivity.getInstance());
		Intent plain = shadowOf(tap(pushLink(""))).getNextStartedActivity();
		// Even with no link, a tap starts the next screen, only without a linkurl extra.
		assertFalse(plain.hasExtra("linkurl"));

		Activity tapped = tap(pushLink("https://portal.example/board/9"));

		Intent intro = shadowOf(tapped).getNextStartedActivity();
		assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
		// Intro and then the browser are built in turn from the intents each one started, the same
		// chain a real tap follows.
		Activity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
		Intent next = shadowOf(introActivity).getNextStartedActivity();
		WebBrowserActivity reopened = Robolectric.buildActivity(WebBrowserActivity.class, next).setup().get();
		assertEquals("https://portal.example/board/9", shadowOf(reopened.xmlWvWebBrowser).getLastLoadedUrl());
	}
}
