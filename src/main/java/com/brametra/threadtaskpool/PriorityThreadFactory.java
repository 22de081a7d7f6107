/*
 * Thread factory that makes every thread a PriorityThread, so tasks run at background priority.
 */
package com.brametra.threadtaskpool;

import java.util.concurrent.ThreadFactory;

class PriorityThreadFactory implements ThreadFactory{

	@Override
	public Thread newThread(Runnable r) {
		return new PriorityThread(r); 
	}
}
