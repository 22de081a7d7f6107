/*
 * Runs on the main thread after the friend-home request fails. It hides the fragment's progress
 * view and toasts the message that AppErr.getErrMsg builds from the error code and the server
 * message.
 */
package com.brametra.mobile.ui.newscene.action;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.util.ViewUtil;

  class ErrorToastRunnable implements Runnable {
            final FriendHomeCallback callback;
            final int errorCode;
            final String errorMessage;
            ErrorToastRunnable(FriendHomeCallback callback,  int errorCode,String errorMessage) {
                this.callback = callback;
                this.errorCode = errorCode;
                this.errorMessage = errorMessage;
            }
            @Override
            public void run() {
                // 8 is View.GONE.
                ViewUtil.setVisibilityIfChanged(this.callback.fragment.progressView, 8);
                String errMsg = AppErr.getErrMsg(this.errorCode, this.errorMessage);
                // An empty message shows no toast; duration 0 is Toast.LENGTH_SHORT.
                if (!TextUtils.isEmpty(errMsg)) {
                    Toast.makeText(this.callback.fragment.context, errMsg, 0).show();
                }
            }
        }
