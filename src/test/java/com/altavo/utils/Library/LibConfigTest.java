/*
 * Checks LibConfig and the entry points it guards. LibConfig is created for the Robolectric
 * application and must report isReject. Then each guarded entry point is run, and each must throw
 * a RuntimeException whose message is exactly LibConfig.ERROR_MESSAGE. AppLinker is the one entry
 * point expected not to throw; its refusal shows as a null instance instead.
 */
package com.altavo.utils.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * L1: the licence check refuses this app's package, and so does every checked entry point.
 */
@RunWith(RobolectricTestRunner.class)
public class LibConfigTest {

	@Test
	public void everyCheckedEntryPointRefusesThisPackage() {
		final Context context = RuntimeEnvironment.getApplication();
		// The activity is only constructed, not taken through onCreate or later lifecycle steps,
		// and only DisplayManager.Option receives it.
		final Activity activity = Robolectric.buildActivity(Activity.class).get();

		LibConfig.create(context);
		assertTrue(LibConfig.getIntance().isReject());

		// Each call is wrapped as a ThrowingRunnable so that assertThrows can run them in turn.
		// The WebUtils URLs use the loopback address, so a call that got past the check would not
		// leave the machine.
		ThrowingRunnable[] entryPoints = {
			() -> BackKeyManager.create(context),
			() -> DatabaseManager.create(context),
			() -> ExecutionStateController.create(context),
			() -> ImageResizeCalculator.create(context, ImageResizeCalculator.ImageResizeCalculator_MODE.RELEASE),
			() -> PermissionUtils.create(context),
			() -> SplashManager.create(context),
			() -> DisplayManager.Option(activity, DisplayManager.DisplayManager_MODE.RELEASE),
			() -> LayoutOptions.use(),
			() -> new SimpleUrlConnector(context).open(false),
			() -> new WebUtilsVer2(context).request(),
			() -> new WebUtilsVer2Multi(context).request(),
			() -> WebUtils.requestProcess("", "http://127.0.0.1:9/", null, null, WebUtils.REQUEST_TYPE.GET, WebUtils.REQUEST_COOKIE.DISABLE, null, null),
			() -> WebUtils.requestProcessContentTypeJson("", "http://127.0.0.1:9/", null, null, WebUtils.REQUEST_TYPE.GET, WebUtils.REQUEST_COOKIE.DISABLE, null, null),
		};
		for (ThrowingRunnable entryPoint : entryPoints) {
			// assertThrows returns the exception so its message can be checked. A RuntimeException
			// thrown for another reason, such as a failed connection, fails on the message
			// instead.
			RuntimeException refused = assertThrows(RuntimeException.class, entryPoint);
			assertEquals(LibConfig.ERROR_MESSAGE, refused.getMessage());
		}

		// AppLinker only logs the refusal
		AppLinker.create(context);
		// create throws nothing, so the refusal can only be seen as getInstance staying null.
		assertNull(AppLinker.getInstance());
	}
}
