/*
 * Runs the SDK's server query and biz calls against a local HTTP server that answers every path
 * with the current `status` and `reply`. It also records the path, the query and the body of the
 * last request. `queryServers` points the app service back at this server and rebuilds the
 * endpoint URLs, so it must run before any biz call. Each test sets `reply` (and sometimes
 * `status`) before a call, then checks the returned code and what was sent. The tests also check
 * how bad replies, missing fields and malformed JSON map to codes.
 */
package com.brametra.sdk.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import org.ixvarex.codec.base64.Base64Codec;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.ServerConfig;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.UserInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** The server query, the endpoints built from it, and biz calls against a loopback cloud. */
@RunWith(RobolectricTestRunner.class)
public class CloudBizTest {
    /**
     * Created fresh on an ephemeral loopback port before each test and stopped after it.
     */
    private HttpServer server;
    private int port;
    /** what the next request gets: HTTP status and body */
    volatile int status = 200;
    /**
     * The reply fields are volatile because the server handles requests on its own threads while
     * the test thread changes the reply and reads the recorded request.
     */
    volatile String reply = "{}";
    volatile String lastQuery, lastBody, lastPath;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; `port` is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so one handler serves the server query and every
        // biz endpoint.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                lastPath = ex.getRequestURI().getPath();
                lastQuery = ex.getRequestURI().getRawQuery();
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                // Reads the whole request body before replying, so `lastBody` holds the full post.
                for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
                lastBody = buf.toString("UTF-8");
                byte[] out = reply.getBytes("UTF-8");
                // The exact reply length is sent, so the client gets the body as a fixed-length
                // response.
                ex.sendResponseHeaders(status, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        port = server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 closes the server at once.
        server.stop(0);
    }

    /**
     * The app service points back to this server, so biz calls made after the query reach the
     * handler; `video_svc` is optional so that a reply without it can be tested.
     */
    private String svcAddrReply(boolean withVideo) throws Exception {
        JSONObject o = new JSONObject().put("ret", 0)
                .put("conn_svc", new JSONObject().put("host", "127.0.0.1").put("port", "7001"))
                .put("app_svc", new JSONObject().put("host", "127.0.0.1").put("port", String.valueOf(port)))
                .put("res_svc", new JSONObject().put("host", "res.test").put("port", "80"))
                .put("upd_svc", new JSONObject().put("host", "upd.test").put("port", "8080"))
                .put("shopping_mall_url", "mall.test/shop");
        if (withVideo) {
            o.put("video_svc", new JSONObject().put("host", "video.test").put("port", "81"));
        }
        return o.toString();
    }

    private void queryServers() throws Exception {
        reply = svcAddrReply(true);
        BizRet r = ServerQueryBiz.queryServerConfig("http://127.0.0.1:" + port + "/server_query.php?eventID=qry.svc_addr");
        assertEquals(0, r.m_biz_code);
        // `initUrl` builds the endpoint URLs from what the query stored, so it must come after a
        // successful query.
        AppEnv.app_env = "product";
        AppEnv.initUrl();
    }

    private UserInfo user() {
        UserInfo u = new UserInfo();
        u.mobile = "13800000000";
        u.home_id = "h1";
        u.app_id = "3";
        u.session_id = "s1";
        u.channel_id = "00:11:22:33:44:55";
        return u;
    }

    @Test
    public void serverQueryFillsServerConfigAndInitUrlBuildsEndpoints() throws Exception {
        queryServers();
        assertEquals("/server_query.php", lastPath);
        assertTrue(lastQuery.contains("eventID=qry.svc_addr"));
        assertEquals("127.0.0.1", ServerConfig.conn_host);
        assertEquals("7001", ServerConfig.conn_port);
        // port 80 is left out of the URL, any other port is kept
        assertEquals("http://127.0.0.1:" + port + "/", ServerConfig.app_host);
        assertEquals("http://res.test/", ServerConfig.res_host);
        assertEquals("http://video.test:81/", ServerConfig.video_host);
        assertEquals("http://mall.test/shop", ServerConfig.mall_url);

        assertEquals(ServerConfig.app_host + "mobile_cmd.php", AppEnv.MOBILE_CMD_URL);
        assertEquals(ServerConfig.app_host + "dump_dev.php", AppEnv.DUMP_DEV_URL);
        assertEquals("http://res.test/img_upload/", AppEnv.SVR_ICON_PATH);
        assertEquals("http://video.test:81/video/svc_vod.php", AppEnv.LOCAL_VIDEO_URL);
        assertEquals("http://upd.test:8080/apk/e_life_audio.apk", AppEnv.AUDIO_APK_URL);
    }

    @Test
    public void serverQueryReportsBadRepliesAsCodes() throws Exception {
        reply = svcAddrReply(false);
        // A reply without `video_svc` is expected to fail with code 600.
        assertEquals(600, ServerQueryBiz.queryServerConfig("http://127.0.0.1:" + port + "/q").m_biz_code);
        status = 404;
        // A non-200 HTTP status comes back as the biz code itself.
        assertEquals(404, ServerQueryBiz.queryServerConfig("http://127.0.0.1:" + port + "/q").m_biz_code);
    }

