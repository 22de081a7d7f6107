/*
 * Removes a video from the user's favourites on a worker thread and posts what 2008 on failure or
 * what 2007 on success to the Handler. The success payload depends on the global video source: a
 * map for the "qq" source, and a single identifying string otherwise.
 */
package com.brametra.mobile.likechl;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import java.util.HashMap;
import java.util.Map;

final class CancelLikeVideoThread extends Thread {


    final Handler handler;
    final VideoInfo videoInfo;
    /**
     * Passed to unFavVideo and, for the "qq" source, returned in the result map.
     */
    final String channelId;

    CancelLikeVideoThread(Handler handler, VideoInfo videoInfo, String channelId) {
        this.handler = handler;
        this.videoInfo = videoInfo;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();

        Message msg = handler.obtainMessage();

        UserInfo user = UserSession.getUserInfo();
        int productCode = WiseDevMgr.getProductCode();
        BizRet ret = ChannelBiz.unFavVideo(user, videoInfo, productCode, channelId);

        if (!ret.is_ok()) {
            msg.what = 2008;
            msg.obj = AppErr.getErrMsg(ret.m_biz_code, "取消喜爱频道异常");
            handler.sendMessage(msg);
            return;
        }

        msg.what = 2007;

        // qq视频源时返回频道ID和qqcid
        if ("qq".equals(AppEnv.v_source)) {

            // The receiver gets both ids, under the keys "chl_id" and "qqcid".
            Map<String, String> map = new HashMap<>();
            map.put("chl_id", channelId);
            map.put("qqcid", videoInfo.qqcid);

            msg.obj = map;
        } else {
            // A zero id selects qqcid; otherwise the numeric id is sent as a decimal string, so id
            // 1057 gives "1057". Both forms are values that ChannelListAdapter.removeChannel
            // compares against.
            msg.obj = (videoInfo.id == 0?videoInfo.qqcid : String.valueOf(videoInfo.id));
        }

        handler.sendMessage(msg);
    }
}
