/*
 * Receives a location chosen on the detail screen and calls updateDeviceInfo with the unchanged
 * name, but only when the location differs from the current one.
 */
package com.brametra.mobile.ui.device;

class WiseDevLocateListener implements LocationSelectListener {
    final WiseDevDetailActivity devDetailActivity;

    WiseDevLocateListener(WiseDevDetailActivity wiseDevDetailActivity) {
        this.devDetailActivity = wiseDevDetailActivity;
    }

    @Override // com.brametra.mobile.ui.device.LocationSelectListener
    public void onLocationSelected(String location) {
        // equals is called on dev_locate, so that field must not be null. A null location argument
        // counts as different, and choosing the same location sends no request.
        if (!this.devDetailActivity.device.dev_locate.equals(location)) {
            this.devDetailActivity.updateDeviceInfo(this.devDetailActivity.device.dev_name, location);
        }
    }
}
