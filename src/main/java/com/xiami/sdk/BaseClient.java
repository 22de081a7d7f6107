/*
 * Wraps an ApiClient bound to the configured API host and forwards requests and client metadata to
 * it. The constructor stores the credentials in the static ClientConfig and builds the session
 * from those static values.
 */
package com.xiami.sdk;

import android.content.Context;

import com.xiami.api.client.ClientConfig;
import com.xiami.core.b.ApiClient;
import com.xiami.core.b.PrefsSettingsStore;
import com.xiami.core.c.ApiConstants;
import com.xiami.core.exceptions.AuthExpiredException;
import com.xiami.core.exceptions.ResponseErrorException;

import java.io.IOException;
import java.util.Map;

public class BaseClient {

    ApiClient session;
    public BaseClient(Context context, String apiKey, String appSecret) {
        // Only a non-null pair replaces the stored credentials; if either is null, the values
        // already in ClientConfig are used.
        if(apiKey != null && appSecret != null) {
            ClientConfig.apiKey = apiKey;
            ClientConfig.appSecret = appSecret;
        }
        // The app secret reaches the session only through the settings store, while the API key is
        // passed directly.
        session = new ApiClient(ApiConstants.host, context, ClientConfig.apiKey,
                new PrefsSettingsStore(ClientConfig.appSecret));
    }

    protected String request(String path, Map<String, Object> payload) throws AuthExpiredException, ResponseErrorException, IOException {
        return session.fetch(path, payload);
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
