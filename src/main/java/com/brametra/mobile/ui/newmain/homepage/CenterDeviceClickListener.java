/*
 * Starts BindCenterDeviceActivity for the one device it captured, using the adapter's activity as
 * the context.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.view.View;

import com.brametra.mobile.ui.newmain.homepage.SelectCenterDeviceActivity.CenterDevice;

class CenterDeviceClickListener implements View.OnClickListener {
    final CenterDeviceAdapter adapter;
    final CenterDevice device;

    CenterDeviceClickListener(CenterDeviceAdapter adapter, CenterDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        BindCenterDeviceActivity.start(adapter.activity, device);
    }
}
