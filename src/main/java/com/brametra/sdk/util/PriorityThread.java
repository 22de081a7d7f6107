/*
 * Thread that drops itself to background priority inside run, then runs the given task.
 */
package com.brametra.sdk.util;

final class PriorityThread extends Thread {

    final Runnable task;

    PriorityThread(Runnable task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        task.run();
    }
}
