/*
 * Gives a lazily created shared instance that returns the static proxy field and reports the
 * enabled flag held by NetworkConfig.
 */
package com.xiami.core.auth;

import java.net.Proxy;

public class ProxyConfig {
    private static ProxyConfig instance;
    private static Proxy proxy = null;

    public static ProxyConfig getInstance() {
        if (instance == null) {
            instance = new ProxyConfig();
        }
        return instance;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public boolean isProxyEnabled() {
        return NetworkConfig.isProxyEnabled();
    }

}
