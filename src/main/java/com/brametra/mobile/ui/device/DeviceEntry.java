/*
 * Row data for the device list adapter, holding the device or share-message objects and the
 * display flags for one row, plus a reference back to its adapter.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.WiseDev;

class DeviceEntry {
    boolean available;
    DumbDev dumbDev;
    boolean online;
    boolean powerOn;
    String name;
    WiseDev wiseDev;
    ShareMsg shareMsg;
    final DeviceCenterAdapter adapter;

    DeviceEntry(DeviceCenterAdapter DeviceCenterAdapter) {
        adapter = DeviceCenterAdapter;
    }
}
