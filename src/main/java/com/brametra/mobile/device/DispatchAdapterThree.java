/*
 * Adapts the MessageHandler interface to DeviceMsgHandler, passing each received JSON message
 * straight to handleNewWiseDev.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.service.MessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class DispatchAdapterThree implements MessageHandler {
    @Override
    public void handle(final JSONObject jsonObject) throws JSONException {
        DeviceMsgHandler.handleNewWiseDev(jsonObject);
    }
}
