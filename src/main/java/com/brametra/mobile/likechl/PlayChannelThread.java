/*
 * Calls ChannelBiz.playChannel for the user's center device from a worker thread. It posts what
 * 2009 on success, or what 2010 with an error text, to the Handler.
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

final class PlayChannelThread extends Thread {

    final Handler handler;
    final ChannelInfo channelInfo;

    PlayChannelThread(Handler handler, ChannelInfo channelInfo) {
        this.handler = handler;
        this.channelInfo = channelInfo;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();

        Message msg = handler.obtainMessage();

        UserInfo user = UserSession.getUserInfo();

        int productCode = WiseDevMgr.getProductCode();
        // Read when the thread runs, so the center device current at that moment is the one used.
        String devId = WiseDevMgr.getCenterDevId();
        BizRet ret = ChannelBiz.playChannel(user, channelInfo, productCode, devId);

        if (!ret.is_ok()) {
            msg.what = 2010;
            msg.obj = AppErr.getErrMsg(ret.m_biz_code, "播放频道异常");
            handler.sendMessage(msg);
            return;
        }

        msg.what = 2009;
        // The success payload is a fixed text, not the channel.
        msg.obj = "播放频道成功！";

        handler.sendMessage(msg);
    }
}
