/*
 * A thread that lowers its own priority to background before running its task.
 */
package com.brametra.threadtaskpool;

/**
 * 以后台优先级运行的工作线程
 */

class PriorityThread extends Thread{

	public PriorityThread(Runnable r) {
		super(r);
	}
	
    @Override 
    public void run() {
        // This call applies to the calling thread, so it has to happen inside run to affect this
        // thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
