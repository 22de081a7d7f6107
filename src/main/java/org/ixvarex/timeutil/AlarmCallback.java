/*
 * No-argument callback that AlarmScheduler stores per alarm and runs when it fires.
 */
package org.ixvarex.timeutil;

public interface AlarmCallback {
	public void run();
}
