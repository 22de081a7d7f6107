/*
 * Wraps a received reply so that the Packet fields and answer building apply to it.
 */
package com.brametra.sdk.packet;

/**
 * A command reply from the hub (0x8a) whose body is JSON {"json_data": Base64(JSON)}.
 */
public class JsonDataPacket extends Packet {

	public void setPacket(BasicPacket p) {
		copyFrom(p);
	}
}
