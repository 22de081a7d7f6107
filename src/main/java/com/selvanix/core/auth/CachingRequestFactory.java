package com.selvanix.core.auth;

import com.google.api.client.a.a.p;
import com.google.api.client.b.n;
import com.google.api.client.b.t;
import com.google.api.client.util.z;

import java.io.IOException;

/**
 * Builds credentials and token requests from one shared transport, JSON factory and token URL.
 * credentialStore, interceptor and requestInitializer may be null.
 */
public class CachingRequestFactory {
    private final t transport;
    private final com.google.api.client.c.d jsonFactory;
    private final String tokenUrl;
    private final com.google.api.client.a.a.h credentialStore;
    private final com.google.api.client.b.g interceptor;
    private final n requestInitializer;
    private final com.google.api.client.a.a.e authFlow;
    private final z clock;

    protected CachingRequestFactory(com.google.api.client.a.a.e authFlow, t transport,
                               com.google.api.client.c.d jsonFactory,
                               com.google.api.client.b.c tokenUrl, com.google.api.client.b.g interceptor,
                               com.google.api.client.a.a.h credentialStore,
                               n requestInitializer, z clock) {
        this.authFlow = com.google.api.client.d.a.a.a.a.b_2.a(authFlow);
        this.transport = com.google.api.client.d.a.a.a.a.b_2.a(transport);
        this.jsonFactory = com.google.api.client.d.a.a.a.a.b_2.a(jsonFactory);
        this.tokenUrl = com.google.api.client.d.a.a.a.a.b_2.a(tokenUrl).c();
        this.interceptor = interceptor;
        this.requestInitializer = requestInitializer;
        this.credentialStore = credentialStore;
        this.clock = com.google.api.client.d.a.a.a.a.b_2.a(clock);
    }

    private com.google.api.client.a.a.d createCredential(String userType) {
        com.google.api.client.a.a.f builder = new com.google.api.client.a.a.f(
                this.authFlow).a(this.transport).a(this.jsonFactory)
                .a(this.tokenUrl).a(this.interceptor).a(this.requestInitializer)
                .a(this.clock);
        // Without a store, the credential is not tied to one and nothing is persisted.
        if (this.credentialStore != null) {
            builder.a(new com.google.api.client.a.a.i(userType, this.credentialStore));
        }
        return builder.a();
    }

    /**
     * Builds a credential from the token response and saves it under userType when a store exists.
     */
    public com.google.api.client.a.a.d exchangeToken(p tokenResponse, String userType) throws IOException {
        com.google.api.client.a.a.d credential = createCredential(userType).a(tokenResponse);
        if (this.credentialStore != null) {
            this.credentialStore.b(userType, credential);
        }
        return credential;
    }

    /**
     * setRefreshToken also switches the grant type to refresh_token.
     */
    public TokenRequest newTokenRequest(String authToken) {
        return new TokenRequest(this.transport, this.jsonFactory, new com.google.api.client.b.c(
                this.tokenUrl)).setInterceptor(this.interceptor)
                .setRequestInitializer(this.requestInitializer).setRefreshToken(authToken);
    }

    /**
     * Returns null when there is no store or the store reports a failed load. With
     * SharedPrefsCredentialStore a failed load means an empty token or a non-positive expiration.
     */
    public com.google.api.client.a.a.d loadCredential(String userType) throws IOException {
        com.google.api.client.a.a.d credential = null;
        if (this.credentialStore != null) {
            com.google.api.client.a.a.d cred = createCredential(userType);
            boolean loaded = this.credentialStore.a(userType, cred);
            if (loaded) {
                credential = cred;
            }
        }
        return credential;
    }
}
