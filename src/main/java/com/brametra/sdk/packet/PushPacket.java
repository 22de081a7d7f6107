/*
 * Copies a received push frame's header and body; decoding the JSON is left to the caller.
 */
package com.brametra.sdk.packet;

/**
 * A push from the server (cmd 0x09). Its body is JSON {"json_data": Base64(JSON with cmd_type)};
 * the app answers it with an empty push response (0x89).
 */
public class PushPacket extends Packet {

	public void parseFrom(BasicPacket p) {
		copyFrom(p);
	}
}
