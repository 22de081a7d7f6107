/*
 * Runs one blocking socket per connect() call on a thread of its own. The field socket marks which
 * socket is current, and a reader thread whose socket is no longer current stops reporting and
 * drops what it reads. All fields are guarded by the object's monitor. send() writes on the
 * caller's thread, straight to the current output stream.
 */
package org.ixvarex.base.net.socket;

import org.ixvarex.network.client.transport.Channel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;

/**
 * TCP client. connect() opens the socket on a reader thread of its own, which reports to the
 * listener: onConnected, then onRecv for each read, and onConnectFailed when the connect fails or
 * the peer drops the connection. connect() may be called again; it drops the old socket first.
 * A close() made by the owner reports nothing. isConnected() holds once onConnected has returned
 * for the current socket, until it is closed or lost; isConnecting() from connect() until then, or
 * until the connect fails (which closes the socket) or close().
 */
public class SocketClient implements Channel {
	/**
	 * Milliseconds allowed for the TCP connect before the reader thread reports failure.
	 */
	private static final int CONNECT_TIMEOUT = 10000;

	private final SocketListener listener;
	private Socket socket;
	private OutputStream out;
	/**
	 * Set only after onConnected returns, so isConnecting stays true while the listener runs.
	 */
	private boolean connected;

	public SocketClient(SocketListener listener) {
		this.listener = listener;
	}

	public void connect(final String host, final int port) {
		// Closing first makes the previous socket non-current, so its reader thread exits without
		// reporting anything.
		close();
		final Socket s = new Socket();
		synchronized (this) {
			// The new socket is current before the thread starts, so a close() that races the
			// connect clears it, and the reader then closes it at the check below.
			socket = s;
		}
		Thread reader = new Thread("SocketClient-" + host + ":" + port) {
			@Override
			public void run() {
				read(s, host, port);
			}
		};
		// A daemon thread, so a read that blocks forever never keeps the JVM alive.
		reader.setDaemon(true);
		reader.start();
	}

	private void read(Socket s, String host, int port) {
		InputStream in;
		try {
			s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			in = s.getInputStream();
			synchronized (this) {
				if (socket != s) { // closed or replaced meanwhile
					s.close();
					return;
				}
				out = s.getOutputStream();
			}
		} catch (IOException e) {
			// Only the current socket's failure is reported; a socket that was replaced or closed
			// by the owner ends quietly.
			if (isCurrent(s)) {
				close();
				listener.onConnectFailed();
			}
			return;
		}
		// Called outside the lock, so other threads can still use send, close and the state
		// getters while the listener runs.
		listener.onConnected();
		synchronized (this) {
			// The OR keeps the flag false if close() or a new connect replaced the socket while
			// onConnected ran.
			connected |= socket == s;
		}
		// One buffer is reused for every read, so onRecv must copy the first n bytes if it keeps
		// them.
		byte[] buf = new byte[2048];
		try {
			int n;
			while ((n = in.read(buf)) > 0 && isCurrent(s)) { // a replaced socket's data is dropped
				listener.onRecv(buf, n);
			}
		} catch (IOException e) {
			// lost, reported below
		}
		// Reached at end of stream or on a read error; an owner's close() has already made the
		// socket non-current, so that case is not reported.
		if (isCurrent(s)) {
			close();
			listener.onConnectFailed();
		}
	}

	/**
	 * Synchronized, so the reader thread sees the owner's latest replacement or close.
	 */
	private synchronized boolean isCurrent(Socket s) {
		return socket == s;
	}

	public void send(ByteBuffer buffer) {
		OutputStream o;
		synchronized (this) {
			// The stream is taken under the lock but written outside it, so a slow write does not
			// block close() or the getters.
			o = out;
		}
		if (o == null) {
			return;
		}
		// Reached only when a stream exists; the buffer's position then moves to its limit whether
		// or not the write succeeds.
		byte[] data = new byte[buffer.remaining()];
		buffer.get(data);
		try {
			// Locking the stream itself keeps the bytes of concurrent send calls from
			// interleaving.
			synchronized (o) {
				o.write(data);
				o.flush();
			}
		} catch (IOException e) {
			// the reader thread reports the lost connection
		}
	}

	public synchronized void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
		// Clearing socket is what makes the reader thread treat its socket as stale and stop
		// reporting.
		socket = null;
		out = null;
		connected = false;
	}

	public synchronized boolean isConnected() {
		return connected;
	}

	public synchronized boolean isConnecting() {
		return socket != null && !connected;
	}

	public synchronized SocketAddress getRemoteAddress() {
		// Null before connect and after close; a socket that has not connected yet also gives
		// null.
		return socket == null ? null : socket.getRemoteSocketAddress();
	}
}
