package com.xiami.core.auth;

import android.content.Context;
import android.util.Pair;

import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenErrorResponse;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.xiami.core.b.SettingsStore;
import com.xiami.core.c.ApiConstants;
import com.xiami.core.c.AppInfo;
import com.xiami.core.c.Logger;
import com.xiami.core.c.ServerTime;
import com.xiami.core.exceptions.AuthExpiredException;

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
    static final GsonFactory jsonFactory = new GsonFactory();
    public static String apiUrl = "https://" + ApiConstants.host + "/api";
    public static String sdkUrl = "https://" + ApiConstants.host + "/sdk";
    public static String tokenUrl = "https://" + ApiConstants.host + "/api/oauth2/token";
    public static String thirdAccountUrl = sdkUrl + "/third/account";
    public static String thirdDetailPath = "/third/detail-web";
    public static String thirdDetailUrl = sdkUrl + thirdDetailPath;
    /** The setting (System property) for the service's address, "scheme://host[:port]"; default https://ApiConstants.host. */
    public static final String SERVER_PROPERTY = "xiami.server";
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
    private Credential credential = null;
    private int buildNumber = 1;
    String userAgent;
    {
        // Default agent until setVersion or setBuildNumber rebuilds it.
        userAgent = AppInfo.userAgent;
    }

    /**
     * 如果一个设备上出现2个客户端用户，本构造函数不适用，请指定username的第二个构造函数
     */
    public ApiClient(String host, Context context, String apiKey, SettingsStore settingsStore) {
        // Uses the user recorded by the last credential save, which is "NONE" until one has been
        // saved.
        this(host, context, apiKey, settingsStore,SharedPrefsCredentialStore.getCurrentUser());
    }

    public ApiClient(String host, Context context, String apiKey, SettingsStore settingsStore, String currentUser) {
        init(context, apiKey, settingsStore, currentUser);
    }

    /**
     * Also writes into the caller's params map. device_id, api_key and call_id go in before
     * signing so api_sig covers them; access_token is added afterwards and is not signed. A List
     * of pairs expands to key[first]=second, e.g. ids with (a,1),(b,2) gives ids[a]=1 and
     * ids[b]=2. An empty list sends the key with an empty value.
     */
    private GenericUrl buildRequest(String methodUrl, Map<String, Object> params, String deviceId) {
        GenericUrl url = new GenericUrl(methodUrl);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object val = entry.getValue();
            if (val instanceof List<?>) {
                List<Pair<String, String>> values = (List<Pair<String, String>>) val;
                if (values.isEmpty()) {
                    url.set(entry.getKey(), "");
                    continue;
                }
                for (Pair<String, String> p : values) {
                    url.set(entry.getKey() + "[" + p.first + "]", p.second);
                }
            } else {
                url.set(entry.getKey(), val);
            }
        }
        if (deviceId != null) {
            url.set("device_id", deviceId);
            params.put("device_id", deviceId);
        }
        url.set("api_key", apiKey);
        // call_id is the current time in milliseconds, so the same params sign differently in
        // different milliseconds.
        long now = System.currentTimeMillis();
        url.set("call_id", now);

        params.put("api_key", apiKey);
        params.put("call_id", now);
        url.set("api_sig", sign(params));
        if (credential != null) {
            url.set("access_token", credential.getAccessToken());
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

    private static HttpTransport createTransport() {
        Proxy proxy = ProxyConfig.getInstance().getProxy();
        // A proxy is used only when it is enabled and non-null; ApiRequestInitializer checks the
        // same condition before adding the proxy credentials.
        if (ProxyConfig.getInstance().isProxyEnabled() && proxy != null) {
            return new NetHttpTransport.Builder().setProxy(proxy).build();
        }
        return new NetHttpTransport.Builder().build();
    }

    private HttpRequestFactory createRequestFactory() {
        // A new factory per call, so the initializer reads whatever userAgent is current at that
        // time.
        return createTransport().createRequestFactory(new ApiRequestInitializer(this));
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
    public HttpResponse executeVersioned(String domain, String version,
                              String method, Map<String, Object> params, String httpMethod,
                              HttpContent body) throws AuthExpiredException, IOException {
        try {
            refreshIfExpired();
        } catch (TokenResponseException e) {
            e.printStackTrace();
            String errorMessage = e.getDetails() == null ? null : e.getDetails().getError();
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
        GenericUrl url = buildRequest(domain, params, deviceId);
        // the full url carries the access token, api key and signature, so only the endpoint is logged
        Logger.debug(domain + " " + method);
        HttpRequest req = createRequestFactory().buildRequest(httpMethod, url, body);
        HttpResponse resp = null;
        try {
            // A socket timeout is retried once; a second timeout propagates to the caller.
            resp = req.execute();
            Logger.verbose("resp received.");
        } catch (SocketTimeoutException e) {
            Logger.warn(domain + " " + method + "\nsocket time out,try again.");
            resp = req.execute();
            Logger.verbose("resp received.");
        }
        return resp;
    }

    public HttpResponse execute(String method, Map<String, Object> params, String httpMethod,
                     HttpContent body) throws AuthExpiredException,
            IOException {
        // Calls under sdkUrl with "sdk" as the v parameter.
        return executeVersioned(served(sdkUrl), "sdk", method, params, httpMethod, body);
    }

    /** url with the code's address replaced by the setting's, when one is set. */
    static String served(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null ? url : url.replace("https://" + ApiConstants.host, server);
    }

    public void refreshIfExpired() throws AuthExpiredException, IOException {
        // Without a loaded credential nothing is refreshed and requests carry no access_token.
        if (credential == null) {
            return;
        }
        // The expiration time is the value persisted as expiration_mill. It is compared with server
        // time, not the device clock.
        if (ServerTime.getServerTime() >= credential.getExpirationTimeMilliseconds()) {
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
        requestFactory = new RequestFactoryBuilder(BearerToken.authorizationHeaderAccessMethod(), createTransport(),
                jsonFactory, new GenericUrl(served(tokenUrl)),
                new ClientParametersAuthentication(this.apiKey, null), this.apiKey)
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
            // The refresh token is the value persisted as refresh_token.
            TokenResponse tokenResponse = requestFactory.newTokenRequest(credential.getRefreshToken()).requestToken();
            credential = requestFactory.exchangeToken(tokenResponse, refreshToken);
            Logger.debug("refresh by refresh token successed");
        } catch (TokenResponseException e) {
            e.printStackTrace();
            TokenErrorResponse details = e.getDetails();
            // An error without details is swallowed, leaving credential unchanged.
            if (details != null) {
                String errorCode = details.getError();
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
