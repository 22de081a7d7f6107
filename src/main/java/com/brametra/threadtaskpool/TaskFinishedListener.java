/*
 * Called once by TaskRunnable after its action finally returns RET_SUCCESS.
 */
package com.brametra.threadtaskpool;

public interface TaskFinishedListener {

	public void onFinish();
}
