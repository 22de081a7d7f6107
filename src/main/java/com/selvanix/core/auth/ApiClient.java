package com.selvanix.core.auth;

import android.content.Context;
import android.util.Pair;

import com.google.api.client.a.a.p;
import com.google.api.client.b.l;
import com.google.api.client.b.m;
import com.google.api.client.b.o;
import com.google.api.client.b.t;
import com.selvanix.core.b.SettingsStore;
import com.selvanix.core.c.ApiConstants;
import com.selvanix.core.c.AppInfo;
import com.selvanix.core.c.Logger;
import com.selvanix.core.c.ServerTime;
import com.selvanix.core.exceptions.AuthExpiredException;

import java.io.IOException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 封装请求细节，负责发送参数签名
 */
public class ApiClient {
    static final com.google.api.client.c.a.a_2 jsonFactory = new com.google.api.client.c.a.a_2();
    public static String apiUrl = "https://" + ApiConstants.host + "/api";
    public static String sdkUrl = "https://" + ApiConstants.host + "/sdk";
    public static String tokenUrl = "https://" + ApiConstants.host + "/api/oauth2/token";
    public static String thirdAccountUrl = sdkUrl + "/third/account";
    public static String thirdDetailPath = "/third/detail-web";
    public static String thirdDetailUrl = sdkUrl + thirdDetailPath;
    /**
     * apiKey, settingsStore and context are static but set by init on every construction, so the
     * latest ApiClient's values apply to all instances and to the static sign().
     */
    private static  String apiKey;
    private static SettingsStore settingsStore;
    private static Context context;
    private static  String refreshToken;
    private final int connectTimeout = 8000;
    private final int readTimeout = 60000;
    private final String clientType = "sdk";
    private CachingRequestFactory requestFactory;
    private String deviceId;
    private String version;
    private com.google.api.client.a.a.d credential = null;
    private int buildNumber = 1;
    String userAgent;
    {
        // Default agent until setVersion or setBuildNumber rebuilds it.
        userAgent = AppInfo.userAgent;
    }

    /**
     * 如果一个设备上出现2个客户端用户，本构造函数不适用，请指定username的第二个构造函数
     */
    public ApiClient(String version, Context context, String apiKey, SettingsStore settingsStore) {
        // Uses the user recorded by the last credential save, which is "NONE" until one has been
        // saved.
        this(version, context, apiKey, settingsStore,SharedPrefsCredentialStore.getCurrentUser());
    }

    public ApiClient(String version, Context context, String apiKey, SettingsStore settingsStore, String currentUser) {
        init(context, apiKey, settingsStore, currentUser);
    }

    /**
     * Also writes into the caller's params map. device_id, api_key and call_id go in before
     * signing so api_sig covers them; access_token is added afterwards and is not signed. A List
     * of pairs expands to key[first]=second, e.g. ids with (a,1),(b,2) gives ids[a]=1 and
     * ids[b]=2. An empty list sends the key with an empty value.
     */
    private com.google.api.client.b.c buildRequest(String methodUrl, Map<String, Object> params, String deviceId) {
        com.google.api.client.b.c url = new com.google.api.client.b.c(methodUrl);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object val = entry.getValue();
            if (val instanceof List<?>) {
                List<Pair<String, String>> values = (List<Pair<String, String>>) val;
                if (values.isEmpty()) {
                    url.a(entry.getKey(), "");
                    continue;
                }
                for (Pair<String, String> p : values) {
                    url.a(entry.getKey() + "[" + p.first + "]", p.second);
                }
            } else {
                url.a(entry.getKey(), val);
            }
        }
        if (deviceId != null) {
            url.a("device_id", deviceId);
            params.put("device_id", deviceId);
        }
        url.a("api_key", apiKey);
        // call_id is the current time in milliseconds, so the same params sign differently in
        // different milliseconds.
        long now = System.currentTimeMillis();
        url.a("call_id", now);

