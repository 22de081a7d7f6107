/*
 * Receives the location picked for the LED device and calls refreshDevice with the current name
 * and that location, but only when it differs from dev_locate.
 */
package com.brametra.mobile.ui.device;

class LedDeviceLocateListener implements LocationSelectListener {
    final TempAdjustingLEDControlActivity activity;

    LedDeviceLocateListener(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }

    public void onLocationSelected(String location) {
        if (!activity.dumbDev.dev_locate.equals(location)) {
            activity.refreshDevice(activity.dumbDev.dev_name, location);
        }
    }
}
