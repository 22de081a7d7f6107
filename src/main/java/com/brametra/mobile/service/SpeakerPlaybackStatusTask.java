/*
 * Queries playback status in one batch for the devices returned by
 * WiseDevHelper.listFirstOnlineDevice, then broadcasts a song notice. A connection error fails the
 * task before the broadcast is sent.
 */
package com.brametra.mobile.service;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import com.brametra.mobile.music2.CommonMusicBiz;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 查询音箱播放状态
 * */
class SpeakerPlaybackStatusTask implements TaskAction {

    final ConnectionTask service;

    SpeakerPlaybackStatusTask(ConnectionTask service) {
        this.service = service;
    }

    @Override
    public ResultType perform() {
        BizRet r = CommonMusicBiz.queryStatusBatch(WiseDevHelper.listFirstOnlineDevice());
        if (r.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else if (!r.is_ok()) {
            AppLogger.error("ConnTask", "查询音箱播放状态出错：" + r.m_biz_msg + ", code=" + r.m_biz_code);
        }
        // Reached on success and on business errors alike, so listeners are notified even when the
        // status query failed for a reason other than the network.
        Intent status = new Intent("com.brametra.notice.song");
        AppRuntime.getInstance().appContext.sendBroadcast(status);
        return ResultType.RET_SUCCESS;
    }

}
