/*
 * Delayed failure step of re-login: it shows a verification-failed toast, opens LoginActivity and
 * finishes the re-login activity so that back does not return to it.
 */
package com.brametra.mobile.ui.newmain;

import android.content.Intent;
import android.widget.Toast;

class ReLoginFailTask implements Runnable {
        final ReLoginHandler handler;

        ReLoginFailTask(ReLoginHandler handler) {
            this.handler = handler;
        }

        public void run() {
            Toast.makeText(handler.activity, "账号验证失败，请重新登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(handler.activity, LoginActivity.class);
            handler.activity.startActivity(intent);
            handler.activity.finish();
        }
    }
