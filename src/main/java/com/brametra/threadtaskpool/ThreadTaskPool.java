/*
 * Runs named actions on a cached pool of background-priority threads and drops any request whose
 * name is still running. The name is released when its TaskRunnable ends.
 */
package com.brametra.threadtaskpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadTaskPool {

	private ExecutorService executor = Executors.newCachedThreadPool(new PriorityThreadFactory());
	UniqueTaskSet<String> uniqueTasks;
	
	public ThreadTaskPool(){
		uniqueTasks = new UniqueTaskSet<String>(this);
	}

	public void execute(String name, TaskAction task, TaskFinishedListener listener){
		// add returns false for a name that is already held, so a duplicate call does nothing.
		if(uniqueTasks.add(name))
			executor.execute(new TaskRunnable(this, name, task, listener));
	}
}
