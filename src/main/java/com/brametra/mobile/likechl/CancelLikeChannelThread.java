/*
 * Removes a channel from the current user's favourites on a worker thread and posts a Message to
 * the given Handler. Unlike the add threads, it neither calls LikeChannelManager.callback nor sets
 * favoriteChanged.
 */
package com.brametra.mobile.likechl;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

final class CancelLikeChannelThread extends Thread {

    final Handler handler;
    final String channelId;

    CancelLikeChannelThread(Handler handler, String channelId) {
        this.handler = handler;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();

        Message msg = handler.obtainMessage();

        UserInfo user = UserSession.getUserInfo();

        int productCode = WiseDevMgr.getProductCode();
        BizRet ret = ChannelBiz.unFavChannel(user, channelId, productCode);

        // Any result that is not ok fails here, with no code tolerated the way the add threads
        // tolerate 5813.
        if (!ret.is_ok()) {
            msg.what = 2006;
            msg.obj = AppErr.getErrMsg(ret.m_biz_code, "取消喜爱频道异常");
            handler.sendMessage(msg);
            return;
        }

        msg.what = 2005;
        // On success the channel id itself is the payload, so the receiver can tell which row to
        // drop.
        msg.obj = channelId;

        handler.sendMessage(msg);
    }
}
