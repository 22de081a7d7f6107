/*
 * Sends the new name and location for the activity's device with the current user session, then
 * passes the reply to RenameResultRunnable3 through the activity handler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class RenameRunnable implements Runnable {
    final WiseCurtainControlActivity activity;

    /**
     * Kept with the location so that the result runnable can copy both into the device after
     * success.
     */
    final String name;

    final String locate;

    RenameRunnable(WiseCurtainControlActivity activity, String name, String locate) {
        this.activity = activity;
        this.name = name;
        this.locate = locate;
    }

    @Override
    public void run() {
        // 请求修改设备名称和位置
        BizRet ret = DumbDeviceBiz.modDumbDevice(UserSession.getCurrent(), activity.device.dev_id, name, locate);
        // 返回到主线程中更新状态
        activity.handler.post(new RenameResultRunnable3(this, ret));
    }
}
