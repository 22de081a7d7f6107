/*
 * Completes a successful registration by handing the mobile number and password back to the
 * starting activity under result code 100, then closing RegisterActivity.
 */
package com.brametra.mobile.ui.newmain;

import android.content.Intent;

class RegisterResultTask implements Runnable {
        final RegisterTask task;

        RegisterResultTask(RegisterTask task) {
            this.task = task;
        }
        @Override
        public void run() {
            Intent data = new Intent();
            data.putExtra("mobile", task.mobile);
            data.putExtra("password", task.password);
            task.activity.setResult(100, data);
            task.activity.finish();
        }
    }
