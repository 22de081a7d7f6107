/*
 * Validates a new TV name: input is trimmed, an empty result shows a toast and is rejected, and a
 * name that differs from dev_name is sent through updateDeviceInfo with the current location.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;

import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.ui.InputValidator;

class WiseTVNameInputListener implements InputValidator {
    final WiseTVControlActivity tvActivity;

    WiseTVNameInputListener(WiseTVControlActivity wiseTVControlActivity) {
        this.tvActivity = wiseTVControlActivity;
    }

    @Override // com.brametra.sdk.ui.InputValidator
    public boolean validate(String input) {
        String dev_name = input.trim();
        if (TextUtils.isEmpty(dev_name)) {
            ToastUtil.showToast("设备名不能为空");
            return false;
        }
        // An unchanged name is still accepted, returning true without any request.
        if (!this.tvActivity.device.dev_name.equals(dev_name)) {
            this.tvActivity.updateDeviceInfo(dev_name, this.tvActivity.device.dev_locate);
        }
        return true;
    }
}
