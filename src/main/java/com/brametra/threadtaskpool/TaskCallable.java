/*
 * Adapts a TaskAction to a Callable so the executor can run it, and pairs the outcome with its
 * task in a TaskResult for the collector.
 */
package com.brametra.threadtaskpool;

import java.util.concurrent.Callable;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 任务内核
 * 
 */
class TaskCallable implements Callable {

  final ThreadTask task;
  final TaskAction action;

  TaskCallable(ThreadTask task, TaskAction action)
  {
    this.task = task;
    this.action = action;
  }

  public TaskResult runTask()
  {
    ResultType code = ResultType.RET_SUCCESS;
    try{
      // If the action throws, code stays RET_SUCCESS after the error listener and the log are
      // told, so the collector treats the task as completed.
      code = action.perform();
    }
    catch(Exception e) {
      if (task.errorListener != null) task.errorListener.onError(e);
      AppLogger.debug("ThreadTask", e.toString());
    }
    return new TaskResult(code, task);
  }

  @Override
  public Object call(){
    return runTask();
  }
}
