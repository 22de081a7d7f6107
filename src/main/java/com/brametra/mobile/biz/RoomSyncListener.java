/*
 * Push handler that passes each home.sync JSON message unchanged to RoomInfoBiz.syncRoom.
 */
package com.brametra.mobile.biz;

import com.brametra.mobile.service.MessageHandler;

import org.json.JSONObject;

final class RoomSyncListener implements MessageHandler {
    RoomSyncListener() {
    }

    @Override
    public void handle(JSONObject msg) {
        RoomInfoBiz.syncRoom(msg);
    }
}
