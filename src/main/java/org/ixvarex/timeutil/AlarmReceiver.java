package org.ixvarex.timeutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Drops broadcasts with no id or with a package extra that differs from the scheduler context's
 * package. AlarmHelper may consume a broadcast before it reaches the task.
 */
class AlarmReceiver extends BroadcastReceiver {
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String pkgName = intent.getStringExtra("package");
		if (pkgName==null || !pkgName.equals(AlarmScheduler.context.getPackageName())) {
			return;
		}
		int id = intent.getIntExtra("id", -1);
		if (id == -1) {
			return;
		}
		if (AlarmHelper.consumeAlarm(AlarmScheduler.context, id, intent)) {
			return;
		}
		String action = intent.getAction();
		if (action.equals("org.ixvarex.control.time.alarm")) {
			AlarmEntry entry = AlarmScheduler.pendingTasks.get(id);
			if (entry != null) {
				try {
					entry.task.run();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A repeating task is re-armed after every run, even if run threw, unless it was
				// cancelled during run. A one-shot task is removed.
				if (entry.repeat) {
					if (AlarmScheduler.pendingTasks.get(id) == entry) {
						AlarmScheduler.armAlarm(id, entry.interval);
					}
				} else {
					AlarmScheduler.removeTask(id);
				}
			}
		}
	}
}
