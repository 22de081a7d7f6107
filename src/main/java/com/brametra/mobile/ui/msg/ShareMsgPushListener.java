/*
 * Push handler that passes each packet's JSON to MsgPushHelper.handleShareMsg;
 * MsgPushHelper.register attaches it to "share.msg".
 */
package com.brametra.mobile.ui.msg;

import com.brametra.mobile.service.MessageHandler;

import org.json.JSONObject;

final class ShareMsgPushListener
        implements MessageHandler
{
    @Override
    public void handle(JSONObject paramJSONObject)
    {
        MsgPushHelper.handleShareMsg(paramJSONObject);
    }
}
