/*
 * Runs one tick of the send-code countdown on the activity's uiHandler. It shows the seconds left
 * and reposts itself every second, then hands off to CountdownResetTask.
 */
package com.brametra.mobile.ui.newmain;

class CountdownTask implements Runnable {
        final RegisterActivity activity;

        CountdownTask(RegisterActivity activity) {
            this.activity = activity;
        }
        @Override
        public void run() {
            String msg = activity.countdown+"秒后重新获取";
            activity.sendCodeButton.setText(msg);
            // Drops any pending tick so that only one stays queued.
            activity.uiHandler.removeCallbacks(activity.countdownTask);

            activity.countdown--;
            // With countdown at 2, the button shows 2, then 1, then 0. Countdown then becomes -1,
            // and the reset runs a second later.
            if( activity.countdown >= 0) {
                activity.uiHandler.postDelayed(activity.countdownTask, 1000);
            } else {
                activity.uiHandler.postDelayed(new CountdownResetTask(this), 1000);
            }
        }
    }
