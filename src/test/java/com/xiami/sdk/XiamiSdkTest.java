/*
 * Tests XiamiSdk against a local HttpServer on a free port, with ApiClient.sdkUrl pointed at it.
 * The handler decodes the query of the last request into a sorted map and replies with fixed JSON
 * under the status held in a field. The tests check the signed query, that a non-OK status throws,
 * and that tokens saved through the shared-prefs credential store load back.
 */
package com.xiami.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.xiami.core.auth.ApiClient;
import com.xiami.core.auth.RequestFactoryBuilder;
import com.xiami.core.auth.SharedPrefsCredentialStore;
import com.xiami.core.b.PrefsSettingsStore;
import com.xiami.core.c.Md5;
import com.xiami.core.exceptions.ResponseErrorException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class XiamiSdkTest {
    private HttpServer server;
    /**
     * Written on the server's thread and read on the test thread, hence volatile; a TreeMap keeps
     * keys sorted for the signature check.
     */
    private volatile Map<String, String> query;
    /**
     * Read on each request, so a test sets it before calling the SDK.
     */
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdk", ex -> {
            Map<String, String> q = new TreeMap<String, String>();
            for (String kv : ex.getRequestURI().getRawQuery().split("&")) {
                // The limit of 2 keeps any "=" inside a value; a pair with no "=" maps to an empty
                // string.
                String[] p = kv.split("=", 2);
                q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
            query = q;
            byte[] b = "{\"state\":0,\"data\":{\"song_id\":7}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        // Static field, so every SDK built after this point calls this server.
        ApiClient.sdkUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void signsAndSendsTheCall() throws Exception {
        XiamiSdk sdk = new XiamiSdk(RuntimeEnvironment.getApplication(), "app-key", "app-secret");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("song_id", 7);
        String reply = sdk.request("song.detail", params);
        assertTrue(reply.contains("\"song_id\":7"));

        Map<String, String> q = query;
        assertEquals("song.detail", q.get("method"));
        assertEquals("sdk", q.get("v"));
        assertEquals("app-key", q.get("api_key"));
        assertNotNull(q.get("device_id"));
        // Rebuilds the signature: each key then value in ascending key order, skipping api_sig,
        // then the secret, hashed with MD5. For example, api_key=app-key and method=song.detail
        // start the string "api_keyapp-key...methodsong.detail..." and it ends "app-secret".
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!e.getKey().equals("api_sig")) signed.append(e.getKey()).append(e.getValue());
        }
        assertEquals(Md5.md5(signed + "app-secret"), q.get("api_sig"));
    }

    @Test
    public void nonOkStatusIsAnError() throws Exception {
        // The body stays the same JSON, so the failure can only come from the status.
        status = 503;
        XiamiSdk sdk = new XiamiSdk(RuntimeEnvironment.getApplication(), "app-key", "app-secret");
        try {
            sdk.request("search.songs", new HashMap<String, Object>());
            fail();
        } catch (ResponseErrorException e) {
            // The exception message has to carry the status code.
            assertTrue(e.getMessage().contains("503"));
        }
    }

    @Test
    public void savedTokensLoadBack() throws Exception {
        // Uses a credential store backed by shared preferences, with "app-secret" passed to its
        // settings store.
        RequestFactoryBuilder builder = new RequestFactoryBuilder(BearerToken.authorizationHeaderAccessMethod(),
                new NetHttpTransport(), new GsonFactory(), new GenericUrl("http://127.0.0.1/token"),
                new ClientParametersAuthentication("app-key", null), "app-key")
                .setCredentialStore(new SharedPrefsCredentialStore(RuntimeEnvironment.getApplication(),
                        new PrefsSettingsStore("app-secret")));
        String user = SharedPrefsCredentialStore.getCurrentUser();
        builder.build().exchangeToken(new TokenResponse().setAccessToken("access-1")
                .setRefreshToken("refresh-1").setExpiresInSeconds(3600L), user);

        // A separate build() call loads the tokens by the same user, so they come back through the
        // store.
        Credential loaded = builder.build().loadCredential(user);
        assertNotNull(loaded);
        assertEquals("access-1", loaded.getAccessToken());
        assertEquals("refresh-1", loaded.getRefreshToken());
    }
}
