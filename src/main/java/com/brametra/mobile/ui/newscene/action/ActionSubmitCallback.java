/*
 * Receives the outcome of a sent command and stores it, then posts itself to the fragment's
 * handler as message 1002 so that finishSubmit can run from that handler.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;

class ActionSubmitCallback implements ResultCallback {
    final MusicActionFragment fragment;

    ActionSubmitCallback(MusicActionFragment fragment) {
        this.fragment = fragment;
    }

    private BizRet result;

    /**
     * Needs onBizResult to have stored result first. A failed result shows a short toast with
     * m_biz_code if the fragment is still attached, and the progress view is hidden in every case.
     */
    public void finishSubmit() {
        if (!result.is_ok() && fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "操作失败（" + result.m_biz_code + "）", Toast.LENGTH_SHORT).show();
        }
        fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onBizResult(BizRet bizRet) {
        this.result = bizRet;
        Message msg = fragment.handler.obtainMessage(1002, this);
        fragment.handler.sendMessage(msg);
    }
}
