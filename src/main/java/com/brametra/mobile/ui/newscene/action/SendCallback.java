/*
 * Receives the result of sending a command for LedActionFragment. onBizResult stores the BizRet
 * and sends itself as message 1002 to the fragment's handler. onRequestFinished then uses the
 * stored result to toast the business code on failure and to hide the progress layout.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;

class SendCallback implements ResultCallback {
        final LedActionFragment fragment;
        private BizRet result;
        SendCallback(LedActionFragment fragment) {
            this.fragment = fragment;
        }
        /**
         * Needs onBizResult to have run first, since result is unset until then.
         */
        public void onRequestFinished() {
            // getActivity is null once the fragment is detached; the toast is then skipped, but
            // the progress layout is still hidden.
            if (!this.result.is_ok() && this.fragment.getActivity() != null) {
                Toast.makeText(this.fragment.getActivity(), "操作失败（" + this.result.m_biz_code + "）", 0).show();
            }
            this.fragment.progressLayout.setVisibility(8);
        }
        // Hands the result to the UI thread through the fragment's handler.
        @Override
        public void onBizResult(BizRet result) {
            this.result = result;
            Message message = this.fragment.handler.obtainMessage(1002, this);
            this.fragment.handler.sendMessage(message);
        }
    }
