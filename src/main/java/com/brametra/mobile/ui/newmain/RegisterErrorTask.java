/*
 * Shows a registration error message as a short toast; RegisterTask posts it to the UI handler
 * after a failed register call.
 */
package com.brametra.mobile.ui.newmain;

import android.widget.Toast;

class RegisterErrorTask implements Runnable {
        final RegisterTask task;
        final String message;

        RegisterErrorTask(RegisterTask task, String message) {
            this.task = task;
            this.message = message;
        }
        @Override
        public void run() {
            Toast.makeText(task.activity, message, Toast.LENGTH_SHORT).show();
        }
    }
