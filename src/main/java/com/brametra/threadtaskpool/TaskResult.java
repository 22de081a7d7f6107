/*
 * An immutable pair of a task and the ResultType its action returned, created by TaskCallable and
 * read by the collector.
 */
package com.brametra.threadtaskpool;

public class TaskResult {

	private ResultType resultType;
	private ThreadTask task;
	
	public TaskResult(ResultType type, ThreadTask task){
		resultType = type;
		this.task = task;
	}
	
	public ResultType getResultType(){
		return resultType;
	}
	
	public ThreadTask getTask(){
		return task;
	}
}
