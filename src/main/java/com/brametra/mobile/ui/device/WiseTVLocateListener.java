/*
 * Receives a location chosen on the TV screen and calls updateDeviceInfo with the current name
 * only when the location differs from dev_locate, so choosing the same location sends no request.
 * dev_locate must not be null.
 */
package com.brametra.mobile.ui.device;

class WiseTVLocateListener implements LocationSelectListener {
    final WiseTVControlActivity tvActivity;

    WiseTVLocateListener(WiseTVControlActivity wiseTVControlActivity) {
        this.tvActivity = wiseTVControlActivity;
    }

    @Override // com.brametra.mobile.ui.device.LocationSelectListener
    public void onLocationSelected(String location) {
        if (!this.tvActivity.device.dev_locate.equals(location)) {
            this.tvActivity.updateDeviceInfo(this.tvActivity.device.dev_name, location);
        }
    }
}
