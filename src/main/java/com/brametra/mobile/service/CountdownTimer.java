/*
 * One countdown that reports the time left to its task's listener group about every period ms
 * until endTime passes. start() sends a start signal and posts the first message.
 * CountdownTimerHandler then keeps rescheduling itself. stop() clears pending messages and frees
 * the task id in CountdownManager. The handler is bound to the main looper in the constructor, so
 * all ticks after the first signal run on the main thread.
 */
package com.brametra.mobile.service;

import android.os.Looper;
import android.os.SystemClock;

/** 
 * <p/>
 * 自定义计时器类
 * 
 */
class CountdownTimer {

    private int taskId;

    /** The stop time in milliseconds since boot (using
     * {@link android.os.SystemClock#elapsedRealtime()}) when this timer should be stopped. */
    long endTime; 
    
    /**
     * Guards start() against running twice; stop() resets it, but restarting through
     * CountdownManager is gated by startedIds instead.
     */
    private boolean running = false;
    
    /** The countdown duration in milliseconds. The timer calls onTick(-) each subsequent
     * {@link #period} milliseconds until this duration elapses. */
    private final long duration;
    
    private LooperHandler handler;

    /** The time interval in milliseconds between subsequent calls to {@link #dispatchTick(long)}.
     * If set to 1000, then {@link CountdownListener#onTick(long)} will be called every 1000 milliseconds. */
    final long period; 
    
    public CountdownTimer(int taskId, long duration, long period) {
        this.taskId = taskId;
        this.duration = duration;
        this.period = period;
        initHandler();
    }
    
    /**
     * 分发回调信息发送
     *
     * @param millis the millis
     */
    final void dispatchTick(long millis){
        // Looks the group up on every tick, so listeners registered after start still get later
        // ticks.
        CountdownCallbackGroup callbackGroup = CountdownManager.timers.get(taskId);
        if (callbackGroup != null){
            callbackGroup.notifyTick(millis);
        }
    }
    
    private void initHandler() {
        handler = new CountdownTimerHandler(this, Looper.getMainLooper());
    }
    
    final void stop() {
        running = false;
        // Removing the queued message ends the handler loop; start() and the handler post the same
        // code 1.
        handler.removeMessages(MSG);
        CountdownManager.startedIds.remove(String.valueOf(taskId));
    }

    /**
     * 开始方法
     */
    public void start() {
        if (!running) {
            running = true;
            // A zero or negative duration reports the end (-1002) at once and posts no message at
            // all.
            if (duration <= 0) { // 已经超过了倒计时时间
                dispatchTick(-1002);
                stop();
            } else {
                endTime = SystemClock.elapsedRealtime() + duration;
                // Signals the start with -1001 on the caller's thread, then queues the first real
                // tick to run immediately on the main looper.
                dispatchTick(-1001);
                handler.sendEmptyMessage(1);
            }
        }
    }
    
    /** The Constant MSG. */
    private static final int MSG = 1;
    
}
