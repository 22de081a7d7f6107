/*
 * Marks a channel as one of the current user's favourites on a worker thread and reports the
 * outcome to the caller's Handler as a Message. A result that succeeds or carries code 5813 also
 * runs the shared LikeChannelManager callback and sets its favoriteChanged flag before the message
 * is sent.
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

final class AddLikeChannelThread extends Thread {

    final Handler handler;
    final String channelId;

    AddLikeChannelThread(Handler handler, String channelId) {
        this.handler = handler;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();

        Message msg = handler.obtainMessage();

        UserInfo user = UserSession.getUserInfo();
        int productCode = WiseDevMgr.getProductCode();

        // Code 5813 is not treated as an error, so adding a channel that was already added takes
        // the success path below.
        BizRet ret = ChannelBiz.favChannel(user, channelId, productCode);
        // 5813: 已经添加过
        if (!ret.is_ok() && ret.m_biz_code != 5813) {
            // Failure: what 2002, with obj holding the error text from AppErr, or the given
            // default text.
            msg.what = 2002;
            msg.obj = AppErr.getErrMsg(ret.m_biz_code, "喜爱频道异常");
            handler.sendMessage(msg);
            return;
        }

        //设置频道变更事件，不在Message中发送
        if(LikeChannelManager.callback != null) {
            // Runs on this worker thread, not on the Handler's thread, and before the 2001 message
            // is queued.
            LikeChannelManager.callback.onComplete();
        }
        LikeChannelManager.favoriteChanged = true;

        msg.what = 2001;
        // The success text depends only on whether the code was 5813.
        if (ret.m_biz_code == 5813) {
            msg.obj = "您已经添加过该视频";
        } else {
            msg.obj = "成功添加视频至“我的频道”";
        }

        handler.sendMessage(msg);
    }
}
