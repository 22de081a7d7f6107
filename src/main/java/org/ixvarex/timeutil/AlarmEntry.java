/*
 * Immutable per-alarm record for the scheduler; all three fields are set once at construction.
 */
package org.ixvarex.timeutil;

/**
 * One scheduled task: what to run, whether it is re-armed after each run, and its interval in ms.
 */
class AlarmEntry {
	final AlarmCallback task;
	final boolean repeat;
	final long interval;

	AlarmEntry(AlarmCallback task, boolean repeat, long interval) {
		this.task = task;
		this.repeat = repeat;
		this.interval = interval;
	}
}
