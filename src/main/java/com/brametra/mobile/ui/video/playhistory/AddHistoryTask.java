/*
 * Records one play on a background thread after calling ThreadUtil.lowerThreadPriority. If an
 * entry with the same home id, mobile and vid already exists, only its play time is updated;
 * otherwise the whole info is saved. No result is passed back to the caller.
 */
package com.brametra.mobile.ui.video.playhistory;

import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

final class AddHistoryTask implements Runnable {
    final PlayHistoryInfo info;
    
    AddHistoryTask(PlayHistoryInfo info) {
        this.info = info;
    }
    
    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        if (info == null) {
            AppLogger.error("PlayHistoryBiz", "addPlayHistory() 添加播放历史记录，播放历史为空");
        } else {
            boolean result = false;
            if(PlayHistoryDbMgr.isExists(
                    info.getHomeId(), info.getMobile(), info.getVid())) {//已经存在观看记录，则更新视频播放时间
                result = PlayHistoryDbMgr.updatePlayTime(
                        info.getHomeId(), info.getMobile(), info.getVid());
                AppLogger.debug("PlayHistoryBiz", "addPlayHistory() 已经存在该视频播放记录vid="+info.getVid());
            } else {
                result = PlayHistoryDbMgr.save(info);
            }
            // Only a successful update or save calls markNeedReload, so a failed write never
            // triggers a reload of the cached list.
            if (result) {
                PlayHistoryDataMgr.markNeedReload();
            }
            AppLogger.debug("PlayHistoryBiz", "addPlayHistory() 添加播放历史记录结果="+result);
        }
    }
}
