/*
 * Checks a new device name from a rename prompt. Blank input is rejected with a toast. A changed
 * name is saved together with the device's current location, and an unchanged name is accepted
 * with no update.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;

import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.ui.InputValidator;

/**
 * 设备名称校验器
 */
class DeviceNameValidator2 implements InputValidator {

    final DeviceDetailBaseActivity panel;
    final String originalName;

    DeviceNameValidator2(DeviceDetailBaseActivity panel, String originalName) {
        this.panel = panel;
        this.originalName = originalName;
    }

    @Override
    public boolean validate(String input) {
        // Because the input is trimmed first, "  " counts as blank, and " Lamp " matches an
        // original name of "Lamp".
        String trimmed = input.trim();
        if (TextUtils.isEmpty(trimmed)) {
            ToastUtil.show("设备名不能为空");
            return false;
        } else if (!originalName.equals(trimmed)) {
            panel.updateDeviceInfo(trimmed, panel.getDeviceLocate());
        }
        return true;
    }
}
