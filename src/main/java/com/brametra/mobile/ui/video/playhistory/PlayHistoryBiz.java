/*
 * Static entry points for play history. Load, add, delete and reload each wrap the matching task
 * in a new Thread and return at once, so their callbacks run on that worker thread and not on the
 * caller's thread. The load and reload tasks both use getMaxPage to turn the user's record count
 * into a page count.
 */
package com.brametra.mobile.ui.video.playhistory;

import com.brametra.sdk.model.user.UserInfo;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

public class PlayHistoryBiz {
    
    /**
     * 采用异步方法加载我观看过视频列表
     * @param page 要加载第几页
     * @param pageSize 每页数据大小
     * @param callback 回调
     */
    public static void loadPlayHistory(int page, int pageSize, PlayHistoryCallback<List<PlayHistoryInfo>> callback) {
        Runnable runnable = new LoadHistoryTask(callback, pageSize, page);
        new Thread(runnable).start();
    }
    
    /**
     * 异步方式添加播放历史记录
     * @param info 播放历史记录
     */
    public static void addPlayHistory(PlayHistoryInfo info) {
        Runnable runnable = new AddHistoryTask(info);
        new Thread(runnable).start();
    }
    
    /**
     * 异步方式从播放列表中删除一条历史播放记录
     * @param info
     * @param callback
     */
    public static void deletePlayHistory(PlayHistoryInfo info ,PlayHistoryCallback<Void> callback) {
        Runnable runnable = new DeleteHistoryTask(callback, info);
        new Thread(runnable).start();
    }
    
    /**
     * 查询当前用户最大能展示页码数
     * @param pageSize 每页数据
     * @return 页码
     */
    static int getMaxPage(int pageSize, UserInfo currUser) {
        int max = 0;
        int totalCount = PlayHistoryDbMgr.getCount(currUser.home_id, currUser.mobile);
        // Ceiling division. For example, 25 records with pageSize 10 give 25/10 = 2 with a
        // remainder of 5, so max becomes 3. 20 records give exactly 2, and 0 records give 0.
        max = totalCount / pageSize;
        max = totalCount % pageSize == 0 ? max : (max + 1);
        AppLogger.debug("PlayHistoryBiz", "getMaxPage() 查询返回的播放历史总页数="+max+", 播放历史总记录数="+totalCount);
        return max;
    }

    /**
     * 刷新现有已加载的数据页码。
     * @param currPage 当前已加载到第几页
     * @param pageSize 每页显示数据条数
     * @param callback
     */
    public static void reloadPlayHistory(int currPage, int pageSize, PlayHistoryCallback<List<PlayHistoryInfo>> callback) {
        Runnable runnable = new ReloadHistoryTask(callback, currPage, pageSize);
        new Thread(runnable).start();
    }
}
