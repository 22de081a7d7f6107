/*
 * Collects the settings for a CachingRequestFactory and creates one on build. Required values are
 * checked for null as each setter runs, so a bad argument fails in the constructor or setter
 * rather than at build time. The interceptor may be null, and the clock defaults to the system
 * clock.
 */
package com.xiami.core.auth;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialStore;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Clock;
import com.google.api.client.util.Preconditions;

/**
 * credentialStore stays null unless setCredentialStore is called. The built factory then neither
 * loads nor saves credentials. Setters return this so calls can be chained.
 */
public class RequestFactoryBuilder {
    private HttpTransport transport;
    private JsonFactory jsonFactory;
    private CredentialStore credentialStore;
    private HttpExecuteInterceptor interceptor;
    private HttpRequestInitializer requestInitializer;
    private Credential.AccessMethod authFlow;
    private GenericUrl tokenUrl;
    /**
     * Passed on to every credential that the built factory creates.
     */
    private Clock clock = Clock.SYSTEM;
    private String apiKey;

    public RequestFactoryBuilder(Credential.AccessMethod authFlow,
                                 HttpTransport transport, JsonFactory jsonFactory,
                                 GenericUrl tokenUrl, HttpExecuteInterceptor interceptor,
                                 String apiKey) {
        // Goes through the setters so the same checks apply; a null authFlow, transport,
        // jsonFactory, tokenUrl or apiKey throws NullPointerException here.
        setAuthFlow(authFlow);
        setTransport(transport);
        setJsonFactory(jsonFactory);
        setTokenUrl(tokenUrl);
        setInterceptor(interceptor);
        setApiKey(apiKey);
    }

    /**
     * Each call creates a new factory from the current fields, so setters called later do not
     * change factories already built.
     */
    public CachingRequestFactory build() {
        // The factory turns tokenUrl into a string at this point, so later changes to the same
        // GenericUrl object do not reach it.
        return new CachingRequestFactory(authFlow, transport,
                jsonFactory, tokenUrl, interceptor, credentialStore,
                requestInitializer, clock);
    }

    public RequestFactoryBuilder setAuthFlow(Credential.AccessMethod authFlow) {
        this.authFlow = Preconditions.checkNotNull(authFlow);
        return this;
    }

    public RequestFactoryBuilder setCredentialStore(CredentialStore credentialStore) {
        this.credentialStore = credentialStore;
        return this;
    }

    public RequestFactoryBuilder setTokenUrl(GenericUrl tokenUrl) {
        this.tokenUrl = Preconditions.checkNotNull(tokenUrl);
        return this;
    }

    /**
     * Null is accepted; credentials and token requests then carry no client authentication
     * interceptor.
     */
    public RequestFactoryBuilder setInterceptor(HttpExecuteInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public RequestFactoryBuilder setTransport(HttpTransport transport) {
        this.transport = Preconditions.checkNotNull(transport);
        return this;
    }

    public RequestFactoryBuilder setJsonFactory(JsonFactory jsonFactory) {
        this.jsonFactory = Preconditions.checkNotNull(jsonFactory);
        return this;
    }

    /**
     * Rejects null with NullPointerException, like the other required setters.
     */
    public RequestFactoryBuilder setApiKey(String apiKey) {
        this.apiKey = Preconditions.checkNotNull(apiKey);
        return this;
    }
}
