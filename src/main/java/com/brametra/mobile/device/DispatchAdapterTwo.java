/*
 * Adapts the MessageHandler interface to DeviceMsgHandler, passing each received JSON message
 * straight to handleNewDumbDev.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.service.MessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class DispatchAdapterTwo implements MessageHandler {
    @Override
    public void handle(final JSONObject jsonObject) throws JSONException {
        DeviceMsgHandler.handleNewDumbDev(jsonObject);
    }
}