        params.put("api_key", apiKey);
        params.put("call_id", now);
        url.a("api_sig", sign(params));
        if (credential != null) {
            url.a("access_token", credential.a());
        }
        return url;
    }

    /**
     * Joins key+value for each entry in KeyOrderComparator order and returns
     * settingsStore.getString of that text, so init must have run first. For a List value only the
     * second of each pair is used, comma-joined after the key. Example: {v=sdk, method=get,
     * ids=[(a,1),(b,2)]} gives "ids1,2methodgetvsdk".
     */
    public static String sign(Map<String, Object> params) {
        TreeMap<String, Object> sortedParams = new TreeMap<String, Object>(new KeyOrderComparator());
        sortedParams.putAll(params);
        Iterator<Map.Entry<String, Object>> iterator = sortedParams.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            Object val = entry.getValue();
            if (val instanceof List<?>) {
                List<Pair<String, String>> values = (List<Pair<String, String>>) val;
                sb.append(entry.getKey());
                for (int i = 0, m = values.size(); i < m; i++) {
                    sb.append(values.get(i).second);
                    if (i < m - 1)
                        sb.append(",");
                }
            } else {
                sb.append(entry.getKey() + entry.getValue());
            }
        }
        return settingsStore.getString(context, sb.toString());
    }

    private static t createTransport() {
        Proxy proxy = ProxyConfig.getInstance().getProxy();
        // A proxy is used only when it is enabled and non-null; ApiRequestInitializer checks the
        // same condition before adding the proxy credentials.
        if (ProxyConfig.getInstance().isProxyEnabled() && proxy != null) {
            return new com.google.api.client.b.a.d().a(proxy).a();
        }
        return new com.google.api.client.b.a.d().a();
    }

    private m createRequestFactory() {
        // A new factory per call, so the initializer reads whatever userAgent is current at that
        // time.
        return createTransport().a(new ApiRequestInitializer(this));
    }

    private void updateUserAgent() {
        // Example: agent X, version 1.2, build 3 gives "X/Acme_SDK 1.2 build3". version is null
        // until setVersion is called.
        userAgent = String.format("%s/Acme_SDK %s build%d", AppInfo.userAgent, version, buildNumber);
    }

    /**
     * Refresh failures other than invalid_grant are only logged, and the request still goes out
     * with the current credential. params may be null; otherwise method and v are written into it.
     */
    public o executeVersioned(String domain, String version,
                              String method, Map<String, Object> params, String httpMethod,
                              com.google.api.client.b.d body) throws AuthExpiredException, IOException {
        try {
            refreshIfExpired();
        } catch (com.google.api.client.a.a.m e) {
            e.printStackTrace();
            String errorMessage = e.getDetails().a();
            Logger.error("error:" + errorMessage);
            if("invalid_grant".equals(errorMessage))
                throw new AuthExpiredException();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logger.error("error:" + e.getMessage());
        }catch (SecurityException e) {
            e.printStackTrace();
            Logger.error("error:" + e.getMessage());
        }

        if (params == null)
            params = new HashMap<String, Object>();
        params.put("method", method);
        params.put("v", version);
        com.google.api.client.b.c url = buildRequest(domain, params, deviceId);
        // the full url carries the access token, api key and signature, so only the endpoint is logged
        Logger.debug(domain + " " + method);
        l req = createRequestFactory().a(httpMethod, url, body);
        o resp = null;
        try {
            // A socket timeout is retried once; a second timeout propagates to the caller.
            resp = req.j();
            Logger.verbose("resp received.");
        } catch (SocketTimeoutException e) {
            Logger.warn(domain + " " + method + "\nsocket time out,try again.");
            resp = req.j();
            Logger.verbose("resp received.");
        }
        return resp;
    }

    public o execute(String method, Map<String, Object> params, String httpMethod,
                     com.google.api.client.b.d body) throws AuthExpiredException,
            IOException {
        // Calls under sdkUrl with "sdk" as the v parameter.
        return executeVersioned(sdkUrl, "sdk", method, params, httpMethod, body);
    }

    public void refreshIfExpired() throws AuthExpiredException, IOException {
        // Without a loaded credential nothing is refreshed and requests carry no access_token.
        if (credential == null) {
            return;
        }
        // credential.c() is the value persisted as expiration_mill. It is compared with server
        // time, not the device clock.
        if (ServerTime.getServerTime() >= credential.c()) {
            Logger.debug("old access token expired,refresh ....");
            refreshToken();
        }
    }

    public void setBuildNumber(int buildNumber) {
        this.buildNumber = buildNumber;
        updateUserAgent();
    }

    public void init(Context context, String apiKey, SettingsStore settingsStore, String currentUser) {
        this.context = context;
        this.apiKey = apiKey;
        this.settingsStore = settingsStore;
        // This field holds currentUser; refreshToken() passes it as the userType key when saving.
        refreshToken = currentUser;
        requestFactory = new RequestFactoryBuilder(com.google.api.client.a.a.a_2.a(), createTransport(),
                jsonFactory, new com.google.api.client.b.c(tokenUrl),
                new com.google.api.client.a.a.c(this.apiKey, null), this.apiKey)
                .setCredentialStore(new SharedPrefsCredentialStore(context, settingsStore)).build();
        try {
            // If loading throws, the error is logged and credential keeps its previous value,
            // which is null on the first init.
            credential = requestFactory.loadCredential(currentUser);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setVersion(String version) {
        this.version = version;
        updateUserAgent();
    }

    public void refreshToken() throws AuthExpiredException, IOException {
        try {
            // credential.b() is the value persisted as refresh_token.
            p tokenResponse = requestFactory.newTokenRequest(credential.b()).requestToken();
            credential = requestFactory.exchangeToken(tokenResponse, refreshToken);
            Logger.debug("refresh by refresh token successed");
        } catch (com.google.api.client.a.a.m e) {
            e.printStackTrace();
            com.google.api.client.a.a.k details = e.getDetails();
            // An error without details is swallowed, leaving credential unchanged.
            if (details != null) {
                String errorCode = details.a();
                Logger.debug("token response err:" + errorCode);

                // These two codes become AuthExpiredException; any other code is rethrown.
                if ("token_not_exist".equals(errorCode) ||
                        "invalid_grant".equals(errorCode)) {
                    Logger.debug("refresh by refresh token fail.");
                    throw new AuthExpiredException();
                } else {
                    throw e;
                }
            }
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
