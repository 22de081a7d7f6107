/*
 * Checks AlarmScheduler through Robolectric's shadow alarm manager. A repeating alarm must be
 * registered, sending its PendingIntent and idling the main looper must run the callback once, an
 * alarm must be armed again afterwards, and cancelAlarm must remove it.
 */
package org.ixvarex.timeutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    @Test
    public void repeatingAlarmRunsAndIsReArmedUntilCancelled() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AlarmScheduler.setContext(ctx);
        ShadowAlarmManager am = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        final AtomicInteger runs = new AtomicInteger();
        int id = AlarmScheduler.scheduleRepeating(new AlarmCallback() {
            @Override
            public void run() {
                runs.incrementAndGet();
            }
        }, 1000, 60000);

        // getNextScheduledAlarm takes the alarm off the shadow's list, so the later peek sees only
        // an alarm armed after the first one fired.
        ShadowAlarmManager.ScheduledAlarm first = am.getNextScheduledAlarm();
        assertNotNull(first);
        first.operation.send();
        // The intent is handled on the main looper, so idling it is what runs the callback.
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs.get());

        // peek leaves the alarm in the list, so cancelAlarm can then be checked against the same
        // entry.
        assertNotNull(am.peekNextScheduledAlarm());
        AlarmScheduler.cancelAlarm(id);
        assertNull(am.peekNextScheduledAlarm());
    }
}
