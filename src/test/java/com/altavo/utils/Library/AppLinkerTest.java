/*
 * Checks that AppLinker.isExcuteActivity, with no AppLinker instance, accepts a weblink VIEW
 * intent and a push intent with a JSON data extra. Each is stored in LocalMemory as a make flag of
 * "Y", a comma-separated queue of row keys in arrival order, and a JSON object that maps each key
 * to its parsed data.
 */
package com.altavo.utils.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * L2: with no running linker, intents are queued in LocalMemory for later.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinkerTest {

	@Test
	public void weblinkAndPushIntentsAreQueued() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertNull(AppLinker.getInstance());
		// LocalMemory is static and outlives a test: start from an empty queue
		LocalMemory.create(context);
		LocalMemory memory = LocalMemory.getInstance();
		memory.clearKey("appLinker.make");
		memory.clearKey("appLinker.queue");
		memory.clearKey("appLinker.data");

		Intent weblink = new Intent(Intent.ACTION_VIEW, Uri.parse("veldavik://open?control=weblink&action=startpage&linkurl=portal.example/board"));
		// The control, action and linkurl query parameters become the row's fields, with linkurl
		// kept as given.
		assertTrue(AppLinker.isExcuteActivity(context, weblink));

		// each row is keyed by System.currentTimeMillis(), the real clock here: two intents
		// within one millisecond would share a row, so let a millisecond pass
		Thread.sleep(2);
		// The data extra is parsed as JSON, and its string values are stored unchanged.
		Intent push = new Intent().putExtra("data", "{\"control\":\"push\",\"action\":\"subpage\",\"badge_count\":\"3\"}");
		assertTrue(AppLinker.isExcuteActivity(context, push));

		assertEquals("Y", memory.call("appLinker.make"));
		String[] queue = memory.call("appLinker.queue").split(",");
		// Queue order follows the calls, so index 0 is the weblink row.
		assertEquals(2, queue.length);

		JSONObject data = new JSONObject(memory.call("appLinker.data"));
		assertEquals(2, data.length());
		JSONObject first = data.getJSONObject(queue[0]).getJSONObject("data");
		assertEquals("weblink", first.getString("control"));
		assertEquals("portal.example/board", first.getString("linkurl"));
		JSONObject second = data.getJSONObject(queue[1]).getJSONObject("data");
		assertEquals("push", second.getString("control"));
		assertEquals("3", second.getString("badge_count"));
	}
}
