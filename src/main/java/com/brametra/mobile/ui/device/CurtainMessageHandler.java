/*
 * Runs on the activity handler's thread and dispatches curtain replies carried in msg.obj: code
 * 1001 to a query callback and codes 1002 to 1005 to a command callback.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;

class CurtainMessageHandler implements Handler.Callback {
    final WiseCurtainControlActivity activity;

    CurtainMessageHandler(WiseCurtainControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj instanceof String)
        {
            String resp = (String) msg.obj;
        }
        switch (msg.what) {
            // 状态查询的响应
            case 1001:
                ((CurtainQueryCallback) (msg.obj)).handleQueryResult();
                break;
            // 控制指令的响应
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                ((CurtainCommandCallback) (msg.obj)).handleCommandResult();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
