/*
 * Immutable record of one task's state, built only inside this package and passed out read-only to
 * listeners.
 */
package com.brametra.threadtaskpool;

/**
 * Snapshot of one task handed to TaskCompleteListener: its name, whether it is done, the priority it
 * reached through retries, when it last started and how long it took (-1 until done).
 */
public class TaskInfo {
	public final String name;
	public final boolean done;
	public final int priority;
	public final long startTime;
	public final long duration;

	/**
	 * Package-private, so code outside the package can read a snapshot but never create one.
	 */
	TaskInfo(String name, boolean done, int priority, long startTime, long duration) {
		this.name = name;
		this.done = done;
		this.priority = priority;
		this.startTime = startTime;
		this.duration = duration;
	}
}
