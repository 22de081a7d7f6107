/*
 * Bridges a command result back to the video fragment. onBizResult keeps the BizRet and posts
 * itself to submitHandler as message 1002, where VideoSubmitMessageCallback calls finishSubmit.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;

class VideoSubmitCallback implements ResultCallback {
    final VideoActionFragment fragment;

    VideoSubmitCallback(VideoActionFragment fragment) {
        this.fragment = fragment;
    }

    private BizRet result;
    /**
     * Needs onBizResult to have run first. A failure shows a toast only while the fragment is
     * attached, and progressLayout is hidden either way.
     */
    public void finishSubmit(){
        if(!result.is_ok() && fragment.getActivity() != null){
            Toast.makeText(fragment.getActivity(), "操作失败（" + result.m_biz_code + "）", Toast.LENGTH_SHORT).show();
        }
        fragment.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBizResult(BizRet bizRet) {
        this.result=bizRet;
        Message msg=fragment.submitHandler.obtainMessage(1002, this);
        fragment.submitHandler.sendMessage(msg);
    }
}
