/*
 * Adapts a LogListener to LogSink: uploaded batches go to onMessage and raw lines go to onAlert.
 */
package org.ixvarex.env.app.log;

final class ListenerAdapter implements LogSink {
	final LogListener listener;
	ListenerAdapter(LogListener listener) {
		this.listener = listener;
	}
	@Override
	public void upload(String batch) {
		listener.onMessage(batch);
	}
	@Override
	public void writeRaw(String message) {
		listener.onAlert(message);
	}
}
