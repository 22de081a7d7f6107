/*
 * Restores the send-code button after a countdown ends: it puts back the outlined blue background,
 * the blue text colour and the original label, then enables the button again.
 */
package com.brametra.mobile.ui.newmain;

import com.cy_life.mobile.R;

class CountdownResetTask implements Runnable {
        final CountdownTask task;

        CountdownResetTask(CountdownTask task) {
            this.task = task;
        }
        @Override
        public void run() {
            // Reaches the activity through the CountdownTask that created this task.
            task.activity.sendCodeButton.setBackgroundResource(R.drawable.btn_blue_round_corner_rect_line_bg);
            task.activity.sendCodeButton.setTextColor(task.activity.getResources().getColor(R.color.theme_main_blue));
            task.activity.sendCodeButton.setText("获取注册码");
            task.activity.sendCodeButton.setEnabled(true);
        }
    }
