/*
 * Holds the listeners of one countdown in two lists: a tag and its listener share the same index
 * in each. Adding under a tag that is already present removes the old pair and appends the new one
 * at the end. Removing drops both entries of a pair. Each tick goes to every listener in the order
 * they were added. All three methods lock the same instance.
 */
package com.brametra.mobile.service;

import java.util.ArrayList;
import java.util.List;

class CountdownCallbackGroup {
    /**
     * Package-visible so CountdownManager can log its size; it must stay index-aligned with
     * callbackTags.
     */
    List<CountdownListener> callbacks = new ArrayList<CountdownListener>();
    private List<String> callbackTags = new ArrayList<String>();
    
    public synchronized void notifyTick(long millis){
        for (CountdownListener callback : callbacks){
            callback.onTick(millis);
        }
    }
    
    /**
     * 移除监听器
     *
     * @param callbackTag the callback tag
     */
    public synchronized void removeCallback(String callbackTag){
        int index = callbackTags.indexOf(callbackTag);
        if (index != -1){
            callbacks.remove(index);
            callbackTags.remove(callbackTag);
        }
    }
    
    /**
     * 添加监听器
     *
     * @param callbackTag the callback tag
     * @param timerCallback the timer callback
     */
    public synchronized void addCallback(String callbackTag, CountdownListener timerCallback){
        int index = callbackTags.indexOf(callbackTag);
        if (index != -1) {
            callbacks.remove(index);
            callbackTags.remove(callbackTag);
        }
        callbackTags.add(callbackTag);
        callbacks.add(timerCallback);
    }
}
