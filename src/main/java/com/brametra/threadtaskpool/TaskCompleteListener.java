/*
 * Called by the collector after a task succeeds, with a TaskInfo snapshot of that task.
 */
package com.brametra.threadtaskpool;

public interface TaskCompleteListener {

	public void onComplete(TaskInfo result);
}
