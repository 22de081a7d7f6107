package org.ixvarex.timeutil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

/**
 * setContext must be called first. Until then, scheduling returns -1 and cancelling does nothing.
 */
public class AlarmScheduler {
	
	static SparseArray<AlarmEntry> pendingTasks = new SparseArray<AlarmEntry>();
	static Context context;
	private static int idCounter = 1;
	private static BroadcastReceiver receiver = null;
	
	/**
	 * Delay and interval are milliseconds added to System.currentTimeMillis(). Ids come from
	 * nextId, starting at 1.
	 */
	public static int scheduleRepeating(AlarmCallback task, long delay, long interval) {
		if (context == null) {
			return -1;
		}
		int id = nextId();
		storeTask(id,task, true, interval);
		armAlarm(id, delay);
		return id;
	}
	
	public static void cancelAlarm(int id) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent("org.ixvarex.control.time.alarm");
		PendingIntent sender_pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender_pi);
		removeTask(id);
	}
	

	private static void storeTask(int id, AlarmCallback task, boolean isRepeat, long interval) {
		AlarmEntry entry = new AlarmEntry(task, isRepeat, interval);
		pendingTasks.append(id, entry);
	}
	
	
	public static void setContext(Context context) {
		AlarmScheduler.context = context;
	}

	
	/**
	 * The receiver is registered once and lazily. From API 33 it is registered as not exported;
	 * below, it takes broadcasts only from holders of the app's signature permission (declared in
	 * the manifest), so another app cannot run a task, while the alarm is sent as the app itself.
	 */
	static void armAlarm(int id, long delay) {
		if (receiver == null) {
			receiver = new AlarmReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("org.ixvarex.control.time.alarm");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
			}
		}
		Intent intent = new Intent("org.ixvarex.control.time.alarm");
		intent.putExtra("package", context.getPackageName());
		intent.putExtra("id", id);
		// The alarm id is the request code, so cancelAlarm(id) finds the same PendingIntent.
		AlarmHelper.scheduleAlarm(context, id, id, System.currentTimeMillis()+delay, intent);
	}
	
	private synchronized static int nextId() {
		return idCounter ++;
	}


	/**
	 * Unregisters the shared receiver once no tasks remain, so the next armAlarm registers it
	 * again.
	 */
	synchronized static void removeTask(int id) {
		try {
			pendingTasks.remove(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pendingTasks.size()==0 && receiver != null) {
    		context.unregisterReceiver(receiver);
    		receiver = null;
		}
	}
	
}
