/*
 * Loads the current user's favourites on a worker thread and posts them to the Handler: what 0
 * with a List of ChannelInfo, or what 3 with an error text. It uses the same what codes as
 * LoadChannelDetailThread, so a Handler receiving both cannot tell them apart by what alone.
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

import java.util.List;

final class LoadLikeChannelsThread extends Thread {


    final Handler handler;

    LoadLikeChannelsThread(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();

        Message msg = handler.obtainMessage();

        UserInfo user = UserSession.getUserInfo();

        int productCode = WiseDevMgr.getProductCode();
        BizRet ret = ChannelBiz.qryFavChannelList(user, productCode);

        if (!ret.is_ok()) {
            msg.what = 3;
            msg.obj = AppErr.getErrMsg(ret.m_biz_code, "查询用户喜爱频道异常");
            handler.sendMessage(msg);
            return;
        }

        @SuppressWarnings("unchecked")
        List<ChannelInfo> result = (List<ChannelInfo>) ret.m_biz_object;
        msg.what = 0;
        msg.obj = result;

        handler.sendMessage(msg);
    }
}
