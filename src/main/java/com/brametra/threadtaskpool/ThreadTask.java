/*
 * A unit of work in the engine's dependency graph. Each task holds its prerequisites and the tasks
 * that depend on it. Once a task is marked done, notifyDependents has every dependent check
 * whether all of its prerequisites are done and, if they are, enqueue itself. Tasks are ordered by
 * priority, which the collector raises after each failure. Each task also records its start time
 * and duration for the TaskInfo snapshot.
 */
package com.brametra.threadtaskpool;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * 任务实体
 * 
 */
class ThreadTask implements Comparable {

  private volatile boolean done;
  private volatile int priority;
  private volatile long duration;
  private volatile long startTime;
  private volatile boolean persistent;
  private ArrayList<ThreadTask> prerequisites;
  private ArrayList<ThreadTask> dependents;
  private String name;
  private final Callable<TaskResult> callable;
  private TaskCompleteListener completeListener;
  TaskErrorListener errorListener;
  private TaskEngine pool;


  ThreadTask(TaskEngine ept, String id, TaskAction action, String[] prerequisiteIds, boolean persistent, TaskCompleteListener completeListener, TaskErrorListener errorListener)
  {
    this.pool = ept;
    this.name = id;
    this.persistent = persistent;
    // This list must exist before addPrerequisites runs, because that method fills it.
    prerequisites = new ArrayList();
    addPrerequisites(prerequisiteIds);
    dependents = new ArrayList();
    // default task callable
    callable = new TaskCallable(this, action);
    done = false;
    priority = 0;
    duration = -1L;
    this.completeListener = completeListener;
    this.errorListener = errorListener;
  }

  private void addPrerequisites(String[] prerequisiteIds)
  {
    if ((prerequisiteIds == null) || (prerequisiteIds.length == 0)) {
      return ;
    }

    for (String s : prerequisiteIds) {
      // Blank ids are skipped. An id with no matching task in the engine throws, so prerequisite
      // tasks must be created first.
      if (TextUtils.isEmpty(s)) {
        continue;
      }

      ThreadTask localThreadTask = pool.findTask(s);

      if (localThreadTask == null) {
        throw new IllegalArgumentException("Not found pre-threadTask [" + s + "]");
      }

      addPrerequisite(localThreadTask);
    }
  }

  private synchronized void addDependent(ThreadTask dependent){
	  dependents.add(dependent);
  }

  /**
   * Enqueues this task only when every prerequisite is done; otherwise it does nothing, and a
   * later prerequisite's completion tries again. A task with no prerequisites is enqueued as soon
   * as this is called.
   */
  private synchronized void tryEnqueue(){
    boolean ready = true;
    Iterator localIterator = prerequisites.iterator();
    while (true) {
      if (!localIterator.hasNext()) {
        break;
      }
      if (!((ThreadTask)localIterator.next()).isDone()) {
        ready = false;
        break;
      }
    }

    if (ready == true) {
      pool.enqueue(this);
      return ;
    }
  }

  Callable<TaskResult> getCallable(){
    return callable;
  }

  void setStartTime(long paramLong){
    startTime = paramLong;
  }

  /**
   * 添加前置任务
   */
  void addPrerequisite(ThreadTask threadTask){
    prerequisites.add(threadTask);
    // Links both ways, so the prerequisite will notify this task when it finishes.
    threadTask.addDependent(this);
  }
  
  /**
   * 设置完成
   */
  void setDone(boolean done){
    this.done = done;
    // The duration is measured from the start time set at dispatch; for example, a start at 1000
    // and completion at 1250 give 250. Until the task is done, the duration stays -1.
    if (done) 
      duration = (System.currentTimeMillis() - startTime);
  }

  /**
   * Uses reversed order: a higher priority compares as smaller, so priority 3 against 1 returns -1
   * and sorts first.
   */
  public int comparePriority(ThreadTask ep){
    if (priority < ep.priority) {
      return 1;
    }
    if (priority > ep.priority) {
      return -1;
    }
    return 0;
  }

  /**
   * 通知拥有这个前置任务的下级任务们
   */
  synchronized void notifyDependents(){
    // Holds this task's lock, then takes each dependent's lock inside tryEnqueue.
    for (ThreadTask t : dependents) {
      t.tryEnqueue();
    }
  }

  /**
   * 是否允许执行任务<br>
   * 当所有前置任务都已完成时
   */
  synchronized boolean isReady(){
	 // Performs the same check as tryEnqueue but only reports the result.
	 boolean ready = true;
	 for (ThreadTask t : prerequisites)
    {
      if (t.isDone() == false)
      {
        ready = false;
        break;
      }
    }
    return ready;
  }

  @Override
  public int compareTo(Object o){
    return comparePriority((ThreadTask)o);
  }

  boolean isDone(){
    return done;
  }

  String getName(){
    return name;
  }

  void increasePriority(){
    priority += 1;
  }

  int getPriority(){
    return priority;
  }

  long getStartTime(){
    return startTime;
  }

  long getDuration(){
    return duration;
  }

  boolean isPersistent(){
    return persistent;
  }

  TaskInfo toResult(){
    return new TaskInfo(name, done, priority, startTime, duration);
  }

  public TaskCompleteListener getCompleteListener(){
    return completeListener;
  }
}
