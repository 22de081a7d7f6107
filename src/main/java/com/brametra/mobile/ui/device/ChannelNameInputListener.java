/*
 * Validates a new name for one numbered channel of a touch switch. The input is trimmed, and blank
 * input is rejected with a toast and returns false. An unchanged name is accepted without any
 * request. A changed name is handed to renameChannel before returning true.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class ChannelNameInputListener implements InputValidator {
    final TouchSwitchControlActivity activity;
    final int channel;

    ChannelNameInputListener(TouchSwitchControlActivity activity, int channel) {
        this.activity = activity;
        this.channel = channel;
    }

    public boolean validate(String newName) {
        boolean ok = false;
        newName = newName.trim();
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(activity.context, "按键名称不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String oldName = activity.device.getChannelName(channel);
            if (newName.equals(oldName)) {
                ok = true;
            } else {
                activity.renameChannel(channel, newName);
                ok = true;
            }
        }
        return ok;
    }
}
