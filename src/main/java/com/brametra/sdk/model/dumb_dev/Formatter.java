/*
 * Converts fixed-length byte fields to and from colon-separated hex text. The public pairs for
 * addresses, chip ids and channel ids share one writer and one parser and differ only in length.
 */
package com.brametra.sdk.model.dumb_dev;

import org.ixvarex.language.datatype.HexUtils;

/**
 * Text forms of the hub's binary fields: a device address (5 bytes), a chip id (7 bytes) and a
 * channel id (16 bytes) are written as upper-case hex pairs joined by ':' ("00:1A:2B:3C:4D").
 * The parsers also take the pairs without separators and give null on any other text.
 */
public class Formatter {

	public static String byte2str(byte b) {
		// Masking to 0..255 gives two digits: 0x0A gives "0A", and (byte)0xFF gives "FF".
		return String.format("%02X", b & 0xff);
	}

	/**
	 * A null array gives an empty string, not null.
	 */
	private static String bytes2str(byte[] bb) {
		if (bb == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bb.length; i++) {
			if (i > 0)
				sb.append(':');
			sb.append(byte2str(bb[i]));
		}
		return sb.toString();
	}

	private static byte[] str2bytes(String s, int len) {
		if (s == null)
			return null;
		// Dashes and spaces are stripped as well as colons, so "00-1a-2b-3c-4d" parses;
		// Character.digit also accepts lower case.
		String hex = s.trim().replace(":", "").replace("-", "").replace(" ", "");
		// The length is checked after stripping: a 5-byte field needs exactly 10 hex digits.
		if (hex.length() != len * 2)
			return null;
		byte[] bb = new byte[len];
		for (int i = 0; i < len; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			// Any non-hex character rejects the whole string.
			if (hi < 0 || lo < 0)
				return null;
			bb[i] = (byte) (hi << 4 | lo);
		}
		return bb;
	}

	public static String addr2str(byte[] addr) {
		return bytes2str(addr);
	}

	public static byte[] str2addr(String s) {
		return str2bytes(s, 5);
	}

	public static String chip_id2str(byte[] chip_id) {
		return bytes2str(chip_id);
	}

	public static byte[] str2chip_id(String s) {
		return str2bytes(s, 7);
	}

	public static String channel_id2str(byte[] channel_id) {
		return bytes2str(channel_id);
	}

	public static byte[] str2channel_id(String s) {
		return str2bytes(s, 16);
	}

	/** The first len bytes as hex pairs, eight to a line. */
	public static String FormatToStringLine(byte[] bb, int len) {
		return HexUtils.toHexString(bb, len);
	}
}
