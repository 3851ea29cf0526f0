/*
 * Runs PublicUtils under Robolectric in three parts. The device UUID is derived after an
 * ANDROID_ID has been planted. The version name is read from the test manifest and compared with
 * other version strings. The phone number is read both before and after the telephony shadow is
 * given one.
 */
package com.altavo.utils.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * L5: device id, app version and phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicUtilsTest {

	@Test
	public void deviceAndAppFacts() {
		Context context = RuntimeEnvironment.getApplication();
		// the device's part: an ANDROID_ID, as a real device holds one
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d41e7a8b3");

		String uuid = PublicUtils.getAppDeivceUUID(context);
		// 36 is the length of a UUID in its usual text form: 32 hex digits and 4 hyphens.
		assertEquals(36, uuid.length());
		// A second call must give the same value, so for a fixed ANDROID_ID the id is stable
		// rather than random per call.
		assertEquals(uuid, PublicUtils.getAppDeivceUUID(context));

		// the manifest says 1.0
		assertEquals("1.0", PublicUtils.getAppVersionName(context));
		// The result is true when the given version is higher than the installed 1.0. That holds
		// for 1.0.1 but not for 0.9.9.
		assertTrue(PublicUtils.isLowAppVersion(context, "1.0.1"));
		assertFalse(PublicUtils.isLowAppVersion(context, "0.9.9"));
		// part by part: 10.0 is higher, though its digits run together as 100, like 1.0.0's
		assertTrue(PublicUtils.isLowAppVersion(context, "10.0"));

		// With no line number set yet, null comes back.
		assertNull(PublicUtils.getPhoneNumber(context));
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+821012345678");
		// The +82 prefix is replaced by a leading 0, so +821012345678 becomes 01012345678.
		assertEquals("01012345678", PublicUtils.getPhoneNumber(context));
	}
}
