/*
 * Drives the boot receiver twice with the same boot intent against the test application: first
 * with the launched flag unset, then after AppPreferences.setAppLaunched(true). The application's
 * shadow records which service starts it asked for.
 */
package com.brametra.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brametra.mobile.AppPreferences;
import com.brametra.mobile.AppRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** After boot the connection service comes back only once the main screen has been reached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class BootReceiverTest {
	@Test
	public void bootStartsTheServiceOnlyWhenAllowed() {
		Application app = RuntimeEnvironment.getApplication();
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// With the flag still unset the receiver must start nothing, so the shadow's queue of
		// started services stays empty.
		new BootReceiver().onReceive(app, boot);
		assertNull(shadowOf(app).getNextStartedService());

		AppPreferences.setAppLaunched(true);
		new BootReceiver().onReceive(app, boot);
		// getNextStartedService takes the oldest recorded start, and the first call queued none,
		// so this reads the second call's start.
		assertEquals(TVBoxService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
