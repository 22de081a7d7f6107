/*
 * Holds the header fields and body of a received frame and builds the reply frame from them, using
 * a fresh BasicPacket on each call.
 */
package com.brametra.sdk.packet;

/**
 * A packet the server sent that the app answers on the same connection. toBytes() gives the
 * answer frame: the request's cmd with the response bit (0x80) set, the same seq, retCode and
 * body, in BasicPacket's layout. encode(body) answers with that body.
 */
public class Packet {
	public byte cmd;
	public int seq;
	public byte retCode;
	public String body;
	/** UTF-8 length of body; toBytes recounts it from body */
	public int bodyLength;

	public byte[] toBytes() {
		BasicPacket p = new BasicPacket();
		// OR-ing in 0x80 sets the response bit: 0x09 becomes 0x89, and a cmd that already has the
		// bit, such as 0x8a, stays as it is.
		return p.build((byte) (cmd | 0x80), seq, retCode, body);
	}

	public byte[] encode(String data) {
		body = data;
		return toBytes();
	}

	protected void copyFrom(BasicPacket p) {
		cmd = p.cmd;
		seq = p.seq;
		retCode = p.retCode;
		body = p.body;
		bodyLength = p.length;
	}
}
