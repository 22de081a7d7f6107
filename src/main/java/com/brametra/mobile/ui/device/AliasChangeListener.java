package com.brametra.mobile.ui.device;

class AliasChangeListener
        implements LocationSelectListener {
    final DeviceDetailBaseActivity owner;

    AliasChangeListener(DeviceDetailBaseActivity activity) {
        super();
        owner = activity;
    }

    @Override
    public void onLocationSelected(String s) {
        // Selecting the current location again sends nothing. Otherwise the name is kept and the
        // selected location goes to updateDeviceInfo.
        if (!s.equals(this.owner.getDeviceLocate())) {
            this.owner.updateDeviceInfo(this.owner.getDeviceName(), s);
        }
    }
}
