/*
 * The unit of work run by the pools; the ResultType it returns decides whether the work is
 * retried.
 */
package com.brametra.threadtaskpool;

public interface TaskAction {

	public ResultType perform();
}
