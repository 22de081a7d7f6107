package com.selvanix.core.auth;

import com.google.api.client.b.l;
import com.google.api.client.b.n;

import java.net.Proxy;

/**
 * Applied to every API request. It reads client.userAgent at request time.
 */
class ApiRequestInitializer implements n {
    final ApiClient client;

    ApiRequestInitializer(ApiClient client) {
        this.client = client;
    }

    @Override
    public void a(l request) {
        request.c(true);
        com.google.api.client.b.h headers = request.e();
        Proxy proxy = ProxyConfig.getInstance().getProxy();
        if (ProxyConfig.getInstance().isProxyEnabled() && proxy != null) {
            headers.a(NetworkConfig.proxyUser, NetworkConfig.proxyPassword);
        }
        headers.g(client.userAgent);
        request.a(false);

        // These match ApiClient's connectTimeout and readTimeout; change both together.
        request.a(8000);
        request.b(60000);

        request.a(new com.google.api.client.c.f(ApiClient.jsonFactory));
    }
}
