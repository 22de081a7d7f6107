/*
 * Helpers that lower the calling thread's priority, run a task on a new background-priority
 * thread, and check whether the caller is on the main looper's thread.
 */
package com.brametra.sdk.util;

import android.os.Looper;

/**
 * 线程操作的相关辅助方法工具类。
 */
public class ThreadUtil {

    /**
     * 将当前线程的优先级设为后台优先级。
     */
    public static void lowerThreadPriority() {
        android.os.Process.setThreadPriority(
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * 在新线程里面执行一个任务，这个任务以后台优先级运行。
     *
     * @param task 要执行的任务
     */
    public static void runInThread(Runnable task) {
        // Each call starts a fresh PriorityThread; there is no pooling or queue.
        new PriorityThread(task).start();
    }

    /**
     * 检查当前的线程是否为主线程，不是则抛出 {@link IllegalAccessError}。
     *
     * @param when 调用这个方法时候所做的操作说明
     */
    public static void checkMainThread(String when) {
        // A thread without a looper gets null from myLooper, so it fails this check too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalAccessError(when + " NOT called in main thread.");
        }
    }

    /**
     * 判断当前的线程是否为主线程。
     *
     * @return 是否在主线程中
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
