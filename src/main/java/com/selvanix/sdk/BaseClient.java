package com.selvanix.sdk;

import android.content.Context;

import com.selvanix.api.client.ClientConfig;
import com.selvanix.api.client.ClientSession;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.exceptions.ResponseErrorException;

import java.io.IOException;
import java.util.Map;

public class BaseClient {

    ClientSession session;
    public BaseClient(Context context, String apiKey, String version) {
        if(apiKey != null && version != null) {
            ClientConfig.apiKey = apiKey;
            ClientConfig.version = version;
        }
        session = new ClientSession(context);
    }

    protected String request(String path, Map<String, Object> payload) throws AuthExpiredException, ResponseErrorException, IOException {
        return session.request(path, payload);
    }

    public void setVersionCode(int code) {
        session.setVersionCode(code);
    }

    public void setAppVersion(String version) {
        session.setAppVersion(version);
    }

    public void setDeviceId(String id) {
        session.setDeviceId(id);
    }
}
