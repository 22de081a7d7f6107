/*
 * Receives a chosen location and updates the device info, keeping the current name, only when the
 * location differs from the stored one.
 */
package com.brametra.mobile.ui.device;

class DevLocateInputListener implements LocationSelectListener {
    final WiseCurtainControlActivity activity;

    DevLocateInputListener(WiseCurtainControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationSelected(String location) {
        if (!activity.device.dev_locate.equals(location)) {
            activity.updateDeviceInfo(activity.device.dev_name, location);
        }
    }
}
