package com.selvanix.core.auth;

import com.google.api.client.b.l;
import com.google.api.client.b.n;

class TokenRequestInitializer implements n {
    final TokenRequest tokenRequest;

    TokenRequestInitializer(TokenRequest tl) {
        this.tokenRequest = tl;
    }

    /**
     * 链式包装拦截器
     */
    @Override
    public void a(l request) {
        // The caller's initializer runs first, so any interceptor it sets is kept and wrapped
        // rather than replaced.
        if (this.tokenRequest.requestInitializer != null) {
            this.tokenRequest.requestInitializer.a(request);
        }
        com.google.api.client.b.g originalInterceptor = request.g();
        request.a(new ChainedInterceptor(this, originalInterceptor));
    }
}
