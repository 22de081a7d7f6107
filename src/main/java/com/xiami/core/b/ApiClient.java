/*
 * Wraps the auth package's ApiClient for GET calls that return the response body as text.
 * Constructing one builds a new auth client, whose init replaces the static api key, settings
 * store and context used by every auth client and by its static sign(). fetch goes through
 * execute, so each call is signed, may first refresh an expired token, and is retried once on a
 * socket timeout. The three setters pass their values straight to that client; the version and
 * build number also rebuild its user agent.
 */
package com.xiami.core.b;

import android.content.Context;

import com.google.api.client.http.HttpResponse;
import com.google.gson.Gson;
import com.xiami.core.c.GsonFactory;
import com.xiami.core.exceptions.AuthExpiredException;
import com.xiami.core.exceptions.ResponseErrorException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class ApiClient {
    com.xiami.core.auth.ApiClient requester;

    public ApiClient (String host, Context context, String apiKey, SettingsStore store){
        requester = new com.xiami.core.auth.ApiClient(host, context, apiKey, store);
    }

    /**
     * The url argument becomes the method query parameter of a GET to the sdk endpoint with v=sdk,
     * and payload is the caller's own map, which gains method, v, api_key, call_id and, when set,
     * device_id.
     */
    public String fetch(String url, Map<String, Object> payload) throws AuthExpiredException, ResponseErrorException, IOException {
        HttpResponse response = requester.execute(url, payload, "GET", null);
        // Every status other than 200, including other 2xx codes, becomes a ResponseErrorException
        // before any body is read.
        if (response.getStatusCode() != 200){
            throw new ResponseErrorException("http status code:" + response.getStatusCode());
        }
        InputStream responseStream = null;
        try {
            responseStream = response.getContent();
            if(responseStream != null) {
                BufferedReader r = new BufferedReader(new InputStreamReader(responseStream));
                StringBuilder total = new StringBuilder();
                String line;
                // readLine drops line terminators and each line gets "\n" back, so a body "a\r\nb"
                // comes back as "a\nb\n".
                while ((line = r.readLine()) != null) {
                    total.append(line).append("\n");
                }
                return total.toString();
            }
        } finally {
            if(responseStream != null){
                responseStream.close();
            }
        }
        // Reached only when getContent gave no stream.
        return null;
    }

    private Gson g = GsonFactory.createGson();

    public void setVersionCode(int code) {
        // The code ends up in the user agent as "build" plus the number, e.g. build7 for 7.
        requester.setBuildNumber(code);
    }

    public void setAppVersion(String version) {
        requester.setVersion(version);
    }

    public void setDeviceId(String id) {
        requester.setDeviceId(id);
    }
}
