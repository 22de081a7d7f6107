/*
 * Applies one countdown tick to a lock row. Two negative marker values set the device's
 * switch_status and swap the lock icon. Any other value shows the remaining time in whole seconds.
 */
package com.brametra.mobile.ui.device;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.ImageLoader;

class LockCountdownRunnable implements Runnable {

    final LockCountdownCallback callback;
    final long remainingMs;

    LockCountdownRunnable(LockCountdownCallback callback, long remainingMs) {
        this.callback = callback;
        this.remainingMs = remainingMs;
    }

    @Override
    public void run() {
        // -1001 marks the lock as opened, -1002 as closed again
        if (remainingMs == -1001L) {
            callback.device.switch_status = 1;
            ImageLoader.setImageResource(
                    callback.holder.lockIcon,
                    R.drawable.icon_dev_door_lock_open);
        } else if (remainingMs == -1002L) {
            callback.device.switch_status = 0;
            callback.holder.countdownText.setText("");
            ImageLoader.setImageResource(
                    callback.holder.lockIcon,
                    R.drawable.icon_dev_door_lock_close);
        } else {
            // Seconds are rounded up and capped at 5. For example, 3500 ms gives 3+1 = "4s", 0 ms
            // gives "1s", 4999 ms gives "5s", and 7000 ms would give 8 but is capped to "5s".
            int countdown = Math.min(5, (int) (remainingMs / 1000) + 1);
            callback.holder.countdownText.setText(countdown + "s");
        }
    }
}
