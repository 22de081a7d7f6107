/*
 * Runs a local HTTP server with four fixed routes and checks how HttpUtils turns replies into
 * BizRet. ret and msg must come from the JSON, a non-JSON body must give code 600, a non-200
 * status must become the code, a refused connection must set the connection-error flag, and
 * postBizRet must send its JSON as the request body.
 */
package org.ixvarex.network.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brametra.sdk.model.common.BizRet;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    private String base;
    /**
     * Volatile because the server thread writes it and the test reads it after the call returns.
     */
    private volatile String lastBody;

    /**
     * Each route records the request body, then replies with the given status and fixed text, so
     * one handler serves both GET and POST tests.
     */
    private void route(String path, final int code, final String reply) {
        server.createContext(path, ex -> {
            lastBody = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            byte[] b = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
    }

    /**
     * Reads the stream to its end in 1 KB chunks.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        route("/ok", 200, "{\"ret\":0,\"data\":\"x\"}");
        route("/biz_err", 200, "{\"ret\":130,\"msg\":\"bad param\"}");
        route("/not_json", 200, "<html>");
        route("/missing", 404, "nope");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getBizRetReadsRetAndMsg() {
        BizRet ok = HttpUtils.getBizRet(base + "/ok");
        assertTrue(ok.is_ok());
        // m_biz_object is expected to be the whole reply object, since "data" is read from it.
        assertEquals("x", ((JSONObject) ok.m_biz_object).optString("data"));

        BizRet err = HttpUtils.getBizRet(base + "/biz_err");
        assertEquals(130, err.m_biz_code);
        assertEquals("bad param", err.m_biz_msg);
    }

    @Test
    public void failuresBecomeCodes() throws Exception {
        assertEquals(600, HttpUtils.getBizRet(base + "/not_json").m_biz_code);
        assertEquals(404, HttpUtils.getBizRet(base + "/missing").m_biz_code);
        // The port is bound and then closed at once, so nothing is left listening on it and the
        // connection is refused.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        BizRet refused = HttpUtils.getBizRet("http://127.0.0.1:" + closedPort + "/x");
        assertTrue(refused.isHttpConnErr());
    }

    @Test
    public void postBizRetSendsTheJsonBody() throws Exception {
        BizRet ret = HttpUtils.postBizRet(base + "/ok", new JSONObject().put("k", "v"));
        assertTrue(ret.is_ok());
        // The body must arrive as the compact JSON text, with no spaces.
        assertEquals("{\"k\":\"v\"}", lastBody);
    }
}
