/*
 * Shows the result of adding a shared device, on the looper it is built with. Code 1059 toasts the
 * success text and goes on to Wi-Fi setup. Code 1060 toasts the failure text and acknowledges the
 * share message. Every message, including one with any other code, then hides loading and
 * refreshes the adapter.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class ShareAddResultHandler extends Handler {

    final ShareDeviceNameCallback parent;

    ShareAddResultHandler(ShareDeviceNameCallback parent, Looper looper) {
        super(looper);
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        String detail = "";
        // A missing or non-String obj leaves detail empty, so the built-in default text is shown
        // instead.
        if (msg.obj != null && msg.obj instanceof String)
            detail = (String) msg.obj;
        switch (msg.what) {
            case 1059: {
                String txt = TextUtils.isEmpty(detail) ? "新设备加入成功" : detail;
                Toast.makeText(parent.context, txt, Toast.LENGTH_SHORT).show();
                // A newly added speaker is then offered the Wi-Fi setup.
                parent.owner.showWifiSetup(parent.context, parent.msg);
            }
            break;
            case 1060: {
                String txt = TextUtils.isEmpty(detail) ? "新设备加入失败" : detail;
                Toast.makeText(parent.context, txt, Toast.LENGTH_SHORT).show();
                parent.owner.acknowledgeMsg(parent.msg);
            }
            break;
        }
        DeviceCenterFragment.hideLoading();
        parent.owner.refresh();
    }
}
