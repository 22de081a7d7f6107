/*
 * Handler callback for the curtain settings screen: for code 3002 it shows msg.obj as a toast and
 * hides the progress layout; other codes are ignored.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class SettingsMessageHandler implements Handler.Callback {
    final WiseCurtainSettingsActivity activity;

    SettingsMessageHandler(WiseCurtainSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 窗帘设置指令的响应
            case 3002: {
                // For code 3002, msg.obj must be a String, or the cast throws.
                String tip = (String) msg.obj;
                Toast.makeText(activity.context, tip, Toast.LENGTH_SHORT).show();

                // 隐藏进度动画
                activity.progressLayout.setVisibility(View.GONE);
            }
            break;

            default:
                break;
        }

        return false;
    }
}
