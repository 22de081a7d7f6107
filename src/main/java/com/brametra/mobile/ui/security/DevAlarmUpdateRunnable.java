package com.brametra.mobile.ui.security;

import com.brametra.mobile.service.AppNotification;

/**
 * Handler step that merges one alarmed device into the activity's state, then marks security
 * active and schedules a notification.
 */
class DevAlarmUpdateRunnable implements Runnable {

    final SecurityEventListener owner;
    final SecurityDevInfo info;
    DevAlarmUpdateRunnable(SecurityEventListener securityEventListener, SecurityDevInfo securityDevInfo) {
        this.owner = securityEventListener;
        this.info = securityDevInfo;
    }

    @Override
    public void run() {
        synchronized (owner.activity.lock) {
            // Once loaded, the shown list is updated in place: each entry with the same dev_id
            // copies the new data, an unknown id is appended, and the list is redrawn.
            if (owner.activity.refreshing) {
                boolean found = false;
                for (SecurityDevInfo temp : owner.activity.securityDevs) {
                    if (temp.dev_id == info.dev_id) {
                        temp.copyFrom(info);
                        found = true;
                    }
                }

                if (!found) {
                    owner.activity.securityDevs.add(info);
                }

                owner.activity.updateSecurityDevs(owner.activity.securityDevs);
            } else {
                // Before loading, the event waits in pendingDevs. An existing entry is overwritten
                // only when the new last_time compares greater: a later timestamp replaces an
                // earlier one, but an equal or older one is ignored.
                boolean found = false;
                for (SecurityDevInfo temp : owner.activity.pendingDevs) {
                    if (temp.dev_id == info.dev_id) {
                        if (info.last_time.compareTo(temp.last_time) > 0) {
                            temp.copyFrom(info);
                        }
                        found = true;
                    }
                }
                if (!found) {
                    owner.activity.pendingDevs.add(info);
                }
            }
        }

        if (!SecurityMgr.isActive()) {
            SecurityMgr.setActive(true);
        }
        // Runs outside the lock, and a notification is scheduled for every alarm, whichever list
        // received it.
        AppNotification.scheduleNotify(owner.activity.context, 125);
    }

}
