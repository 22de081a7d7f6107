/*
 * Turns the connection service's login result broadcast into a Message for the re-login activity's
 * handler. Message.what is 0 for success and 1 for failure, and obj holds the service's text.
 */
package com.brametra.mobile.ui.newmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.brametra.mobile.service.ConnectionTask;

class LoginResultReceiver extends BroadcastReceiver {
        final ReLoginActivity activity;

        LoginResultReceiver(ReLoginActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored.
            if (intent.getAction().equals(ConnectionTask.resultAction)) {

                // A missing result extra counts as failure.
                Boolean resultCode = intent.getBooleanExtra(ConnectionTask.resultKey, false);
                String resultObj = intent.getStringExtra(ConnectionTask.msgKey);

                Message msgRet = Message.obtain();
                // A null message becomes an empty string, so the handler always receives a String
                // in obj.
                msgRet.obj = (null == resultObj) ? "" : resultObj;
                if (resultCode)
                    msgRet.what = 0;
                else
                    msgRet.what = 1;
                // 接收服务返回消息
                activity.handler.sendMessage(msgRet);
            }
        }
    }
