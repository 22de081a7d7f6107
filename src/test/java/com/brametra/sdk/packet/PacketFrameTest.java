/*
 * Checks the long-connection frame codec. Frames are built with BasicPacket and its subclasses,
 * read back with BasicPacket.parse, and the parsed frame is handed to a subclass through parseFrom
 * or setPacket. Raw bytes are read by offset: head at 0, version at 1, cmd at 2, seq big-endian at
 * 3..6, body length big-endian at 7..8, ret at 9, and the body after that 10-byte header. Several
 * tests reuse one BasicPacket across parse calls, so each assertion reads the fields left by the
 * latest parse.
 */
package com.brametra.sdk.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brametra.sdk.model.user.UserInfo;

/** The long-connection frame: [0xFA][ver 1][cmd][seq 4][len 2][ret][UTF-8 body]. */
@RunWith(RobolectricTestRunner.class)
public class PacketFrameTest {

    /**
     * Builds a frame for the given cmd, seq and ret. The cmd is narrowed to a byte, so 0x81 keeps
     * its bit pattern and reads back as a negative byte.
     */
    private static byte[] frame(int cmd, int seq, int ret, String body) throws Exception {
        return new BasicPacket().build((byte) cmd, seq, ret, body);
    }

    @Test
    public void registerRequestCarriesTheLoginInUtf8() throws Exception {
        UserInfo u = new UserInfo();
        u.mobile = "13800000000";
        u.password = "密码";
        RegisterPacket p = new RegisterPacket();
        // seq 0x01020304 is chosen so that its four big-endian bytes read 1, 2, 3, 4 at offsets 3
        // to 6.
        byte[] raw = p.buildRegister("00:11", "1", 3, "127.0.0.1:7001", 0x01020304, "1.0", "m", 1, u);
        assertEquals((byte) 0xFA, raw[0]);
        assertEquals(1, raw[1]);
        assertEquals(2, raw[2]);
        assertArrayEquals(new byte[] { 1, 2, 3, 4 }, Arrays.copyOfRange(raw, 3, 7));
        // Rebuilds the body length from bytes 7 and 8, high byte first. Masking with 0xff stops a
        // byte such as 0x80 from sign-extending. The header is 10 bytes, so the length must equal
        // the frame size minus 10.
        int len = ((raw[7] & 0xff) << 8) | (raw[8] & 0xff);
        assertEquals(raw.length - 10, len);

        BasicPacket back = new BasicPacket();
        assertTrue(back.parse(raw));
        assertEquals("mobile_registe_req", back.cmdName);
        assertEquals(0x01020304, back.seq);
        // The body is checked as JSON, so the non-ASCII password must survive the UTF-8 encoding
        // and the length field intact.
        JSONObject body = new JSONObject(back.body);
        assertEquals("密码", body.getString("password"));
        assertEquals(3, body.getInt("app_id"));
        assertEquals("00:11", body.getString("channel_id"));
    }

    @Test
    public void heartbeatIsABareHeader() throws Exception {
        HeartbeatPacket h = new HeartbeatPacket();
        byte[] raw = h.encodeHeartbeat(9);
        // A heartbeat is the 10-byte header alone: length 0, and parse leaves body null rather
        // than an empty string.
        assertEquals(10, raw.length);
        BasicPacket p = new BasicPacket();
        assertTrue(p.parse(raw));
        assertEquals(1, p.cmd);
        assertEquals(0, p.length);
        assertNull(p.body);
        assertFalse(p.isResponse());
        // The same command with the 0x80 bit set, 0x81, is what isResponse reports as a reply.
        assertTrue(p.parse(frame(0x81, 9, 0, null)) && p.isResponse());
    }

