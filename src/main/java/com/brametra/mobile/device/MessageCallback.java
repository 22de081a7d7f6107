/*
 * Callback that receives either a message string or an error code with its text.
 */
package com.brametra.mobile.device;

public interface MessageCallback
{
    // 收到消息
    void onMessage(String ebus_msg);

    // 异常
    void onError(int errCode, String errMsg);
}
