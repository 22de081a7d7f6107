/*
 * Encodes and decodes the hub's binary UDP frames: a 10-byte header holding a big-endian sequence
 * and content length, followed by UTF-8 text. Subclasses fill type, sequence and content and call
 * toBytes, which goes through encode. Received bytes go through decode, which returns the shared
 * INVALID instance when the length is wrong. nextSequence hands out increasing numbers shared by
 * all packets.
 */
package com.brametra.mobile.hub;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * 数据结构如下:<br>
 * 
 * <pre>
 *  ----------------------------------------------------------------------------------------- 
 * |  1 byte  |     1 byte     |  1 byte  |  4 byte  |   2 byte   |  1 byte  |   Variable   |
 *  ----------------------------------------------------------------------------------------- 
 * |   0xfa     packet version     type      sequence   contentLen     ret        content     
 *  -----------------------------------------------------------------------------------------               
 * 
 * </pre>
 *
 */
public class Packet {
	/**
	 * Sentinel returned by decode on bad input, compared by identity.
	 */
	public static final Packet INVALID = new Packet(0, 0, "INVALID PACKET");
	/**
	 * Shared by every packet; read and advanced only through the synchronized nextSequence,
	 * starting at 1.
	 */
	private static int sequenceCounter = 1;

	/**
	 * 包的类型
	 */
	protected int type;
	protected int sequence;
	protected String content;
	protected int ret;

	protected Packet() {

	}

	protected Packet(int type, int sequence, int ret, String content) {
		this.type = type;
		this.sequence = sequence;
		this.ret = ret;
		this.content = content;
	}

	protected Packet(int type, int sequence, String content) {
		this(type, sequence, 0, content);
	}
	
	public static Packet decode(byte[] data) {
		// Ten bytes is the header alone, so a packet with empty content is exactly 10 bytes.
		if (data == null || data.length < 10) {
			Log.e("Packet", "decode() packet data length < 10");
			return INVALID;
		}

		
		byte[] lengthBuf = new byte[2];	
		System.arraycopy(data, 7, lengthBuf, 0, 2);
		
		short contentLength = bytesToShort(lengthBuf);
		// Example: content "{}" is 2 bytes, the length field is 0x00 0x02, so the array must be 12
		// bytes; any other size is INVALID.
		if (data.length != contentLength + 10) {
			Log.e("Packet", "decode() packet contentLength is incorrect.");
			return INVALID;
		}
		
		Packet packet = new Packet();
		// Stored as a signed byte, so 0xb1 reads as -79 and callers compare against (byte) casts.
		packet.type = data[2];

		byte[] tmpBuf = new byte[4];

		// sequence ID
		System.arraycopy(data, 3, tmpBuf, 0, 4);
		packet.sequence = bytesToInt(tmpBuf);

		packet.ret = data[9];

		// With zero length, content stays null rather than an empty string.
		if (contentLength > 0) {
			byte[] contentBuf = new byte[contentLength];

			System.arraycopy(data, 10, contentBuf, 0, contentLength);

			String content;
			try {
				content = new String(contentBuf, "utf-8");
			} catch (UnsupportedEncodingException uee) {
				content = "";
			}

			packet.content = content;
		}

		return packet;
	}

	private static byte[] intToBytes(int value) {
		byte[] buf = new byte[4];

		buf[0] = (byte) (value >> 24);
		buf[1] = (byte) (value >> 16);
		buf[2] = (byte) (value >> 8);
		buf[3] = (byte) (value >> 0);

		return buf;
	}

	public static byte[] encode(int type, int sequence, int ret, String content) {
		// Null or empty text becomes a header-only packet.
		if (TextUtils.isEmpty(content)) {
			return encode(type, sequence, ret, new byte[0]);
		}

		byte[] contentBytes;
		try {
			contentBytes = content.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			contentBytes = new byte[0];
		}

		return encode(type, sequence, ret, contentBytes);
	}

	public static byte[] encode(int type, int sequence, int ret, byte[] content) {
		int contentLength = 0;
		if (content != null)
			contentLength = content.length;

		byte[] packetData = new byte[10 + contentLength];

		// header, version and packet type
		packetData[0] = (byte) 0xfa;
		packetData[1] = (byte) 0x01;
		// Only the low 8 bits are kept, so a decoded negative type re-encodes to the same byte.
		packetData[2] = (byte) (type & 0xff);

		// sequence ID 4B
		System.arraycopy(intToBytes(sequence), 0, packetData, 3, 4);

		// content len
		System.arraycopy(shortToBytes((short) contentLength), 0, packetData, 7, 2);

		packetData[9] = (byte) ret;

		if (contentLength > 0)
			System.arraycopy(content, 0, packetData, 10, contentLength);

		return packetData;
	}

	private static byte[] shortToBytes(short value) {
		byte[] buf = new byte[2];

		buf[0] = (byte) (value >> 8);
		buf[1] = (byte) (value >> 0);

		return buf;
	}
	
	public static short bytesToShort(byte[] buf) {
        // Big-endian: bytes 0x01 0x2c give 300; values above 32767 come out negative because the
        // result is a short.
        short value = (short) ((0xff & buf[0]) << 8 |
                               (0xff & buf[1]) << 0);
        return value;
    }

	/**
	 * Static synchronized, so parallel callers each get a distinct number from the shared counter.
	 */
	public static synchronized int nextSequence() {
		return sequenceCounter++;
	}

	private static int bytesToInt(byte[] buf) {
		// Big-endian, so bytes 00 00 00 07 give sequence 7.
		int value = ((buf[0] & 0xff) << 24) | ((buf[1] & 0xff) << 16)
				| ((buf[2] & 0xff) << 8) | ((buf[3] & 0xff) << 0);

		return value;
	}

	public String getContent() {
		return this.content;
	}

	public byte[] toBytes() {
		return encode(type, sequence, ret, content);
	}

	@Override
	public String toString() {
		return "Packet [type=" + type + ", sequence=" + sequence + ", ret="
				+ ret + ", content=" + content + "]";
	}
	
	
}
