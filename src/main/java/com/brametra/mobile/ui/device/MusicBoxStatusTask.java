/*
 * Pool task, run after refresh_wise_dev, that queries playback status in one batch for the devices
 * returned by WiseDevHelper.listFirstOnlineDevice.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.music2.CommonMusicBiz;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import org.ixvarex.env.app.log.AppLogger;

class MusicBoxStatusTask implements TaskAction {
    final DeviceCenterFragment fragment;

    MusicBoxStatusTask(DeviceCenterFragment deviceCenterFragment) {
        fragment = deviceCenterFragment;
    }

    @Override
    public ResultType perform() {
        BizRet bizret = CommonMusicBiz.queryStatusBatch(WiseDevHelper.listFirstOnlineDevice());
        // Only a connection error fails the task; a business error is logged with its message and
        // code, and success is still returned.
        if (bizret.isHttpConnErr()) {
            return ResultType.RET_FAILED;
        } else {
            if (!bizret.is_ok())
                AppLogger.error("DeviceCenterFragment", (new StringBuilder()).append("查询音箱播放状态出错：").append(bizret.m_biz_msg).append(", code=").append(bizret.m_biz_code).toString());
            return ResultType.RET_SUCCESS;
        }
    }
}