    @Test
    public void controlCommandTravelsAsBase64AndItsReplyIsDecoded() throws Exception {
        queryServers();
        // Command replies carry their data as Base64 JSON in `json_data`, which the call decodes
        // into `m_biz_object`.
        reply = new JSONObject().put("ret", 0)
                .put("json_data", Base64Codec.encode(new JSONObject().put("status", 1).toString())).toString();
        BizRet r = DeviceControlBiz.commitBase64Cmd(user(), "mac1", "socket", "open", null, 7, "0A:0B:0C:0D:0E", "12", 5);
        assertEquals(0, r.m_biz_code);
        assertEquals(1, ((JSONObject) r.m_biz_object).getInt("status"));
        assertEquals("/mobile_cmd.php", lastPath);
        assertTrue(lastQuery.contains("eventID=ctl.cmd") && lastQuery.contains("SID=s1") && lastQuery.contains("DEVICE_ID=mac1"));
        // The posted body is JSON whose `json_data` holds the command as Base64 JSON.
        JSONObject sent = new JSONObject(Base64Codec.decode(new JSONObject(lastBody).getString("json_data")));
        assertEquals("open", sent.getString("cmd"));
        // A null command content is sent as an empty string.
        assertEquals("", sent.getString("cmd_content"));
        assertEquals(7, sent.getInt("ckey"));

        // a business error keeps its code and gets the app's text for it
        reply = "{\"ret\":5201,\"msg\":\"gone\"}";
        r = DeviceControlBiz.commitBase64Cmd(user(), "mac1", "socket", "open", "", 7, "a", "12", 5);
        assertEquals(5201, r.m_biz_code);
        // The server's own message is replaced by the app's text for code 5201.
        assertEquals("设备不存在", r.m_biz_msg);
        // an ok reply without json_data is a local failure
        reply = "{\"ret\":0}";
        assertEquals(130, DeviceControlBiz.commitBase64Cmd(user(), "m", "t", "c", "", 0, "a", "1", 0).m_biz_code);
        status = 500;
        assertEquals(500, DeviceControlBiz.commitBase64Cmd(user(), "m", "t", "c", "", 0, "a", "1", 0).m_biz_code);
    }

    /**
     * Every field a device entry needs; status "1" only for id 1, so device 1 is available and the
     * others are not.
     */
    private JSONObject device(int id, String addr) throws Exception {
        return new JSONObject().put("id", id).put("dev_name", "lamp" + id).put("dev_type", 24)
                .put("dev_model", "m").put("dev_factory", "f").put("dev_locate", "room").put("dev_addr", addr)
                .put("ctl_type", "").put("ctl_factory", "").put("ctl_model", "").put("sample_interval", 0)
                .put("box_hdmi_no", 0).put("stb_hdmi_no", 0).put("product_code", "12").put("chip_id", "")
                .put("b_transit", 1).put("vol", 3.0).put("vol_percent", 80).put("signal_strength", 3)
                .put("status", id == 1 ? "1" : "0");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deviceListIsParsedAndAMissingFieldFailsIt() throws Exception {
        queryServers();
        reply = new JSONObject().put("ret", 0).put("count", 2).put("devices",
                new org.json.JSONArray().put(device(1, "0A:0B:0C:0D:0E")).put(device(2, "bad"))).toString();
        BizRet r = DumbDeviceBiz.queryDumbDeviceList2(user());
        assertEquals(0, r.m_biz_code);
        assertTrue(lastQuery.contains("eventID=home_device.query") && lastQuery.contains("HOME_ID=h1"));
        List<DumbDev> list = (List<DumbDev>) r.m_biz_object;
        assertEquals(2, list.size());
        // The last byte of the colon-separated address lands in `addr[4]`, so "0A:0B:0C:0D:0E"
        // gives 0x0E.
        assertEquals(0x0E, list.get(0).addr[4]);
        // The string "12" from the reply is parsed into an int.
        assertEquals(12, list.get(0).product_code);
        assertTrue(list.get(0).b_available && list.get(0).b_transit);
        assertFalse(list.get(1).b_available);
        // a bad address leaves the default address
        assertEquals(0, list.get(1).addr[4]);

        JSONObject broken = device(3, "");
        // Without `vol` the whole list fails with 130, not just that device.
        broken.remove("vol");
        reply = new JSONObject().put("ret", 0).put("count", 1).put("devices", new org.json.JSONArray().put(broken)).toString();
        assertEquals(130, DumbDeviceBiz.queryDumbDeviceList2(user()).m_biz_code);
        // A body that is not JSON gives 600.
        reply = "not json";
        assertEquals(600, DumbDeviceBiz.queryDumbDeviceList2(user()).m_biz_code);
    }

    @Test
    public void userJsonRoundTripsAndManagerIsTypeOne() {
        UserInfo u = user();
        u.user_type = "1";
        u.gender = 2;
        // Converts to JSON and back and checks that the session, the gender and the manager flag
        // survive; `user_type` "1" means manager and "0" does not.
        UserInfo back = UserInfo.fromJson(u.toJson().toString());
        assertNotNull(back);
        assertEquals("s1", back.session_id);
        assertEquals(2, back.gender);
        assertTrue(back.isManager());
        back.user_type = "0";
        assertFalse(back.isManager());
        // Malformed JSON gives null instead of an exception.
        assertNull(UserInfo.fromJson("{"));
    }
}