    @Test
    public void registerReplyGivesTheSessionOrTheError() throws Exception {
        String ok = new JSONObject().put("user_id", "u1").put("home_id", "h1").put("name", "n").put("user_type", "1")
                .put("icon_path", "i").put("v_source", "cy").put("product_code", 12).put("product_type", 3)
                .put("session_id", "sid").toString();
        BasicPacket p = new BasicPacket();
        assertTrue(p.parse(frame(0x82, 5, 0, ok)));
        // cmd is a signed byte: 0x82 is 130, which reads back as 130 - 256 = -126.
        assertEquals(-126, p.cmd);
        RegisterPacket r = new RegisterPacket();
        r.parseFrom(p);
        assertEquals(0, r.retCode);
        assertEquals("sid", r.sessionId);
        assertEquals("h1", r.homeId);
        assertEquals("cy", r.source);
        assertEquals(12, r.productCode);
        assertEquals(3, r.productType);

        // A non-zero ret with no body: parseFrom still records retCode, and the test expects
        // sessionId to be an empty string while homeId stays null.
        assertTrue(p.parse(frame(0x82, 6, 2, null)));
        RegisterPacket failed = new RegisterPacket();
        failed.parseFrom(p);
        assertEquals(2, failed.retCode);
        assertEquals("", failed.sessionId);
        assertNull(failed.homeId);
    }

    @Test
    public void pushIsAnsweredWithItsSeqAndTheResponseBit() throws Exception {
        String body = "{\"json_data\":\"eyJjbWRfdHlwZSI6InFyeSJ9\"}";
        BasicPacket p = new BasicPacket();
        assertTrue(p.parse(frame(0x09, 77, 0, body)));
        PushPacket push = new PushPacket();
        push.parseFrom(p);
        assertEquals(body, push.body);
        // bodyLength matches the string's char count; the body is ASCII, so this is also its byte
        // count.
        assertEquals(body.length(), push.bodyLength);

        // With the body cleared, toBytes gives a bare ack. It reuses the push's seq 77 and sets
        // the response bit: 0x09 | 0x80 = 0x89.
        push.body = null;
        push.bodyLength = 0;
        BasicPacket ack = new BasicPacket();
        assertTrue(ack.parse(push.toBytes()));
        assertEquals((byte) 0x89, ack.cmd);
        assertEquals(77, ack.seq);
        assertEquals(0, ack.length);

        // encode gives the ack a body while still carrying the push's seq.
        assertTrue(ack.parse(push.encode("{\"ret\":0}")));
        assertEquals("{\"ret\":0}", ack.body);
        assertEquals(77, ack.seq);
    }

    @Test
    public void joinedFramesParseOneAtATimeAndSplitOrBadOnesAreRefused() throws Exception {
        byte[] a = frame(0x09, 1, 0, "{\"a\":1}");
        byte[] b = frame(0x81, 2, 0, null);
        byte[] joined = new byte[a.length + b.length];
        System.arraycopy(a, 0, joined, 0, a.length);
        System.arraycopy(b, 0, joined, a.length, b.length);
        BasicPacket p = new BasicPacket();
        // parse reads only the first frame, bounded by its own length field, and ignores the bytes
        // of b that follow it.
        assertTrue(p.parse(joined));
        assertEquals(1, p.seq);
        assertEquals("{\"a\":1}", p.body);
        assertTrue(p.parse(Arrays.copyOfRange(joined, a.length, joined.length)));
        assertEquals(2, p.seq);

        // the first part of a split frame: its length reaches past what arrived
        assertFalse(new BasicPacket().parse(Arrays.copyOf(a, a.length - 2)));
        // Nine bytes are fewer than the 10-byte header and are refused.
        assertFalse(new BasicPacket().parse(Arrays.copyOf(a, 9)));
        byte[] badHead = a.clone();
        // A wrong head byte, or a version other than 1, is refused even though the length field is
        // consistent.
        badHead[0] = (byte) 0xFB;
        assertFalse(new BasicPacket().parse(badHead));
        byte[] badVersion = a.clone();
        badVersion[1] = 2;
        assertFalse(new BasicPacket().parse(badVersion));
    }

    @Test
    public void hubCommandReplyBodyIsReadFromTheFrame() throws Exception {
        BasicPacket p = new BasicPacket();
        // buildCmd takes the JSON body and a seq, here 4; the reply below reuses seq 4 with cmd
        // 0x8a.
        assertTrue(p.parse(new RegistePacket().buildCmd("{\"json_data\":\"e30=\"}", 4)));
        assertEquals("mobile_cmd_req", p.cmdName);
        assertTrue(p.parse(frame(0x8a, 4, 0, "{\"json_data\":\"e30=\"}")));
        JsonDataPacket j = new JsonDataPacket();
        // After setPacket, j.body holds the frame's JSON, with the json_data string passed through
        // unchanged.
        j.setPacket(p);
        assertEquals("e30=", new JSONObject(j.body).getString("json_data"));
    }
}
