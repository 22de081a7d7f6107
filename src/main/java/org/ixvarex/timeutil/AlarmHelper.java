/*
 * Pairs each alarm id with its latest trigger time in a process-wide map, and stamps the same time
 * into the broadcast intent. consumeAlarm compares the two, which tells the live broadcast apart
 * from a stale one.
 */
package org.ixvarex.timeutil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;

/**
 * Arms the AlarmManager for AlarmScheduler and remembers the trigger time of each alarm id, so a
 * broadcast that no longer matches the armed alarm (cancelled or superseded) is consumed here.
 */
final class AlarmHelper {
	/**
	 * Keyed by alarm id and guarded by its own monitor; an entry lasts from scheduling until its
	 * matching broadcast is consumed.
	 */
	private static final SparseArray<Long> armed = new SparseArray<Long>();

	static void scheduleAlarm(Context context, int reqCode, int id, long triggerAt, Intent intent) {
		// The extra must be set before getBroadcast, since FLAG_UPDATE_CURRENT copies the new
		// extras into an existing pending intent for the same request code.
		intent.putExtra("trigger_at", triggerAt);
		synchronized (armed) {
			armed.put(id, triggerAt);
		}
		PendingIntent pi = PendingIntent.getBroadcast(context, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From API 19 on, set may defer and batch alarms, so setExact is used there to keep
			// the trigger time.
			am.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pi);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, triggerAt, pi);
		}
	}

	/**
	 * True when the broadcast is stale and must not run the task.
	 */
	static boolean consumeAlarm(Context context, int id, Intent intent) {
		synchronized (armed) {
			Long at = armed.get(id);
			// Example: an alarm rescheduled from 1000 to 2000 makes a late broadcast carrying 1000
			// stale. A missing extra reads -1, and an id that was never scheduled or is already
			// consumed has no entry, so neither matches.
			if (at == null || at != intent.getLongExtra("trigger_at", -1L)) {
				return true;
			}
			// Removing the entry makes a second delivery of the same broadcast count as stale.
			armed.remove(id);
			return false;
		}
	}
}
