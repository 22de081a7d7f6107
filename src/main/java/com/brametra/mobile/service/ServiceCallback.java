/*
 * Alarm callback that sends a heartbeat through its ConnectionTask each time the alarm fires.
 */
package com.brametra.mobile.service;

import org.ixvarex.timeutil.AlarmCallback;

class ServiceCallback implements AlarmCallback {

    final ConnectionTask service;

    ServiceCallback(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.sendHeartbeat();
    }

}
