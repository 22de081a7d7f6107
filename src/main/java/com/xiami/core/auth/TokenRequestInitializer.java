/*
 * Prepares each token HTTP request by running the owning TokenRequest's initializer, then wrapping
 * whatever interceptor the request has in a ChainedInterceptor.
 */
package com.xiami.core.auth;

import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

class TokenRequestInitializer implements HttpRequestInitializer {
    final TokenRequest tokenRequest;

    TokenRequestInitializer(TokenRequest tl) {
        this.tokenRequest = tl;
    }

    /**
     * 链式包装拦截器
     */
    @Override
    public void initialize(HttpRequest request) throws IOException {
        if (this.tokenRequest.requestInitializer != null) {
            this.tokenRequest.requestInitializer.initialize(request);
        }
        // Read after the user initializer runs, so an interceptor it installs is the one kept in
        // the chain.
        HttpExecuteInterceptor originalInterceptor = request.getInterceptor();
        request.setInterceptor(new ChainedInterceptor(this, originalInterceptor));
    }
}
