/*
 * Fetches the channel list for the current user and device product code on a task-pool thread and
 * hands it to a VideoListState as page 1. A connection error returns RET_FAILED. A business error
 * is logged and returns RET_SUCCESS, leaving the presenter untouched.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.likechl.ChannelBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

/**
 * 加载视频列表任务
 *
 */
final class LoadVideosTask implements TaskAction {
    final String categoryId;
    final VideoListState presenter;

    LoadVideosTask(String categoryId, VideoListState presenter){
        this.categoryId = categoryId;
        this.presenter  = presenter;
    }

    @Override
    public ResultType perform() {
        final BizRet ret =
                ChannelBiz.qryChannelInfoList(UserSession.getCurrentUser(), WiseDevMgr.getProductCode());
        if(ret.isHttpConnErr()){
            /**
             * 网络连接错误
             */
            return ResultType.RET_FAILED;
        }
        // categoryId is used only in this log line, and the page logged is always 1.
        if(!ret.is_ok()){
            AppLogger.error("MovieDataCenter",
            "reloadVideoList 失败，" +
            " code=" + ret.m_biz_code +
            ", categoryId=" + categoryId +
            ", page=" + 1);
            return ResultType.RET_SUCCESS ;
        }

        // The business object is cast to a raw List with no element check. setLimit(1) runs before
        // the append, and the append is tagged as page 1.
        List chls =
                (List)ret.m_biz_object;
        presenter.setLimit(1);
        presenter.appendChannels(
                1,
                chls);
        return ResultType.RET_SUCCESS ;
    }
}
