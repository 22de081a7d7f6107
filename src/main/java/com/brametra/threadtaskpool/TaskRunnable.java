/*
 * Runs one named action for ThreadTaskPool, repeating it with no delay until it returns
 * RET_SUCCESS, then calls the finish listener.
 */
package com.brametra.threadtaskpool;

class TaskRunnable implements Runnable {
	
	private TaskAction action;
	private String taskName;
	private TaskFinishedListener listener;
	final ThreadTaskPool pool;
	
	public TaskRunnable(ThreadTaskPool taskPool, String name, TaskAction action, TaskFinishedListener listener){
		pool = taskPool;
		taskName = name;
		this.action = action;
		this.listener = listener;
	}
	
	@Override
	public void run(){
		try {
			// 重复执行直到成功
			while (action.perform() != ResultType.RET_SUCCESS) {
			}
			if (listener != null) listener.onFinish();
		} finally {
			// This runs even if the action or the listener throws, so the name is released and the
			// same name can be executed again.
			pool.uniqueTasks.remove(taskName);
		}
	}
}
