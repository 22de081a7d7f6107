/*
 * Final UI step after closeSecurity and clearUltraAlarm both succeed: it redraws the switch state,
 * then hides the progress view.
 */
package com.brametra.mobile.ui.security;

class ClearAlarmDoneRunnable implements Runnable {

    final ClearAlarmRunnable owner;
    ClearAlarmDoneRunnable(ClearAlarmRunnable clearAlarmRunnable) {
        this.owner = clearAlarmRunnable;
    }

    @Override
    public void run() {
        owner.activity.refreshSwitchState();
        owner.activity.hideProgress();
    }
}
