/*
 * Runs on its own thread and harvests finished futures from the engine. A successful result lowers
 * the running count, marks its task done, lets its dependents enqueue and calls the complete
 * listener. A failed result is re-enqueued with a higher priority. After each scan the collector
 * either scans again, exits when the engine is stopped or idle with exitWhenIdle set, or waits on
 * collectLock until woken.
 */
package com.brametra.threadtaskpool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 任务回收工人
 * 
 */
class TaskCollector implements Runnable {

  final TaskEngine pool;

  TaskCollector(TaskEngine pool)
  {
    this.pool = pool;
  }

  /**
   * 任务成功<br>
   * 计数器减一，标记完成并通知后续任务
   */
  private void onTaskSuccess(TaskResult result)
  {
    // Only success decrements runningCount; a failed task is re-enqueued and is not counted down.
    // setDone must come before notifyDependents, because a dependent enqueues only when all its
    // prerequisites report done.
    pool.runningCount.decrementAndGet();
    // 标记完成
    result.getTask().setDone(true);
    // 唤醒拥有前置条件为当前任务的任务们
    result.getTask().notifyDependents();
    TaskCompleteListener listener = result.getTask().getCompleteListener();
    // 调用监听器完成方法
    if (listener != null) listener.onComplete(result.getTask().toResult());
  }

  /**
   * 任务失败时<br>
   * 增加优先级后，重新添加进任务等待执行队列
   */
  private void onTaskFailed(TaskResult result)
  {
    // 收集时，增加执行优先级
    result.getTask().increasePriority();
    // The priority was raised first, so the retried task sorts ahead of tasks with a lower
    // priority.
    pool.enqueue(result.getTask());
  }

  /**
   * 回收线程任务<br>
   * 并根据结果做出相应操作
   */
  @Override
  public void run(){
    while (!Thread.interrupted()) {
      List finishedTasks = new ArrayList();

      Iterator i = pool.futures.iterator();
      while (i.hasNext())
      {
    	  // Checked before each future, so a stop ends the scan at once and leaves the remaining
    	  // results uncollected.
    	  if (pool.stopped) return;
          
          Future reference = (Future)i.next();
          if (reference.isDone() == true) {
            TaskResult result = null;

            Exception error = null;
            try{
              // isDone was true, so get returns without waiting.
              result = (TaskResult)reference.get();
            }
            catch(InterruptedException e) {
              error = e;
            }
            catch(ExecutionException e) {
              error = e;
            } 
            if (result != null){
                    switch (result.getResultType()){
                    case RET_FAILED:
                      onTaskFailed(result);
                      break;
                    case RET_SUCCESS:
                      onTaskSuccess(result);
                      break;
                    }
                  }
                else {
                  // A done future with no result ends the collector thread, with the cause wrapped
                  // in the exception.
                  throw new RuntimeException(error);
                }

            finishedTasks.add(reference);
          }
        }

            // 删除已经回收了的任务引用
            Iterator i2 = finishedTasks.iterator();
            // References are removed only after the scan, not through the iterator that is still
            // in use.
            while (i2.hasNext()) {
              pool.futures.remove((Future)i2.next());
            }
            synchronized (pool.collectLock){
              if (pool.stopped) //可能退出了
                return;
              // While tasks are still running, the loop scans again at once; only when none are
              // running does it exit or wait.
              if (pool.runningCount.get() == 0) {
                //  当没有任务在执行且标记了空闲退出时，退出.
                if(pool.exitWhenIdle){
                  pool.setRunning(false);
                  break;
                }
                try { 
                  // Blocks until another thread notifies collectLock; an interrupt or a missing
                  // monitor ends the loop.
                  pool.collectLock.wait();
                }
                catch (InterruptedException e) {
                  break;
                } catch (IllegalMonitorStateException e) {
                  break;
                }
              }
            }
          }
        }

}
