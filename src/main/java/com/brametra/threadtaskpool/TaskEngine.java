/*
 * Coordinates named tasks across the caller, a dispatcher thread, a collector thread and a cached
 * executor. Shared state is the pending priority queue, runningCount and two monitors. collectLock
 * is notified whenever the count rises and on shutdown; dispatchLock is notified when running is
 * set back to true. start takes effect once, and a task added afterwards is queued immediately if
 * it is ready. The engine ends either through setRunning(false), which marks it finished and calls
 * the callback, or through cancel, which skips the callback.
 */
package com.brametra.threadtaskpool;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dependency task engine. Tasks are added by name with the names of the tasks they wait for; start
 * queues those whose prerequisites are done, TaskDispatcher hands queued tasks to the executor while
 * the network is up, and TaskCollector marks finished ones done (releasing their dependents) or
 * queues failed ones again. When every added task is done the engine stops and the finish callback
 * runs on the collector thread.
 */
public class TaskEngine {
	/** Tasks added and not yet done. */
	final AtomicInteger runningCount = new AtomicInteger(0);
	final ConcurrentLinkedQueue<Future> futures = new ConcurrentLinkedQueue<Future>();
	/**
	 * Set only by cancel. It suppresses the finish callback, makes canRun refuse, and makes
	 * shutdown interrupt the collector too.
	 */
	volatile boolean stopped;
	volatile boolean exitWhenIdle = true;
	final Object collectLock = new Object();
	final Object dispatchLock = new Object();
	/**
	 * PriorityBlockingQueue orders by natural ordering, so ThreadTask must be Comparable.
	 */
	final PriorityBlockingQueue<ThreadTask> pendingQueue = new PriorityBlockingQueue<ThreadTask>();
	final ExecutorService executor = Executors.newCachedThreadPool(new PriorityThreadFactory());

	private final Context context;
	/**
	 * Insertion order is kept, so start scans tasks in the order they were added. Adding the same
	 * name again replaces the earlier entry in the map.
	 */
	private final Map<String, ThreadTask> tasks = new LinkedHashMap<String, ThreadTask>();
	private volatile boolean running;
	private volatile boolean started;
	private volatile boolean finished;
	private ScrapRefreshable finishCallback;
	private WakeupReceiver receiver;
	private Thread dispatcher;
	private Thread collector;

	public TaskEngine(Context context) {
		// Only the application context is kept for receiver registration. A null context disables
		// both the network check and the receiver.
		this.context = context == null ? null : context.getApplicationContext();
	}

	public void setFinishCallback(ScrapRefreshable callback) {
		this.finishCallback = callback;
	}

	public void setCallback(ScrapRefreshable callback) {
		setFinishCallback(callback);
	}

	public void setListener(ScrapRefreshable callback) {
		setFinishCallback(callback);
	}

	/**
	 * Prerequisites must have been added before; a failed task is queued again with a higher
	 * priority.
	 */
	public void addTask(String name, TaskAction action, String[] prerequisites, boolean persistent) {
		addTask(name, action, prerequisites, persistent, null, null);
	}

	public void addTask(String name, TaskAction action, String[] prerequisites, boolean persistent,
			TaskCompleteListener completeListener, TaskErrorListener errorListener) {
		ThreadTask task = new ThreadTask(this, name, action, prerequisites, persistent, completeListener, errorListener);
		synchronized (tasks) {
			tasks.put(name, task);
		}
		synchronized (collectLock) {
			// The count is raised and collectLock's waiters are woken in one locked step.
			runningCount.incrementAndGet();
			collectLock.notifyAll();
		}
		// Before start, tasks are only recorded and start queues the ready ones. After start, a
		// ready task is queued here at once.
		if (started && task.isReady()) {
			enqueue(task);
		}
	}

	public synchronized void start() {
		// A second call returns early, so the receiver and both threads are created only once.
		if (started) {
			return;
		}
		started = true;
		running = true;
		if (context != null) {
			receiver = new WakeupReceiver(this);
			context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		ThreadTask[] all;
		synchronized (tasks) {
			// Copying under the lock lets enqueue run without holding the map.
			all = tasks.values().toArray(new ThreadTask[0]);
		}
		for (ThreadTask t : all) {
			if (t.isReady()) {
				enqueue(t);
			}
		}
		// The threads start only after the initial ready tasks are already in the queue.
		dispatcher = new Thread(new TaskDispatcher(this), "TaskDispatcher");
		collector = new Thread(new TaskCollector(this), "TaskCollector");
		dispatcher.start();
		collector.start();
	}

	/** Stops dispatching and collecting at once; the finish callback does not run. */
	public void cancel() {
		stopped = true;
		shutdown();
	}

	/** True once every task has completed and the engine has stopped. */
	public boolean isFinished() {
		return finished;
	}

	void enqueue(ThreadTask task) {
		pendingQueue.offer(task);
	}

	ThreadTask findTask(String name) {
		synchronized (tasks) {
			return tasks.get(name);
		}
	}

	/**
	 * Tasks are only dispatched while running and while a network connection is up (all of them are
	 * cloud requests); WakeupReceiver wakes the dispatcher when connectivity comes back.
	 */
	boolean canRun() {
		// These flags are checked first, so a stopped or cancelled engine never queries the
		// connectivity service.
		if (!running || stopped) {
			return false;
		}
		if (context == null) {
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A missing ConnectivityManager counts as online. Otherwise there must be an active
		// network that is connected.
		return cm == null || (info != null && info.isConnected());
	}

	/**
	 * false ends the run: shut down, mark finished, then call the callback unless cancelled. true
	 * only wakes the dispatcher.
	 */
	void setRunning(boolean running) {
		this.running = running;
		if (!running) {
			shutdown();
			finished = true;
			if (!stopped && finishCallback != null) {
				finishCallback.refresh();
			}
		} else {
			synchronized (dispatchLock) {
				dispatchLock.notifyAll();
			}
		}
	}

	/**
	 * Synchronized with start, so a shutdown cannot interleave with setup.
	 */
	private synchronized void shutdown() {
		running = false;
		if (receiver != null) {
			try {
				// Android throws IllegalArgumentException for a receiver that is not registered;
				// that case is ignored.
				context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
			}
			receiver = null;
		}
		if (dispatcher != null) {
			dispatcher.interrupt();
		}
		// The collector is interrupted only on cancel. On normal completion it is left to return
		// by itself.
		if (stopped && collector != null) {
			collector.interrupt();
		}
		synchronized (collectLock) {
			collectLock.notifyAll();
		}
		if (!stopped) {
			// Finished: nothing is left to submit.
			executor.shutdown();
		}
	}
}
