/*
 * Receives the result of a curtain control command and stores it, then posts itself on the host
 * fragment's handler as message 1002 so the result is handled on that handler's thread. showResult
 * shows a toast with the biz code when the result is not ok and the activity is still attached,
 * and it always hides the progress layout.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;

class ControlCallback implements ResultCallback {

    final CurtainActionFragment host;
    /**
     * Set only in onBizResult, so showResult depends on onBizResult having run first.
     */
    private BizRet result;

    ControlCallback(CurtainActionFragment host) {
        this.host = host;
    }

    public void showResult() {
        if (!result.is_ok() && host.getActivity() != null) {
            Toast.makeText(host.getActivity(), "操作失败（"
                    + result.m_biz_code + "）", Toast.LENGTH_SHORT).show();
        }
        host.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBizResult(BizRet result) {
        this.result = result;
        Message msg = host.handler.obtainMessage(1002, this);
        host.handler.sendMessage(msg);
    }

}
