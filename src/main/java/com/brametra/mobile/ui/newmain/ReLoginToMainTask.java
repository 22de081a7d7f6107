/*
 * Delayed success step of re-login: it opens MainActivity with isLogin set to true and finishes
 * the re-login activity.
 */
package com.brametra.mobile.ui.newmain;

import android.content.Intent;

class ReLoginToMainTask implements Runnable {
        final ReLoginHandler handler;

        ReLoginToMainTask(ReLoginHandler handler) {
            this.handler = handler;
        }
        @Override
        public void run() {
            Intent intent = new Intent(handler.activity, MainActivity.class);
            intent.putExtra("isLogin", true);
            handler.activity.startActivity(intent);
            handler.activity.finish();
        }
    }
