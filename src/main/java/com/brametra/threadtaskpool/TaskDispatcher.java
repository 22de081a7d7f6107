/*
 * Loops on its own thread. It waits on dispatchLock while the engine cannot run, then takes the
 * next pending task, submits its callable to the executor and stores the future for the collector.
 * An interrupt ends the loop quietly.
 */
package com.brametra.threadtaskpool;

import java.util.concurrent.Future;

/**
 * 任务调度
 * 
 */
class TaskDispatcher implements Runnable {

  final TaskEngine pool;

  TaskDispatcher(TaskEngine pool)
  {
    this.pool = pool;
  }

  @Override
  public void run() {
    try{
    while (!Thread.interrupted()) {
        synchronized (pool.dispatchLock) {
          while (!pool.canRun()) {
        	  pool.dispatchLock.wait();
          }
        }
        
        ThreadTask task = pool.pendingQueue.take();

        Future future = pool.executor.submit(task.getCallable());
        pool.futures.add(future);

        // setDone later measures the task's duration from this value.
        task.setStartTime(System.currentTimeMillis());
      }
    }
    catch (InterruptedException e) {
    }
  }
}
