/*
 * Reports the send-code outcome on the UI handler: success starts the countdown, and failure shows
 * a toast that includes the biz code.
 */
package com.brametra.mobile.ui.newmain;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class FetchCodeResultTask implements Runnable {
        final FetchCodeTask task;
        final BizRet result;

        FetchCodeResultTask(FetchCodeTask task, BizRet result) {
            this.task = task;
            this.result = result;
        }
        @Override
        public void run() {
            if (result.is_ok()) {
                task.activity.startCountdown();
            } else {
                // A connection error gets a try-again-later text, and any other error adds the
                // server's biz message after the code.
                String msg = result.isHttpConnErr()?
                        ("网络异常("+result.m_biz_code+"),请稍后再试") : ("发送出错("+result.m_biz_code+")"+result.m_biz_msg);
                Toast.makeText(task.activity.context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
