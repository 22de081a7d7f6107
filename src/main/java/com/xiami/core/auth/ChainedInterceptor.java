/*
 * Runs two execute interceptors on one HTTP request in sequence: first the one already on the
 * request, then the one held by the owning TokenRequest.
 */
package com.xiami.core.auth;

import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;

import java.io.IOException;

class ChainedInterceptor implements HttpExecuteInterceptor {
    final TokenRequestInitializer owner;
    final HttpExecuteInterceptor delegate;

    ChainedInterceptor(TokenRequestInitializer o, HttpExecuteInterceptor delegate) {
        this.owner = o;
        this.delegate = delegate;
    }

    /**
     * The request's original interceptor runs before the TokenRequest's own; either may be null.
     */
    @Override
    public void intercept(HttpRequest request) throws IOException {
        if (this.delegate != null) {
            this.delegate.intercept(request);
        }
        // Read through the owner when the request runs, so a setInterceptor call made after the
        // request was built still takes effect.
        if (owner.tokenRequest.interceptor != null) {
            owner.tokenRequest.interceptor.intercept(request);
        }
    }
}
