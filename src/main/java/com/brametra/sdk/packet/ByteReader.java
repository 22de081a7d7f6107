/*
 * Reads two bytes as a big-endian signed short, the same way BasicPacket.bytesToShort does.
 */
package com.brametra.sdk.packet;

public class ByteReader {
	public static short readShort(byte[] bb) {
		int b1 = (bb[0] & 0xFF) << 8;
		int b2 = (bb[1] & 0xFF) << 0;	
		short sint = (short) (b1 | b2);
		return sint;
	}
}
