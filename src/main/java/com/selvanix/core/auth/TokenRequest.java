package com.selvanix.core.auth;

import com.google.api.client.a.a.m;
import com.google.api.client.a.a.p;
import com.google.api.client.b.l;
import com.google.api.client.b.n;
import com.google.api.client.b.t;
import com.google.api.client.b.x;
import com.google.api.client.util.ak;
import com.google.api.client.util.o;
import com.selvanix.core.c.AppInfo;

import java.io.IOException;
import java.net.Proxy;
import java.net.SocketTimeoutException;

/**
 * Token request sent to the token URL. grantType starts as "password", and setRefreshToken
 * switches it to "refresh_token". The package-private interceptor and requestInitializer are read
 * by TokenRequestInitializer and ChainedInterceptor.
 */
public class TokenRequest extends o {
    @ak(a = "grant_type")
    private String grantType;
    @ak(a = "refresh_token")
    private String refreshToken;

    private com.google.api.client.b.c tokenUrl;

    private final t transport;
    private final com.google.api.client.c.d jsonFactory;
    /**
     * Unversioned agent: the version and build suffix that ApiClient adds is not sent here.
     */
    private String userAgent = AppInfo.userAgent;

    public TokenRequest(t transport, com.google.api.client.c.d jsonFactory, com.google.api.client.b.c tokenUrl) {
        this.transport = com.google.api.client.d.a.a.a.a.b_2.a(transport);
        this.jsonFactory = com.google.api.client.d.a.a.a.a.b_2.a(jsonFactory);
        setTokenUrl(tokenUrl);
        setGrantType("password");
    }

    public final com.google.api.client.b.o execute() throws IOException {
        com.google.api.client.b.m requestFactory = this.transport.a(new TokenRequestInitializer(this));
        x content = new x(this);
        l request = requestFactory.a(this.tokenUrl, content);
        request.a(new com.google.api.client.c.f(this.jsonFactory));
        request.c(true);

        com.google.api.client.b.h headers = request.e();
        headers.g(userAgent);
        Proxy proxy = ProxyConfig.getInstance().getProxy();
        if (ProxyConfig.getInstance().isProxyEnabled() && proxy != null) {
            headers.a(NetworkConfig.proxyUser, NetworkConfig.proxyPassword);
        }
        request.b(false);

        com.google.api.client.b.o response = null;
        try {
            // A socket timeout is retried once; a second timeout propagates.
            response = request.j();
        } catch (SocketTimeoutException e) {
            response = request.j();
        }
        // Any other response is thrown as m, so callers can read the server error code from
        // getDetails().
        if (response.c()) {
            return response;
        }
        throw m.from(this.jsonFactory, response);
    }

    public TokenRequest setTokenUrl(com.google.api.client.b.c tokenUrl) {
        this.tokenUrl = tokenUrl;
        com.google.api.client.d.a.a.a.a.b_2.a(tokenUrl.b() == null);
        return this;
    }

    com.google.api.client.b.g interceptor;

    public TokenRequest setInterceptor(com.google.api.client.b.g interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    n requestInitializer;

    public TokenRequest setRequestInitializer(n requestInitializer) {
        this.requestInitializer = requestInitializer;
        return this;
    }

    public TokenRequest setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        this.grantType = "refresh_token";
        return this;
    }

    @SuppressWarnings("unchecked")
    public p requestToken() throws IOException {
        // Parses the successful response body as p.
        return execute().a(p.class);
    }

    public TokenRequest setGrantType(String grantType) {
        this.grantType = com.google.api.client.d.a.a.a.a.b_2.a(grantType);
        return this;
    }

}
