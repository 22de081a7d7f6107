/*
 * Adds a video to the current user's favourites on a worker thread and posts the result to the
 * caller's Handler. It follows AddLikeChannelThread step for step, including the shared callback
 * and the favoriteChanged flag, but calls favVideo and uses what codes 2003 and 2004.
 */
package com.brametra.mobile.likechl;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

final class AddLikeVideoThread extends Thread {

    final Handler handler;
    final VideoInfo videoInfo;

    AddLikeVideoThread(Handler handler, VideoInfo videoInfo) {
        this.handler = handler;
        this.videoInfo = videoInfo;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();

        Message msg = handler.obtainMessage();

        UserInfo user = UserSession.getUserInfo();
        int productCode = WiseDevMgr.getProductCode();

        // As with channels, code 5813 falls through to the success path and still sets
        // favoriteChanged.
        BizRet ret = ChannelBiz.favVideo(user, videoInfo, productCode);
        // 5813: 已经添加过
        if (!ret.is_ok() && ret.m_biz_code != 5813) {
            // The failure path returns early, so neither the callback nor the flag is touched.
            msg.what = 2004;
            msg.obj = AppErr.getErrMsg(ret.m_biz_code, "喜爱频道异常");
            handler.sendMessage(msg);
            return;
        }

        //设置频道变更事件，不在Message中发送
        if(LikeChannelManager.callback != null) {
            LikeChannelManager.callback.onComplete();
        }
        // Static flag that callers read later through LikeChannelManager.isFavoriteChanged; it is
        // written here from the worker thread.
        LikeChannelManager.favoriteChanged = true;

        msg.what = 2003;
        if (ret.m_biz_code == 5813) {
            msg.obj = "您已经添加过该视频";
        } else {
            msg.obj = "成功添加视频至“我的频道”";
        }

        handler.sendMessage(msg);
    }
}
