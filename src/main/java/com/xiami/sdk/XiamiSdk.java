/*
 * Entry point that builds a BaseClient and sets the device id, app version string and version code
 * before any request is made. request passes the path and payload unchanged to the client.
 */
package com.xiami.sdk;

import android.content.Context;

import com.xiami.core.c.DeviceId;
import com.xiami.core.exceptions.AuthExpiredException;
import com.xiami.core.exceptions.ResponseErrorException;

import java.io.IOException;
import java.util.HashMap;

public class XiamiSdk {

    private Context context;
    private BaseClient client;

    public XiamiSdk(Context context, String apiKey, String appSecret) {
        this.client = new BaseClient(context, apiKey, appSecret);
        // The id comes from DeviceId, so every instance in the process shares the same cached
        // value.
        client.setDeviceId(DeviceId.getDeviceId(context));
        client.setAppVersion("LiteV0.1.1");
        client.setVersionCode(101);
        this.context = context;
    }

    public String request(String path, HashMap<String, Object> payload) throws AuthExpiredException, ResponseErrorException, IOException {
        return client.request(path, payload);
    }
}
