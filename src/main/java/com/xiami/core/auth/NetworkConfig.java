/*
 * Holds process-wide proxy settings and the mobile carrier as mutable static fields that other
 * code reads directly.
 */
package com.xiami.core.auth;

import com.google.api.client.util.Base64;
import com.google.api.client.util.StringUtils;

public class NetworkConfig {
    public static String proxyHost = "";
    public static int proxyPort = 8080;
    public static int proxySslPort = 8143;
    public static String proxyUser = "";
    public static String proxyPassword = "";

    /**
     * The Proxy-Authorization value (Basic) for proxyUser and proxyPassword.
     */
    static String proxyAuthorization() {
        // Joins user and password with a colon, Base64-encodes the UTF-8 bytes and prefixes the
        // scheme; user a and password b give Basic YTpi.
        return "Basic " + Base64.encodeBase64String(StringUtils.getBytesUtf8(proxyUser + ":" + proxyPassword));
    }
    public static Carrier carrier = Carrier.OTHER;
    private static boolean proxyEnabled = false;
    public static boolean isProxyEnabled() {
        return proxyEnabled;
    }

    /**
     * Each carrier keeps a fixed display label, which getName returns.
     */
    public enum Carrier {
        CMCC("移动"), CUCC("联通"), CTCC("电信"), OTHER("其他");
        private String displayName = "";

        Carrier(String name) {
            this.displayName = name;
        }

        public String getName() {
            return displayName;
        }
    }

}
