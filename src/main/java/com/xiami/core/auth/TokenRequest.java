/*
 * Sends an OAuth token request as a URL-encoded POST and returns the raw or parsed token response.
 * Its @Key fields form the body. TokenRequestInitializer runs the caller's initializer and wraps
 * the request's interceptor in ChainedInterceptor; execute() then sets the parser, user agent and
 * proxy header itself. A non-success status is turned into a TokenResponseException.
 */
package com.xiami.core.auth;

import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;
import com.xiami.core.c.AppInfo;

import java.io.IOException;
import java.net.Proxy;
import java.net.SocketTimeoutException;

/**
 * Token request sent to the token URL. grantType starts as "password", and setRefreshToken
 * switches it to "refresh_token". The package-private interceptor and requestInitializer are read
 * by TokenRequestInitializer and ChainedInterceptor.
 */
public class TokenRequest extends GenericData {
    @Key("grant_type")
    private String grantType;
    @Key("refresh_token")
    private String refreshToken;

    private GenericUrl tokenUrl;

    private final HttpTransport transport;
    private final JsonFactory jsonFactory;
    /**
     * Unversioned agent: the version and build suffix that ApiClient adds is not sent here.
     */
    private String userAgent = AppInfo.userAgent;

    /**
     * A null tokenUrl fails in setTokenUrl when getFragment() is called.
     */
    public TokenRequest(HttpTransport transport, JsonFactory jsonFactory, GenericUrl tokenUrl) {
        this.transport = Preconditions.checkNotNull(transport);
        this.jsonFactory = Preconditions.checkNotNull(jsonFactory);
        setTokenUrl(tokenUrl);
        setGrantType("password");
    }

    public final HttpResponse execute() throws IOException {
        // The initializer runs inside buildPostRequest, so the settings made below override
        // anything it set, such as a user agent or parser.
        HttpRequestFactory requestFactory = this.transport.createRequestFactory(new TokenRequestInitializer(this));
        UrlEncodedContent content = new UrlEncodedContent(this);
        HttpRequest request = requestFactory.buildPostRequest(this.tokenUrl, content);
        request.setParser(new JsonObjectParser(this.jsonFactory));
        request.setSuppressUserAgentSuffix(true);

        HttpHeaders headers = request.getHeaders();
        headers.setUserAgent(userAgent);
        Proxy proxy = ProxyConfig.getInstance().getProxy();
        if (ProxyConfig.getInstance().isProxyEnabled() && proxy != null) {
            headers.set("Proxy-Authorization", NetworkConfig.proxyAuthorization());
        }
        // Error statuses are returned instead of thrown, so the check below can build a
        // TokenResponseException from the response body.
        request.setThrowExceptionOnExecuteError(false);

        HttpResponse response = null;
        try {
            // A socket timeout is retried once; a second timeout propagates.
            response = request.execute();
        } catch (SocketTimeoutException e) {
            // The same request object is sent a second time.
            response = request.execute();
        }
        // Any other response is thrown as TokenResponseException, so callers can read the server error code from
        // getDetails().
        if (response.isSuccessStatusCode()) {
            return response;
        }
        throw TokenResponseException.from(this.jsonFactory, response);
    }

    public TokenRequest setTokenUrl(GenericUrl tokenUrl) {
        this.tokenUrl = tokenUrl;
        // A URL with a fragment is rejected with IllegalArgumentException, after the field has
        // already been assigned.
        Preconditions.checkArgument(tokenUrl.getFragment() == null);
        return this;
    }

    /**
     * Read by ChainedInterceptor when the request executes, not when it is built.
     */
    HttpExecuteInterceptor interceptor;

    public TokenRequest setInterceptor(HttpExecuteInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    HttpRequestInitializer requestInitializer;

    public TokenRequest setRequestInitializer(HttpRequestInitializer requestInitializer) {
        this.requestInitializer = requestInitializer;
        return this;
    }

    /**
     * Switches the grant type even when refreshToken is null.
     */
    public TokenRequest setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        this.grantType = "refresh_token";
        return this;
    }

    /**
     * Throws TokenResponseException for error statuses and IOException after a second socket
     * timeout.
     */
    @SuppressWarnings("unchecked")
    public TokenResponse requestToken() throws IOException {
        // Parses the successful response body as a TokenResponse.
        return execute().parseAs(TokenResponse.class);
    }

    /**
     * Null is rejected with NullPointerException; the value is sent as grant_type.
     */
    public TokenRequest setGrantType(String grantType) {
        this.grantType = Preconditions.checkNotNull(grantType);
        return this;
    }

}
