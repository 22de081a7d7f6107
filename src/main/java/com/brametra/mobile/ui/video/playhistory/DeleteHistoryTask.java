/*
 * Deletes one history record by its id on a background thread after lowering the thread priority.
 * A non-null callback always gets onStart first, then exactly one of two results: onSuccess(null),
 * or onError with 116 for a null info and 652 when deleteById returns false.
 */
package com.brametra.mobile.ui.video.playhistory;

import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

final class DeleteHistoryTask implements Runnable {
    final PlayHistoryCallback callback;
    final PlayHistoryInfo info;
    
    DeleteHistoryTask(PlayHistoryCallback callback, PlayHistoryInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        if (callback != null) {
            callback.onStart();
        }
        if (info == null) {
            AppLogger.error("PlayHistoryBiz", "delPlayHistory() 要删除的播放历史记录为空");
            if(callback != null) callback.onError(116, "删除播放历史记录异常");
        } else {
            boolean bl = PlayHistoryDbMgr.deleteById(info.getId());
            if(callback != null) {
                if (bl) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(652, "删除播放历史记录异常");
                }
            }
        }
    }

}
