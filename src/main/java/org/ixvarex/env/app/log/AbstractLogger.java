/*
 * Base for the concrete log outputs. Leveled calls pass only when the logger is enabled and the
 * level check allows them, and then reach write. Raw lines skip both checks and pass only a
 * separate output switch before reaching writeRaw. Subclasses decide where write and writeRaw send
 * text.
 */
package org.ixvarex.env.app.log;

abstract class AbstractLogger {
	private boolean enabled = true;
	private boolean outputEnabled = true;
	/**
	 * A leveled call is written only when this level's getValue() is not greater than the value of
	 * the call's own level.
	 */
	private LogLevel level = LogLevel.VERBOSE;

	protected AbstractLogger() {
	}

	final void debug(String tag, String msg) {
		if (!enabled)
			return;
		if (level.getValue() <= LogLevel.DEBUG.getValue())
			write(tag, msg, LogLevel.DEBUG);
	}
	final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	final boolean isEnabled() {
		return enabled;
	}
	final void info(String tag, String msg) {
		if (!enabled)
			return;
		if (level.getValue() <= LogLevel.INFO.getValue())
			write(tag, msg, LogLevel.INFO);
	}
	final void setOutputEnabled(boolean outputEnabled) {
		this.outputEnabled = outputEnabled;
	}
	final void warn(String tag, String msg) {
		if (!enabled)
			return;
		if (level.getValue() <= LogLevel.WARN.getValue())
			write(tag, msg, LogLevel.WARN);
	}
	/**
	 * Gated by outputEnabled, not by enabled. Turning a logger type off through setEnabled
	 * therefore still lets raw crash reports reach it.
	 */
	final void printRaw(String line) {
		if (!outputEnabled)return;
		writeRaw(line);
	}
	final void error(String tag, String msg) {
		if (!enabled)
			return;
		if (level.getValue() <= LogLevel.ERROR.getValue())
			write(tag, msg, LogLevel.ERROR);
	}
	protected abstract void write(String tag, String msg, LogLevel level);

	protected abstract void writeRaw(String line);
}
