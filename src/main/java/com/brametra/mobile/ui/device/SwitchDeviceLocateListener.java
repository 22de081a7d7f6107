/*
 * Receives the location chosen for the touch switch and calls updateDeviceInfo with the current
 * name and that location, but only when it differs from dev_locate.
 */
package com.brametra.mobile.ui.device;

class SwitchDeviceLocateListener implements LocationSelectListener {
    final TouchSwitchControlActivity activity;

    SwitchDeviceLocateListener(TouchSwitchControlActivity activity) {
        this.activity = activity;
    }

    public void onLocationSelected(String location) {
        if (!activity.device.dev_locate.equals(location)) {
            activity.updateDeviceInfo(activity.device.dev_name, location);
        }
    }
}
