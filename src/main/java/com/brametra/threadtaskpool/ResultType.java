/*
 * The outcome of a task action; the collector re-enqueues RET_FAILED tasks and completes
 * RET_SUCCESS ones.
 */
package com.brametra.threadtaskpool;

public enum ResultType {

	RET_SUCCESS,
	RET_FAILED;
}
