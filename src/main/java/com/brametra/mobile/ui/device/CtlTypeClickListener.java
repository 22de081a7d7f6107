/*
 * Opens the model picker for the selected appliance. Before opening it, it sets
 * activity.infraredMode to 2 for the TV type "电视" or to 6 for the air-conditioner type "空调". Any
 * other control type only logs an error.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import org.ixvarex.env.app.log.AppLogger;

class CtlTypeClickListener implements View.OnClickListener {
    final HomeDumpDeviceInfraredAddActivity activity;

    CtlTypeClickListener(HomeDumpDeviceInfraredAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.dev.ctl_type.equals("电视")) {
            this.activity.infraredMode = 2;
            this.activity.showModelPicker();
            return;
        }
        if (this.activity.dev.ctl_type.equals("空调")) {
            this.activity.infraredMode = 6;
            this.activity.showModelPicker();
        } else {
            AppLogger.error(HomeDumpDeviceInfraredAddActivity.logTag, "不支持这个类型  : " + this.activity.dev.dev_type);
        }
    }
}
