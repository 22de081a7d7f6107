/*
 * Handler step that clears one device's alarm by comparing the alarm string with each device id
 * converted to text.
 */
package com.brametra.mobile.ui.security;

class DevAlarmRemoveRunnable implements Runnable {

    final SecurityEventListener owner;
    final String alarm;
    DevAlarmRemoveRunnable(SecurityEventListener securityEventListener, String alarm) {
        this.owner = securityEventListener;
        this.alarm = alarm;
    }

    @Override
    public void run() {
        synchronized (owner.activity.lock) {
            // Before a server list has loaded (refreshing false), alarms wait in pendingDevs, so
            // the matching queued entry is dropped; break stops the loop right after the removal.
            if (!owner.activity.refreshing) {
                for (SecurityDevInfo dev : owner.activity.pendingDevs) {
                    if (String.valueOf(dev.dev_id).equals(alarm)) {
                        owner.activity.pendingDevs.remove(dev);
                        break;
                    }
                }
            } else {
                boolean found = false;
                // Every device with a matching id gets its trigger cleared, not only the first.
                for (SecurityDevInfo dev : owner.activity.securityDevs) {
                    if (String.valueOf(dev.dev_id).equals(alarm)) {
                        found = true;
                        dev.dev_trigger = 0;
                    }
                }
                if (found) {
                    owner.activity.updateSecurityDevs(owner.activity.securityDevs);
                } else {
                    // An id that is not in the list starts a fresh device query instead of a
                    // redraw.
                    owner.activity.queryDevInfos();
                }
            }
        }
    }

}
