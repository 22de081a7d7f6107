/*
 * Receives the exception a task action threw; TaskCallable calls it before logging.
 */
package com.brametra.threadtaskpool;

public interface TaskErrorListener {

	public void onError(Exception e);
}
