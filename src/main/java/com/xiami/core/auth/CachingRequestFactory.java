/*
 * Builds OAuth2 Credential objects that share one transport, JSON factory, token endpoint, client
 * authentication, initializer and clock, and can keep them per user type in a CredentialStore.
 * exchangeToken turns a token response into a credential and saves it. loadCredential restores one
 * from the store, and newTokenRequest prepares a refresh-token request against the same endpoint.
 * When a store is present, each credential built here writes refreshed tokens back through a
 * listener.
 */
package com.xiami.core.auth;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialStore;
import com.google.api.client.auth.oauth2.CredentialStoreRefreshListener;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Clock;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

public class CachingRequestFactory {
    private final HttpTransport transport;
    private final JsonFactory jsonFactory;
    private final String tokenUrl;
    private final CredentialStore credentialStore;
    private final HttpExecuteInterceptor interceptor;
    private final HttpRequestInitializer requestInitializer;
    private final Credential.AccessMethod authFlow;
    private final Clock clock;

    protected CachingRequestFactory(Credential.AccessMethod authFlow, HttpTransport transport,
                               JsonFactory jsonFactory,
                               GenericUrl tokenUrl, HttpExecuteInterceptor interceptor,
                               CredentialStore credentialStore,
                               HttpRequestInitializer requestInitializer, Clock clock) {
        this.authFlow = Preconditions.checkNotNull(authFlow);
        this.transport = Preconditions.checkNotNull(transport);
        this.jsonFactory = Preconditions.checkNotNull(jsonFactory);
        // The URL is encoded to a string once here; newTokenRequest parses it into a new
        // GenericUrl on each call, so each request gets its own URL object.
        this.tokenUrl = Preconditions.checkNotNull(tokenUrl).build();
        // Interceptor, initializer and store may be null; a null store turns off both saving and
        // loading.
        this.interceptor = interceptor;
        this.requestInitializer = requestInitializer;
        this.credentialStore = credentialStore;
        this.clock = Preconditions.checkNotNull(clock);
    }

    private Credential createCredential(String userType) {
        Credential.Builder builder = new Credential.Builder(
                this.authFlow).setTransport(this.transport).setJsonFactory(this.jsonFactory)
                .setTokenServerEncodedUrl(this.tokenUrl).setClientAuthentication(this.interceptor)
                .setRequestInitializer(this.requestInitializer).setClock(this.clock);
        // The listener saves the credential under the same userType after each token refresh.
        if (this.credentialStore != null) {
            builder.addRefreshListener(new CredentialStoreRefreshListener(userType, this.credentialStore));
        }
        return builder.build();
    }

    public Credential exchangeToken(TokenResponse tokenResponse, String userType) throws IOException {
        Credential credential = createCredential(userType).setFromTokenResponse(tokenResponse);
        // Saving happens after the token response is applied, so the stored entry holds the new
        // tokens.
        if (this.credentialStore != null) {
            this.credentialStore.store(userType, credential);
        }
        return credential;
    }

    public TokenRequest newTokenRequest(String authToken) {
        return new TokenRequest(this.transport, this.jsonFactory, new GenericUrl(
                this.tokenUrl)).setInterceptor(this.interceptor)
                .setRequestInitializer(this.requestInitializer).setRefreshToken(authToken);
    }

    /**
     * Returns null when there is no store or the store has nothing for userType; in that case the
     * blank credential built for loading is discarded.
     */
    public Credential loadCredential(String userType) throws IOException {
        Credential credential = null;
        if (this.credentialStore != null) {
            Credential cred = createCredential(userType);
            boolean loaded = this.credentialStore.load(userType, cred);
            if (loaded) {
                credential = cred;
            }
        }
        return credential;
    }
}
