/*
 * Loads one page of the current user's play history on a background thread. It first recomputes
 * the max page count from the database total and stores it, then queries the requested page by the
 * user's home id and mobile and hands the list to onSuccess. Without a current user it reports
 * error 1010 with an empty message and queries nothing.
 */
package com.brametra.mobile.ui.video.playhistory;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

final class LoadHistoryTask implements Runnable {
    final PlayHistoryCallback callback;
    final int pageSize;
    final int page;
    
    LoadHistoryTask(PlayHistoryCallback callback, int pageSize, int page) {
        this.callback = callback;
        this.pageSize = pageSize;
        this.page = page;
    }
    
    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        if (callback != null) {
            callback.onStart();
        }
        UserInfo currUser = UserSession.getCurrentUser();
        if (currUser == null) {
            AppLogger.error("PlayHistoryBiz", "loadPlayHistory() 当前用户信息为空");
            if (callback != null)
                callback.onError(1010,
                        "");
        } else {
            // pageSize must not be zero, because getMaxPage divides by it and would throw
            // ArithmeticException.
            int maxPage = PlayHistoryBiz.getMaxPage(pageSize, currUser);
            PlayHistoryDataMgr.setMaxPage(maxPage);
            List<PlayHistoryInfo> list = PlayHistoryDbMgr.queryPage(
                    currUser.home_id, currUser.mobile, page, pageSize);
            if (callback != null) {
                callback.onSuccess(list);
            }
            AppLogger.debug("PlayHistoryBiz", "loadPlayHistory() 查询["+"第"+page+"页]返回的播放历史记录数="+list.size());
        }
    }
}
