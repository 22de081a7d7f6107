/*
 * Applies a chosen location. When it differs from the device's current dev_locate, it sends an
 * update that keeps the current name; the same location sends nothing.
 */
package com.brametra.mobile.ui.device;

class DeviceLocateListener implements LocationSelectListener {
    final ElectricitySocketControlActivity activity;

    DeviceLocateListener(ElectricitySocketControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationSelected(String location) {
        if (!activity.b.dev_locate.equals(location)) {
            activity.sendCommand(activity.b.dev_name, location);
        }
    }
}
