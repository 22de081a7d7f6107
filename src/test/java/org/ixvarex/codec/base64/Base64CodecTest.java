/*
 * Checks that Base64Codec round-trips UTF-8 text that holds non-ASCII characters, encodes "abc" as
 * "YWJj" once trailing whitespace is trimmed, and passes null through in both directions.
 */
package org.ixvarex.codec.base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64CodecTest {
    @Test
    public void roundTrip() {
        String json = "{\"cmd_type\":\"dev.msg\",\"text\":\"客厅灯已打开\"}";
        String enc = Base64Codec.encode(json);
        assertEquals(json, Base64Codec.decode(enc));
        assertEquals("YWJj", Base64Codec.encode("abc").trim());
        assertNull(Base64Codec.encode(null));
        assertNull(Base64Codec.decode(null));
    }
}
