/*
 * Re-queries the current user's history on a background thread. It recomputes and stores the max
 * page, clamps the shown page to it, and passes the queryTopRecords result for that page and
 * pageSize to onSuccess. A missing user gives error 1010 with an empty message, as in
 * LoadHistoryTask.
 */
package com.brametra.mobile.ui.video.playhistory;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

final class ReloadHistoryTask implements Runnable {
    final PlayHistoryCallback callback;
    final int currPage;
    final int pageSize;
    
    ReloadHistoryTask(PlayHistoryCallback callback, int currPage, int pageSize) {
        this.callback = callback;
        this.currPage = currPage;
        this.pageSize = pageSize;
    }
    
    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        if (callback != null) {
            callback.onStart();
        }
        UserInfo currUser = UserSession.getCurrentUser();
        if (currUser == null) {
            AppLogger.error("PlayHistoryBiz", "reLoadPlayHistory() 当前用户信息为空");
            if (callback != null)
                callback.onError(1010,
                        "");
        } else {
            // Only a local copy is clamped, so the field keeps the requested page for the debug
            // log below.
            int currPage = this.currPage;
            int maxPage = PlayHistoryBiz.getMaxPage(pageSize, currUser);
            PlayHistoryDataMgr.setMaxPage(maxPage);
            // Example: 3 pages are shown and deletes leave 20 records with pageSize 10. maxPage is
            // then 2, so both the stored current page and the query drop to 2.
            if(currPage > maxPage) { //当前展示的数据下标大于最大页码
                PlayHistoryDataMgr.setCurrentPage(maxPage);
                currPage = maxPage;
            }
            List<PlayHistoryInfo> list = PlayHistoryDbMgr.queryTopRecords(
                    currUser.home_id, currUser.mobile, currPage, pageSize);
            if (callback != null) {
                callback.onSuccess(list);
            }
            AppLogger.debug("PlayHistoryBiz", "reLoadPlayHistory() 当前页码currPage="+this.currPage+", 删除后的页码="+currPage+"查询返回的播放历史记录数="+list.size());
        }
    }
}
