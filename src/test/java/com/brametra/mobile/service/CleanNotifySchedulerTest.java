/*
 * Posts notifications 123 and 127, moves the runtime's last and start times back from a truncated
 * now, and runs one overtime-clean task on the calling thread. Afterwards the shadow notification
 * manager must still hold only the one that is not yet overdue.
 */
package com.brametra.mobile.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.brametra.mobile.AppRuntime;

import org.ixvarex.timeutil.DateUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Stale notifications go: the device one after 3 minutes, the health one after an hour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class CleanNotifySchedulerTest {
	@Test
	public void onlyOverdueNotificationsAreCleared() {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(123, new Notification());
		nm.notify(127, new Notification());
		long now = DateUtils.truncatedNowMillis();
		// Going by the assertions, 123 is judged by this time: 4 minutes back is past its 3-minute
		// limit, so it is cleared.
		AppRuntime.lastTime = now - 4 * 60 * 1000;
		// Going by the assertions, 127 is judged by this time: 30 minutes back is within its hour,
		// so it stays.
		AppRuntime.startTime = now - 30 * 60 * 1000;
		new CleanOvertimeNotifyTask(new CleanNotifyScheduler(app), "test").run();
		assertNull(shadowOf(nm).getNotification(123));
		assertNotNull(shadowOf(nm).getNotification(127));
	}
}
