/*
 * Sends a global broadcast with action msg_dispatch_action, carrying the given value as the
 * data_type extra, through the application context.
 */
package com.brametra.mobile.ui.msg;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;

public class MsgBroadcaster {
    /**
     * 发送消息分发的广播
     *
     * @param action 数据的类型
     */
    public static void sendDataType(String action)
    {
        Intent broadcast = new Intent("msg_dispatch_action");
        broadcast.putExtra("data_type", action);
        AppRuntime.getInstance().appContext.sendBroadcast(broadcast);
    }
}
