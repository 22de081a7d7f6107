/*
 * Builds a header-only heartbeat frame with command 0x01 and ret 0.
 */
package com.brametra.sdk.packet;

public class HeartbeatPacket extends BasicPacket {
	public byte[] encodeHeartbeat(int seq) {
		return super.build((byte)0x01,	seq, null);
	}
}
