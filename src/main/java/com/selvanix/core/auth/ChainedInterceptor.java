package com.selvanix.core.auth;

import com.google.api.client.b.l;

import java.io.IOException;

class ChainedInterceptor implements com.google.api.client.b.g {
    final TokenRequestInitializer owner;
    final com.google.api.client.b.g delegate;

    ChainedInterceptor(TokenRequestInitializer o, com.google.api.client.b.g delegate) {
        this.owner = o;
        this.delegate = delegate;
    }

    /**
     * The request's original interceptor runs before the TokenRequest's own; either may be null.
     */
    @Override
    public void b(l request) throws IOException {
        if (this.delegate != null) {
            this.delegate.b(request);
        }
        if (owner.tokenRequest.interceptor != null) {
            owner.tokenRequest.interceptor.b(request);
        }
    }
}
