/*
 * Runnable, built with an AirCleanerSwitchRunnable owner, whose run toasts the m_biz_msg text
 * carried by the given BizRet.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class ToastMessageTask implements Runnable {

    final AirCleanerSwitchRunnable owner;
    final BizRet ret;

    ToastMessageTask(AirCleanerSwitchRunnable owner, BizRet ret) {
        this.owner = owner;
        this.ret = ret;
    }

    @Override
    public void run() {
        ToastUtil.show(ret.m_biz_msg);
    }

}
