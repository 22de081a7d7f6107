/*
 * Write-only transport abstraction; SocketClient implements it by writing the buffer's remaining
 * bytes.
 */
package org.ixvarex.network.client.transport;

import java.nio.ByteBuffer;

/**
 * A connection that bytes can be written to.
 */
public interface Channel {
	void send(ByteBuffer buffer);
}
