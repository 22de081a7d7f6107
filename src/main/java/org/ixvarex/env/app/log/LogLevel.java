/*
 * Each level carries a fixed int, 2 for VERBOSE through 6 for ERROR, so thresholds compare these
 * numbers rather than ordinals.
 */
package org.ixvarex.env.app.log;

/**
 * Log levels in rising order; a sink passes a message when its level value is at least the sink's.
 */
public enum LogLevel {
	VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6);

	private final int value;

	LogLevel(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
