/*
 * Keeps the play-history paging cursor and cached list in static fields, so all callers and
 * callbacks share one state. getPlayHistory serves the cache or restarts at page 1. loadNextPage
 * advances currentPage and appends through AppendingCallback, while refreshPlayHistory reloads at
 * the current page and swaps the cache through ReplacingCallback. setMaxPage must be called with
 * the total before hasNextPage allows paging.
 */
package com.brametra.mobile.ui.video.playhistory;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

public class PlayHistoryDataMgr {
    /**
     * Total page count, set through setMaxPage. While it is 0 or 1, hasNextPage offers no further
     * page.
     */
    public static int maxPage = 0;
    /**
     * Appended to by AppendingCallback and replaced by ReplacingCallback; null before the first
     * successful load.
     */
    static List<PlayHistoryInfo> cachedHistory;
    private static int pageSize = 10;
    private static int currentPage = 1;
    /**
     * Set by markNeedReload so the next getPlayHistory ignores a non-empty cache and reloads.
     */
    private static boolean needReload = false;

    public static void markNeedReload() {
        needReload = true;
    }

    public static void resetState() {
        maxPage = 0;
        currentPage = 1;
        if (cachedHistory != null && cachedHistory.size() > 0) {
            cachedHistory.clear();
        }
        needReload = false;
    }

    private static void loadFirstPage(PlayHistoryCallback<List<PlayHistoryInfo>> resultCallback) {
        // Loads the page held in currentPage, which loadNextPage has just incremented.
        PlayHistoryBiz.loadPlayHistory(currentPage, pageSize, new AppendingCallback(resultCallback));
    }

    public static void loadNextPage(PlayHistoryCallback<List<PlayHistoryInfo>> resultCallback) {
        AppLogger.debug("PlayHistoryDataMgr", "loadNextPage() 加载下一页数据， 当前页码=" + currentPage + ", 总页码=" + maxPage);
        if (hasNextPage()) {
            currentPage++;
            loadFirstPage(resultCallback);
        }
    }

    public static boolean hasNextPage() {
        // Capped at 20 pages regardless of maxPage. With maxPage 30 the check passes at page 19
        // and fails at page 20; with maxPage 0 it fails from page 1.
        boolean result = (currentPage < maxPage) && (currentPage < 20);
        AppLogger.debug("PlayHistoryDataMgr", "hasNextPage() 是否还有下一页, currPage=" + currentPage + ", maxPage=" + maxPage + ", limit_show_page=20");
        return result;
    }

    public static void setCurrentPage(int page) {
        currentPage = page;
    }

    public static void setMaxPage(int pagecnt) {
        maxPage = pagecnt;
    }

    public static void refreshPlayHistory(PlayHistoryCallback<List<PlayHistoryInfo>> resultCallback) {
        PlayHistoryBiz.reloadPlayHistory(currentPage, pageSize, new ReplacingCallback(resultCallback));
    }

    public static List<PlayHistoryInfo> getPlayHistory(PlayHistoryCallback<List<PlayHistoryInfo>> resultCallback) {
        List<PlayHistoryInfo> historyInfos = null;
        // The cache is returned only when it has rows and no reload is pending; otherwise null is
        // returned and the data arrives later through resultCallback.
        if (cachedHistory != null && cachedHistory.size() > 0 && !needReload) {
            AppLogger.debug("PlayHistoryDataMgr", "getPlayHistory() 当前历史数据=" + cachedHistory.size());
            historyInfos = cachedHistory;
        } else {
            currentPage = 1;
            needReload = false;
            // Emptying the list before loading keeps AppendingCallback from adding page 1 after
            // stale rows.
            if (cachedHistory != null && cachedHistory.size() > 0) {
                cachedHistory.clear();
            }
            loadFirstPage(resultCallback);
        }
        return historyInfos;
    }
}
