/*
 * Handles login results on the re-login screen and keeps that screen up for at least 3000 ms after
 * activity.lastLoginTime before moving on. Success (what 0) opens MainActivity with isLogin set;
 * failure (what 1) shows a toast and returns to LoginActivity. If the 3000 ms have not passed yet,
 * the same step is posted with the remaining delay as a ReLoginToMainTask or a ReLoginFailTask.
 */
package com.brametra.mobile.ui.newmain;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 处理handler 的
class ReLoginHandler extends Handler
    {
        final ReLoginActivity activity;

        ReLoginHandler(ReLoginActivity activity) {
            this.activity = activity;
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // login success
                    long elapsed = System.currentTimeMillis() - activity.lastLoginTime;
                    // A result 1200 ms after lastLoginTime leaves 1800 ms, so navigation waits
                    // that long; at 3000 ms or later it happens at once.
                    long timeLeft = 3000L - elapsed;
                    if (timeLeft > 0) {
                        activity.handler.postDelayed(new ReLoginToMainTask(this), timeLeft);
                    } else {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("isLogin", true);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    break;
                case 1: // login fail
                    elapsed = System.currentTimeMillis() - activity.lastLoginTime;
                    timeLeft = 3000L - elapsed;
                    if (timeLeft > 0) {
                        activity.handler.postDelayed(new ReLoginFailTask(this), timeLeft);
                    } else {
                        Toast.makeText(activity, "账号验证失败，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    break;
                // Any other what value is ignored.
                default:
                    break;
            }
        }
    }
