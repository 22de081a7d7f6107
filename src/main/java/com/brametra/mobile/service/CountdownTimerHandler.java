/*
 * Drives one CountdownTimer. Each message computes the time left from the elapsed-realtime clock,
 * passes it to the listeners and posts the next message. The loop runs until the time is up or
 * stop() removes the pending message.
 */
package com.brametra.mobile.service;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

class CountdownTimerHandler extends LooperHandler {

    final CountdownTimer timer;
    
    CountdownTimerHandler(CountdownTimer timer, Looper looper) {
        super(looper);
        this.timer = timer;
    }
    
    @Override
    public void handleMessage(Message msg) {

        
        // Recomputed from endTime on every message, so late deliveries do not add up to drift.
        final long millisLeft = timer.endTime - SystemClock.elapsedRealtime();
        if (millisLeft <= 0) {
            timer.dispatchTick(-1002);
            timer.stop();
        } else {
            long lastTickStart = SystemClock.elapsedRealtime();
            timer.dispatchTick(millisLeft);
            
            // take into account user's onTick taking time to execute
            long delay = lastTickStart + timer.period - SystemClock.elapsedRealtime();
            
            // special case: user's onTick took more than interval to
            // complete, skip to next interval
            while (delay < 0) delay += timer.period;
            
            // Example: with a period of 1000 and an onTick that took 2300 ms, delay is -1300, then
            // -300, then 700, so the next tick lands on the following interval.
            sendMessageDelayed(obtainMessage(1), delay);
        }
    }

}
