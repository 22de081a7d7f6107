/*
 * Location picker callback for the dimming LED device. Picking a new location calls modifyDevice
 * with the unchanged name, while picking the current location again sends nothing.
 */
package com.brametra.mobile.ui.device;

class LocateChangeListener
        implements LocationSelectListener {
    final DimmingLEDControlActivity activity;

    LocateChangeListener(DimmingLEDControlActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLocationSelected(String s) {
        if (!this.activity.device.dev_locate.equals(s)) {
            this.activity.modifyDevice(this.activity.device.dev_name, s);
        }
    }
}
