/*
 * Prepares each API request before it is sent: it adds a Basic Proxy-Authorization header when a
 * proxy is set and enabled, sets client.userAgent without the library suffix, stops error statuses
 * from throwing, fixes the connect and read timeouts, and installs a JSON parser built from
 * ApiClient's shared factory.
 */
package com.xiami.core.auth;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.JsonObjectParser;

import java.net.Proxy;

/**
 * Applied to every API request. It reads client.userAgent at request time.
 */
class ApiRequestInitializer implements HttpRequestInitializer {
    final ApiClient client;

    ApiRequestInitializer(ApiClient client) {
        this.client = client;
    }

    @Override
    public void initialize(HttpRequest request) {
        request.setSuppressUserAgentSuffix(true);
        HttpHeaders headers = request.getHeaders();
        Proxy proxy = ProxyConfig.getInstance().getProxy();
        if (ProxyConfig.getInstance().isProxyEnabled() && proxy != null) {
            headers.set("Proxy-Authorization", NetworkConfig.proxyAuthorization());
        }
        headers.setUserAgent(client.userAgent);
        // Error statuses come back as a normal response, so callers must check the status code
        // themselves.
        request.setThrowExceptionOnExecuteError(false);

        // These match ApiClient's connectTimeout and readTimeout; change both together.
        request.setConnectTimeout(8000);
        request.setReadTimeout(60000);

        request.setParser(new JsonObjectParser(ApiClient.jsonFactory));
    }
}
