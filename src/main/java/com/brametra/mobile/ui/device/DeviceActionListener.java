/*
 * Maps the index picked in a device action menu to one of four actions on the detail activity:
 * open, rename, locate or remove. Any other index does nothing.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

/**
 * 设备操作回调
 */
class DeviceActionListener implements IndexCallback {

    final DeviceDetailBaseActivity panel;

    DeviceActionListener(DeviceDetailBaseActivity panel) {
        this.panel = panel;
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case 0:// 打开设备页
                panel.openDetailPage();
                break;
            case 1:// 设备重命名
                panel.renameDevice();
                break;
            case 2:// 设备定位
                panel.locateDevice();
                break;
            case 3:// 删除设备
                // Only a wiseDev flagged b_center_control is treated as a gateway; a null wiseDev
                // passes false.
                boolean isGateWay = panel.wiseDev != null && panel.wiseDev.b_center_control;
                panel.confirmRemoval(isGateWay);
                break;
        }
    }
}
