/*
 * Callback contract of SocketClient. All three methods run on its reader thread, never while it
 * holds its lock, so they may call back into it.
 */
package org.ixvarex.base.net.socket;

/**
 * Events of a SocketClient, called on its reader thread.
 */
public interface SocketListener {
	void onConnected();

	void onRecv(byte[] buf, int n);

	/** The connect failed, or an open connection was lost. */
	void onConnectFailed();
}
