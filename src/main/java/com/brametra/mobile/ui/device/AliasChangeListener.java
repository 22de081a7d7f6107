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
        // Selecting the current name again sends nothing. Otherwise the selected value goes to
        // updateDeviceInfo.
        if (!this.owner.getDeviceName().equals(s)) {
            this.owner.updateDeviceInfo(this.owner.getDeviceLocate(), s);
        }
    }
}
