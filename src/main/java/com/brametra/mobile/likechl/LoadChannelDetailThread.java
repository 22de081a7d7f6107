/*
 * Fetches the full details of one channel on a worker thread. It posts what 0 with the resulting
 * ChannelInfo, or what 3 with an error text, to the Handler.
 */
package com.brametra.mobile.likechl;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

final class LoadChannelDetailThread extends Thread {

    final Handler handler;
    final ChannelInfo channelInfo;

    LoadChannelDetailThread(Handler handler, ChannelInfo channelInfo) {
        this.handler = handler;
        this.channelInfo = channelInfo;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();

        Message msg = handler.obtainMessage();

        UserInfo user = UserSession.getUserInfo();

        int productCode = WiseDevMgr.getProductCode();
        // The given channelInfo is the query input; the result is read from m_biz_object.
        BizRet ret = ChannelBiz.qryChlDetails(user, channelInfo, productCode);

        if (!ret.is_ok()) {
            msg.what = 3;
            msg.obj = AppErr.getErrMsg(ret.m_biz_code, "加载推荐频道详情异常");
            handler.sendMessage(msg);
            return;
        }

        // This cast is unchecked at this point; a payload that is not a ChannelInfo throws
        // ClassCastException on this thread, and no message is sent.
        ChannelInfo result = (ChannelInfo) ret.m_biz_object;
        msg.what = 0;
        msg.obj = result;

        handler.sendMessage(msg);
    }
}
