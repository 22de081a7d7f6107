package com.selvanix.core.auth;

import com.google.api.client.b.n;
import com.google.api.client.b.t;
import com.google.api.client.util.z;

/**
 * credentialStore stays null unless setCredentialStore is called. The built factory then neither
 * loads nor saves credentials. Setters return this so calls can be chained.
 */
public class RequestFactoryBuilder {
    private t transport;
    private com.google.api.client.c.d jsonFactory;
    private com.google.api.client.a.a.h credentialStore;
    private com.google.api.client.b.g interceptor;
    private n requestInitializer;
    private com.google.api.client.a.a.e authFlow;
    private com.google.api.client.b.c tokenUrl;
    private z clock = z.a;
    private String apiKey;

    public RequestFactoryBuilder(com.google.api.client.a.a.e authFlow,
                                 t transport, com.google.api.client.c.d jsonFactory,
                                 com.google.api.client.b.c tokenUrl, com.google.api.client.b.g interceptor,
                                 String apiKey) {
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
        return new CachingRequestFactory(authFlow, transport,
                jsonFactory, tokenUrl, interceptor, credentialStore,
                requestInitializer, clock);
    }

    public RequestFactoryBuilder setAuthFlow(com.google.api.client.a.a.e authFlow) {
        this.authFlow = com.google.api.client.d.a.a.a.a.b_2.a(authFlow);
        return this;
    }

    public RequestFactoryBuilder setCredentialStore(com.google.api.client.a.a.h credentialStore) {
        this.credentialStore = credentialStore;
        return this;
    }

    public RequestFactoryBuilder setTokenUrl(com.google.api.client.b.c tokenUrl) {
        this.tokenUrl = com.google.api.client.d.a.a.a.a.b_2.a(tokenUrl);
        return this;
    }

    public RequestFactoryBuilder setInterceptor(com.google.api.client.b.g interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public RequestFactoryBuilder setTransport(t transport) {
        this.transport = com.google.api.client.d.a.a.a.a.b_2.a(transport);
        return this;
    }

    public RequestFactoryBuilder setJsonFactory(com.google.api.client.c.d jsonFactory) {
        this.jsonFactory = com.google.api.client.d.a.a.a.a.b_2.a(jsonFactory);
        return this;
    }

    public RequestFactoryBuilder setApiKey(String apiKey) {
        this.apiKey = com.google.api.client.d.a.a.a.a.b_2.a(apiKey);
        return this;
    }
}
