/*
 * Static registry that starts countdowns by integer task id and attaches tagged listeners to them.
 * startedIds blocks a second timer for an id that is still running, and the timer removes the id
 * itself when it stops. Listener groups live in timers, keyed by task id, and are created on first
 * registration. The timer looks its group up on every tick, so callbacks may be registered before
 * or after the countdown starts.
 */
package com.brametra.mobile.service;

import android.util.SparseArray;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/** 
 * <p/>
 * 自定义计时器管理者类
 * 
 */
public class CountdownManager {

    /** 按计时器ID存放的回调集合. */
    static SparseArray<CountdownCallbackGroup> timers = new SparseArray<CountdownCallbackGroup>();

    /** 储存已经存在的计时器的ID. */
    static List<String> startedIds = new ArrayList<String>();

    /**
     * 开始计时.
     *
     * @param taskId the task id
     * @param countdown the countdown
     */
    public static void startCountdown(int taskId, long countdown) {
        //未包含未启动
        if (!startedIds.contains(String.valueOf(taskId))) { 
            // Ids are stored as strings, so CountdownTimer.stop() must remove
            // String.valueOf(taskId) for the id to become startable again.
            startedIds.add(String.valueOf(taskId));
            // Ticks every 1000 ms; the start signal is dispatched synchronously inside start(), on
            // the calling thread.
            CountdownTimer timer = new CountdownTimer(taskId, countdown, 1000);
            timer.start();
            AppLogger.debug("CountdownMgr", "CountdownMgr.start="+taskId);
        }
    }

    /**
     * 注销计时器回调.
     *
     * @param taskId the task id
     * @param callbackTag the callback tag
     */
    public static void unregisterCallback(int taskId, String callbackTag) {
        // A missing group means nothing was ever registered for this id, and the call does
        // nothing.
        CountdownCallbackGroup callbackGroup = timers.get(taskId);
        if (callbackGroup != null){
            callbackGroup.removeCallback(callbackTag);
            AppLogger.debug("CountdownMgr", "CountdownMgr.unRegister="+taskId+"callbackTag="+callbackTag);
        }
    }

    /**
     * 注册计时器回调.
     *
     * @param taskId the task id
     * @param callbackTag the callback tag
     * @param countdownListener the countdown listener
     */
    public static void registerCallback(int taskId, String callbackTag,
            CountdownListener countdownListener) {
        CountdownCallbackGroup callbackGroup = timers.get(taskId);
        // Groups are never removed, even when empty or after their timer stops, so a later timer
        // with the same id reuses them.
        if (callbackGroup == null){
            callbackGroup = new CountdownCallbackGroup();
            timers.put(taskId, callbackGroup);
        }
        // Registering the same tag again replaces its earlier listener.
        callbackGroup.addCallback(callbackTag, countdownListener);

        AppLogger.debug("CountdownMgr", "CountdownMgr.register：" + "taskId="+taskId
                + "   callbackTag="+callbackTag+ "callbackSize="+callbackGroup.callbacks.size());
    }

}
