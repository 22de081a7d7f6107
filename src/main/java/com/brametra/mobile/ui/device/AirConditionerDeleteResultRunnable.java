/*
 * Applies a delete result when posted through the activity's handler. It hides the loading view,
 * closes the air-conditioner screen on success, and otherwise shows a short toast with the
 * business code.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class AirConditionerDeleteResultRunnable implements Runnable {
    final AirConditionerDeleteCallback callback;
    final BizRet ret;

    AirConditionerDeleteResultRunnable(AirConditionerDeleteCallback airConditionerDeleteCallback, BizRet bizRet) {
        this.callback = airConditionerDeleteCallback;
        this.ret = bizRet;
    }

    @Override
    public void run() {
        this.callback.clickListener.activity.hideLoading();
        if (this.ret.is_ok()) {
            this.callback.clickListener.activity.finish();
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT; the text is a delete-failed message with m_biz_code in
        // parentheses, so code 5 ends the message with (5).
        Toast.makeText(this.callback.clickListener.context, "删除设备失败(" + this.ret.m_biz_code + ")", 0).show();
    }
}
