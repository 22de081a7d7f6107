/*
 * Keeps process-wide static state for video browsing: the category list, filter options per
 * category, one paged video list per category, and a single shared filtered list held in
 * filterController. Loaders queue a named job on the shared taskPool. The job fetches from the
 * video or channel APIs and stores the result in these static fields. Its finish listener then
 * pushes the current state to every registered ChannelDataObserver. getCategories must succeed
 * first, because it builds nonFilteredVideoLists, and findNonFilteredList throws for any category
 * id not found there. fillQueryParams also needs filter options already cached through
 * getFilterTexts or getFilterLabels.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.text.TextUtils;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.likechl.ChannelBiz;
import com.brametra.mobile.model.FilterItem;
import com.brametra.mobile.ui.video.VideoApi;
import com.brametra.mobile.ui.video.VideoContentBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.media.VideoList;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.VideoCategory;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import com.brametra.threadtaskpool.TaskFinishedListener;
import com.brametra.threadtaskpool.ThreadTaskPool;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MovieDataCenter {
    /**
     * Null until a category fetch succeeds; clearCategories sets it back to null.
     */
    static List<VideoCategory> categories = null;
    /**
     * The one filtered result set shared by all categories; it is taken from
     * VideoPageState.getInstance() in the static block below.
     */
    static VideoPageState filterController = null;
    /**
     * Category id to the display rows built by buildFilterLabels; it is only written by
     * getFilterLabels.
     */
    static Map<String, List<Map<String, Object>>> filterLabelsById = new HashMap();
    /**
     * Category id to option lists keyed by dimension ("item", "area", "year", "sortby",
     * "privilege"); an option's index in its list is what filterIds selects.
     */
    static Map<String, Map<String, List<FilterItem>>> filterTextsById = new HashMap();
    /**
     * A set, so registering the same observer twice still yields one callback per event.
     */
    private static HashSet<ChannelDataObserver> listeners = new HashSet();
    /**
     * One paging state per loaded category, matched by tid; it is rebuilt from scratch whenever
     * categories are fetched.
     */
    static List<VideoListState> nonFilteredVideoLists = new ArrayList();
    private static ThreadTaskPool taskPool = new ThreadTaskPool();

    static {
        filterController = VideoPageState.getInstance();
    }

    // Adds the selected filter values to the query; index 0 of a filter means "no restriction".
    static void fillQueryParams(String categoryId, List<Integer> filterIds, HashMap<String, String> queryParams) {
        // Precondition: options for categoryId must already be cached, because the lookups below
        // read this map without a null check.
        Map<String, List<FilterItem>> filterTexts = filterTextsById.get(categoryId);
        List<FilterItem> itemList = (List) filterTexts.get("item");
        int index;
        if (itemList != null && itemList.size() > 0) {
            // filterIds positions are fixed: 0 item, 1 area, 2 year, 3 sortby, 4 privilege. For
            // example, [2,0,5] with four item options and five year options adds item, item_id and
            // item_sort_id from option 2. Area is skipped because of the 0, and year is skipped
            // because 5 is not below 5.
            index = filterIds.get(0).intValue();
            if (!(index == 0 || index >= itemList.size())) {
                queryParams.put("item", itemList.get(index).name);
                queryParams.put("item_id", itemList.get(index).id);
                queryParams.put("item_sort_id", "" + itemList.get(index).sortId);
            }
        }
        List<FilterItem> areaList = (List) filterTexts.get("area");
        if (areaList != null && areaList.size() > 0) {
            index = filterIds.get(1).intValue();
            if (!(index == 0 || index >= areaList.size())) {
                queryParams.put("area", areaList.get(index).name);
                queryParams.put("area_id", areaList.get(index).id);
                queryParams.put("area_sort_id", "" + areaList.get(index).sortId);
            }
        }
        List<FilterItem> yearList = (List) filterTexts.get("year");
        if (yearList != null && yearList.size() > 0) {
            index = filterIds.get(2).intValue();
            if (!(index == 0 || index >= yearList.size())) {
                queryParams.put("year", yearList.get(index).name);
                queryParams.put("year_id", yearList.get(index).id);
                queryParams.put("year_sort_id", "" + yearList.get(index).sortId);
            }
        }
        List<FilterItem> sortbyList = (List) filterTexts.get("sortby");
        // Positions 3 and 4 are read only when filterIds is long enough, so a three-entry
        // selection is valid; positions 0 to 2 must always be present.
        if (sortbyList != null && sortbyList.size() > 0 && filterIds.size() > 3) {
            index = filterIds.get(3).intValue();
            if (!(index == 0 || index >= sortbyList.size())) {
                queryParams.put("sortby", sortbyList.get(index).name);
                queryParams.put("sortby_id", sortbyList.get(index).id);
                queryParams.put("sortby_sort_id", "" + sortbyList.get(index).sortId);
            }
        }
        List<FilterItem> privilegeList = (List) filterTexts.get("privilege");
        if (privilegeList != null && privilegeList.size() > 0 && filterIds.size() > 4) {
            index = filterIds.get(4).intValue();
            if (!(index == 0 || index >= privilegeList.size())) {
                queryParams.put("privilege", privilegeList.get(index).name);
                queryParams.put("privilege_id", privilegeList.get(index).id);
                queryParams.put("privilege_sort_id", "" + privilegeList.get(index).sortId);
            }
        }
        AppLogger.error("MovieDataCenter", "=======> queryParams=" + queryParams.toString());
    }

    /**
     * Always returns exactly three rows in the order item, area, year, each a map with "label" (a
     * display prefix) and "value" (option names). sortby and privilege get no row. A missing
     * dimension still yields a row with an empty value list. Empty names are dropped, so a value
     * position equals the option index only when no name is empty.
     */
    private static List<Map<String, Object>> buildFilterLabels(Map<String, List<FilterItem>> filterTexts) {
        List<Map<String, Object>> labels = new ArrayList();
        for (int i = 0; i < 3; i++) {
            List<FilterItem> items = null;
            String name = null;
            List<String> values = new ArrayList();
            Map<String, Object> label = new HashMap();
            switch (i) {
                case 0:
                    items = (List) filterTexts.get("item");
                    name = "类型:";
                    break;
                case 1:
                    items = (List) filterTexts.get("area");
                    name = "地区:";
                    break;
                case 2:
                    items = (List) filterTexts.get("year");
                    name = "年份:";
                    break;
            }
            if (items != null) {
                for (int j = 0; j < items.size(); j++) {
                    String text = items.get(j).name;
                    if (!TextUtils.isEmpty(text)) {
                        values.add(text);
                    }
                }
            }
            label.put("label", name);
            label.put("value", values);
            labels.add(label);
        }
        return labels;
    }

    private static synchronized void notifyCategoriesLoaded(List<VideoCategory> categoryList) {
        synchronized (MovieDataCenter.class) {
            // Callbacks run on the notifying thread while the class lock is held. An observer must
            // not add or remove listeners from inside a callback, because the HashSet is being
            // iterated and its fail-fast iterator would throw ConcurrentModificationException.
            Iterator i$ = listeners.iterator();
            while (i$.hasNext()) {
                ((ChannelDataObserver) i$.next()).onCategoriesLoaded(categoryList);
            }
        }
    }

    /**
     * Same iteration and locking rules as notifyCategoriesLoaded.
     */
    static synchronized void notifyChannelsLoaded(String categoryId, List<ChannelInfo> channels) {
        synchronized (MovieDataCenter.class) {
            Iterator i$ = listeners.iterator();
            while (i$.hasNext()) {
                ((ChannelDataObserver) i$.next()).onChannelsLoaded(categoryId, channels);
            }
        }
    }

    /**
     * Same iteration and locking rules as notifyCategoriesLoaded; query carries the category id.
     */
    static synchronized void notifyFilteredVideosLoaded(String query, List<VideoInfo> videos) {
        synchronized (MovieDataCenter.class) {
            Iterator i$ = listeners.iterator();
            while (i$.hasNext()) {
                ((ChannelDataObserver) i$.next()).onFilteredVideosLoaded(query, videos);
            }
        }
    }

    /**
     * Same iteration and locking rules as notifyCategoriesLoaded.
     */
    static synchronized void notifyVideosLoaded(String categoryId, List<VideoInfo> videos) {
        synchronized (MovieDataCenter.class) {
            Iterator i$ = listeners.iterator();
            while (i$.hasNext()) {
                ((ChannelDataObserver) i$.next()).onVideosLoaded(categoryId, videos);
            }
        }
    }

    public static synchronized void addListener(ChannelDataObserver l) {
        synchronized (MovieDataCenter.class) {
            listeners.add(l);
        }
    }

    /**
     * Only the category list is dropped; nonFilteredVideoLists keeps its states until the next
     * successful category fetch rebuilds it.
     */
    public static void clearCategories() {
        if (categories != null) {
            categories.clear();
            categories = null;
        }
    }

    /**
     * Matches on the string form of the numeric id, so "12" finds id 12. Returns null both before
     * categories load and when no id matches.
     */
    public static VideoCategory findCategory(String categoryId) {
        if (categories == null) {
            return null;
        }
        for (VideoCategory category : categories) {
            if (String.valueOf(category.id).equals(categoryId)) {
                return category;
            }
        }
        return null;
    }

    /**
     * Throws instead of returning null, so every caller depends on getCategories having completed
     * for this id.
     */
    public static VideoListState findNonFilteredList(String categoryId) {
        for (VideoListState list : nonFilteredVideoLists) {
            if (list.getTid().equals(categoryId)) {
                return list;
            }
        }
        throw new IllegalStateException("can't find NonFilteredVideoList with categoryId=" + categoryId + " in mNonFilteredVideoLists");
    }

    /**
     * Fetches the channel info list, not a video page, and does so without checking hasMoreVideos.
     */
    public static void forceLoadNextPage(final String categoryId) {
        final VideoListState listState = findNonFilteredList(categoryId);
        // Captured before queuing, so two quick calls can both target the same page.
        final int page = listState.getPage() + 1;
        taskPool.execute("load_" + categoryId + "_at_page_" + String.valueOf(page), new TaskAction() {
            @Override
            public ResultType perform() {
                BizRet bizRet = ChannelBiz.qryChannelInfoList(UserSession.getCurrentUser(), WiseDevMgr.getProductCode());
                // This pattern repeats in every loader: a connection error reports RET_FAILED to
                // the pool, while a non-ok business result is only logged and still reported as
                // RET_SUCCESS.
                if (bizRet.isHttpConnErr()) {
                    return ResultType.RET_FAILED;
                }
                if (bizRet.is_ok()) {
                    List<ChannelInfo> channels = (List) bizRet.m_biz_object;
                    // With the limit at 1, hasMoreVideos for this category becomes false once the
                    // list's page reaches 1.
                    listState.setLimit(1);
                    listState.appendChannels(page, channels);
                } else {
                    AppLogger.error("MovieDataCenter", "loadVideoListAtNextPage 失败， code=" + bizRet.m_biz_code + ", categoryId=" + categoryId + ", page=" + page);
                }
                return ResultType.RET_SUCCESS;
            }
        }, new TaskFinishedListener() {
            @Override
            public void onFinish() {
                // Observers receive the list's accumulated channels, not only the ones from this
                // response.
                MovieDataCenter.notifyChannelsLoaded(categoryId, listState.getChannels());
            }
        });
    }

    /**
     * Non-blocking: returns the cached list, or null on first use, and delivers fresh data later
     * through onCategoriesLoaded. Each call made while the cache is null or empty queues another
     * fetch.
     */
    public static List<VideoCategory> getCategories() {
        if (categories == null || categories.size() == 0) {
            taskPool.execute("get_video_categories", new TaskAction() {
                @Override
                public ResultType perform() {
                    BizRet bizRet = VideoContentBiz.getVideoCategories(UserSession.getCurrentUser(), WiseDevMgr.getProductCode());
                    if (bizRet.isHttpConnErr()) {
                        return ResultType.RET_FAILED;
                    }
                    if (bizRet.is_ok()) {
                        MovieDataCenter.categories = (List) bizRet.m_biz_object;
                        // Replacing the categories discards all paging state and creates a fresh
                        // VideoListState per category, keyed by the id's string form.
                        MovieDataCenter.nonFilteredVideoLists.clear();
                        for (VideoCategory category : MovieDataCenter.categories) {
                            MovieDataCenter.nonFilteredVideoLists.add(new VideoListState(String.valueOf(category.id)));
                        }
                    } else {
                        AppLogger.error("MovieDataCenter", "获取视频类别列表出错, code=" + bizRet.m_biz_code);
                    }
                    return ResultType.RET_SUCCESS;
                }
            }, new TaskFinishedListener() {
                @Override
                public void onFinish() {
                    // Passes the static field, which is still null or empty if the fetch did not
                    // succeed.
                    MovieDataCenter.notifyCategoriesLoaded(MovieDataCenter.categories);
                }
            });
        }
        return categories;
    }

    /**
     * Returns the cached options or null, and onLoadStarted always comes first. On a cache hit,
     * onDataLoaded runs synchronously on the caller's thread. Otherwise a new low-priority thread
     * fetches the options and calls onDataLoaded or onLoadFailed from that thread.
     */
    public static Map<String, List<FilterItem>> getFilterTexts(final String categoryId, final ChannelLoadObserver observer) {
        if (observer != null) {
            observer.onLoadStarted();
        }
        // On a miss the caller gets null here and must wait for the observer.
        final Map<String, List<FilterItem>> filterTexts = (Map) filterTextsById.get(categoryId);
        if (filterTexts != null) {
            if (observer != null) {
                observer.onDataLoaded(filterTexts);
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ThreadUtil.lowerThreadPriority();
                    BizRet bizRet = VideoApi.getVideoFilters(categoryId);
                    // Any result that is not ok goes to onLoadFailed.
                    if (bizRet.is_ok()) {
                        // Only the options are cached, not labels, so a later getFilterLabels for
                        // this id still fetches again.
                        MovieDataCenter.filterTextsById.put(categoryId, (Map) bizRet.m_biz_object);
                        if (observer != null) {
                            // Hands over the map just stored in the cache, so it is the same
                            // object later lookups return.
                            observer.onDataLoaded(MovieDataCenter.filterTextsById.get(categoryId));
                        }
                    } else if (observer != null) {
                        observer.onLoadFailed(bizRet.m_biz_code, bizRet.m_biz_msg);
                    }
                }
            }).start();
        }
        return filterTexts;
    }

    /**
     * Same contract as getFilterTexts, but the result goes to onListLoaded, and on a miss the
     * fetch runs on taskPool. On a miss the call returns null.
     */
    public static List<Map<String, Object>> getFilterLabels(final String categoryId, final ChannelLoadObserver observer) {
        if (observer != null) {
            observer.onLoadStarted();
        }
        List<Map<String, Object>> filterLabels = (List) filterLabelsById.get(categoryId);
        if (filterLabels != null) {
            if (observer != null) {
                observer.onListLoaded(filterLabels);
            }
        } else {
            taskPool.execute("get_filters_text_with_id=" + categoryId, new TaskAction() {
                @Override
                public ResultType perform() {
                    BizRet bizRet = VideoApi.getVideoFilters(categoryId);
                    if (bizRet.isHttpConnErr()) {
                        return ResultType.RET_FAILED;
                    }
                    if (bizRet.is_ok()) {
                        Map<String, List<FilterItem>> filterTexts = (Map) bizRet.m_biz_object;
                        MovieDataCenter.filterTextsById.put(categoryId, filterTexts);
                        // Caches options and labels together, so getFilterTexts and
                        // fillQueryParams can use the options afterwards.
                        MovieDataCenter.filterLabelsById.put(categoryId, MovieDataCenter.buildFilterLabels(filterTexts));
                    } else {
                        AppLogger.error("MovieDataCenter", "getFiltersText with id=" + categoryId + " failed. code=" + bizRet.m_biz_code);
                    }
                    return ResultType.RET_SUCCESS;
                }
            }, new TaskFinishedListener() {
                @Override
                public void onFinish() {
                    if (observer != null) {
                        // onListLoaded receives whatever is cached at this point, which is null when
                        // the fetch stored nothing.
                        observer.onListLoaded(MovieDataCenter.filterLabelsById.get(categoryId));
                    }
                }
            });
        }
        return filterLabels;
    }

    public static boolean hasMoreFilteredVideos(String query) {
        // The query argument is ignored; only the shared filtered state is checked. A limit of -1
        // counts as more remaining. With a limit of 3, current page 2 gives true and page 3 gives
        // false.
        return filterController.getLimit() == -1 || filterController.getCurrentPage() < filterController.getLimit();
    }

    public static boolean hasMoreVideos(String categoryId) {
        // Same limit rule as hasMoreFilteredVideos, applied to this category's own list. It throws
        // for an unknown category.
        VideoListState list = findNonFilteredList(categoryId);
        return list.getLimit() == -1 || list.getPage() < list.getLimit();
    }

    public static VideoPageState getFilterController() {
        return filterController;
    }

    // Seeds the filtered list with the first page already loaded for the unfiltered category.
    public static void initFilterVideos(String query, List<Integer> filter) {
        if (TextUtils.isEmpty(query)) {
            AppLogger.error("MovieDataCenter", "initFilterVideos() 输入参数为空categoryId=" + query);
            return;
        }
        // query is a category id here. If the shared state already holds this category, nothing is
        // reset and the existing filtered pages stay.
        if (filterController != null && query.equals(filterController.getQuery())) {
            AppLogger.debug("MovieDataCenter", "initFilterVideos() 已经初始化过。");
        } else if (nonFilteredVideoLists == null || nonFilteredVideoLists.size() == 0) {
            AppLogger.error("MovieDataCenter", "initFilterVideos() mNonFilteredVideoLists为空");
        } else {
            for (int i = 0; i < nonFilteredVideoLists.size(); i++) {
                VideoListState list = nonFilteredVideoLists.get(i);
                if (!query.equals(list.getTid())) {
                    continue;
                }
                // Starts the query first so that the following setLimit and appendPage apply to
                // this category and selection.
                setFilterSelection(query, filter);
                // The paging limit is copied from the unfiltered list, so hasMoreFilteredVideos
                // follows that list's maxpage until a filtered fetch replaces it.
                filterController.setLimit(list.getLimit());
                // At most 20 videos become filtered page 1. For example, an unfiltered list on
                // page 3 holding 60 videos contributes subList(0,20), while a list on page 1
                // contributes all of its videos.
                if (list.getPage() <= 1 || list.getVideos().size() < 20) {
                    filterController.appendPage(query, 1, list.getVideos());
                    return;
                } else {
                    filterController.appendPage(query, 1, list.getVideos().subList(0, 20));
                    return;
                }
            }
        }
    }

    public static boolean isFilterLoaded(String query) {
        return filterController.isLoaded() && filterController.getQuery().equals(query);
    }

    public static void loadFilteredNextPage(final String categoryId, final List<Integer> filterIds) {
        // Computed from the shared state at call time. No hasMoreFilteredVideos check is made
        // here, so callers decide whether another page exists.
        final int page = filterController.getCurrentPage() + 1;
        taskPool.execute("load_filtered_" + categoryId + "_at_page_" + String.valueOf(page), new TaskAction() {
            @Override
            public ResultType perform() {
                HashMap<String, String> queryParams = new HashMap();
                queryParams.put("eventID", "vlist");
                queryParams.put("tid", categoryId);
                queryParams.put("page", String.valueOf(page));
                queryParams.put("zurpage", "21");
                // Runs on the pool thread and needs this category's filter options to be cached
                // already.
                MovieDataCenter.fillQueryParams(categoryId, filterIds, queryParams);
                BizRet bizRet = VideoApi.getVideoList(queryParams);
                if (bizRet.isHttpConnErr()) {
                    return ResultType.RET_FAILED;
                }
                if (bizRet.is_ok()) {
                    VideoList videoList = (VideoList) bizRet.m_biz_object;
                    // Only the first page restarts the query and sets the limit from maxpage;
                    // later pages append under the limit already set.
                    if (page == 1) {
                        MovieDataCenter.filterController.startQuery(categoryId, filterIds);
                        MovieDataCenter.filterController.setLimit(videoList.maxpage);
                    }
                    MovieDataCenter.filterController.appendPage(categoryId, page, videoList.video);
                } else {
                    AppLogger.error("MovieDataCenter", "loadFilteredVideoListAtNextPage 失败， code=" + bizRet.m_biz_code + ", categoryId=" + categoryId + ", page=" + page);
                }
                return ResultType.RET_SUCCESS;
            }
        }, new TaskFinishedListener() {
            @Override
            public void onFinish() {
                // Notifies with all accumulated filtered videos, passing the category id as the
                // query.
                MovieDataCenter.notifyFilteredVideosLoaded(categoryId, MovieDataCenter.filterController.getVideos());
            }
        });
    }

    public static void loadNextPage(final String categoryId) {
        final VideoListState list = findNonFilteredList(categoryId);
        // When no pages remain, nothing is queued and observers are not notified. For example,
        // with a limit of 5 and page 5, the call does nothing.
        if (list.getLimit() == -1 || list.getPage() < list.getLimit()) {
            final int page = list.getPage() + 1;
            taskPool.execute("load_" + categoryId + "_at_page_" + String.valueOf(page), new TaskAction() {
                @Override
                public ResultType perform() {
                    HashMap<String, String> queryParams = new HashMap();
                    queryParams.put("eventID", "vlist");
                    queryParams.put("tid", categoryId);
                    queryParams.put("page", String.valueOf(page));
                    BizRet bizRet = VideoApi.getVideoList(queryParams);
                    if (bizRet.isHttpConnErr()) {
                        return ResultType.RET_FAILED;
                    }
                    if (bizRet.is_ok()) {
                        VideoList _videoList = (VideoList) bizRet.m_biz_object;
                        // The limit comes only from page 1's maxpage; later responses do not
                        // change it.
                        if (page == 1) {
                            list.setLimit(_videoList.maxpage);
                        }
                        list.appendVideos(page, _videoList.video);
                    } else {
                        AppLogger.error("MovieDataCenter", "loadVideoListAtNextPage 失败， code=" + bizRet.m_biz_code + ", categoryId=" + categoryId + ", page=" + page);
                    }
                    return ResultType.RET_SUCCESS;
                }
            }, new TaskFinishedListener() {
                @Override
                public void onFinish() {
                    // Observers receive every video accumulated for the category, not only this
                    // page.
                    MovieDataCenter.notifyVideosLoaded(categoryId, list.getVideos());
                }
            });
        }
    }

    public static void reloadFilteredVideos(final String categoryId, final List<Integer> filterIds) {
        // Always fetches page 1 and restarts the shared query, whatever page the filtered list had
        // reached.
        taskPool.execute("load_filtered_" + categoryId + "_at_page_1", new TaskAction() {
            @Override
            public ResultType perform() {
                HashMap<String, String> queryParams = new HashMap();
                queryParams.put("eventID", "vlist");
                queryParams.put("tid", categoryId);
                queryParams.put("page", String.valueOf(1));
                MovieDataCenter.fillQueryParams(categoryId, filterIds, queryParams);
                BizRet bizRet = VideoApi.getVideoList(queryParams);
                if (bizRet.isHttpConnErr()) {
                    return ResultType.RET_FAILED;
                }
                if (bizRet.is_ok()) {
                    VideoList videoList = (VideoList) bizRet.m_biz_object;
                    MovieDataCenter.filterController.startQuery(categoryId, filterIds);
                    MovieDataCenter.filterController.setLimit(videoList.maxpage);
                    MovieDataCenter.filterController.appendPage(categoryId, 1, videoList.video);
                } else {
                    AppLogger.error("MovieDataCenter", "reloadFilteredVideoList 失败， code=" + bizRet.m_biz_code + ", categoryId=" + categoryId + ", page=1");
                }
                return ResultType.RET_SUCCESS;
            }
        }, new TaskFinishedListener() {
            @Override
            public void onFinish() {
                MovieDataCenter.notifyFilteredVideosLoaded(categoryId, MovieDataCenter.filterController.getVideos());
            }
        });
    }

    public static void reloadVideoList(String categoryId) {
        final String str = categoryId;
        // Resolved before queuing, so an unknown category throws on the calling thread rather than
        // inside the task.
        final VideoListState videoListState = findNonFilteredList(str);
        taskPool.execute("load_" + str + "_at_page_1", new TaskAction() {
            @Override
            public ResultType perform() {
                HashMap<String, String> queryParams = new HashMap();
                queryParams.put("eventID", "vlist");
                queryParams.put("tid", str);
                queryParams.put("page", String.valueOf(1));
                BizRet bizRet = VideoApi.getVideoList(queryParams);
                if (bizRet.isHttpConnErr()) {
                    return ResultType.RET_FAILED;
                }
                if (bizRet.is_ok()) {
                    VideoList videoList = (VideoList) bizRet.m_biz_object;
                    // Unlike loadNextPage, this always refreshes the limit from the response.
                    videoListState.setLimit(videoList.maxpage);
                    videoListState.appendVideos(1, videoList.video);
                } else {
                    AppLogger.error("MovieDataCenter", "reloadVideoList 失败， code=" + bizRet.m_biz_code + ", categoryId=" + str + ", page=1");
                }
                return ResultType.RET_SUCCESS;
            }
        }, new TaskFinishedListener() {
            @Override
            public void onFinish() {
                MovieDataCenter.notifyVideosLoaded(str, videoListState.getVideos());
            }
        });
    }

    /**
     * Shares the class lock with the notify methods, so a removal made from another thread waits
     * for any notification in progress to finish.
     */
    public static synchronized void removeListener(ChannelDataObserver l) {
        listeners.remove(l);
    }

    public static void resetVideoList(final String categoryId) {
        final VideoListState list = findNonFilteredList(categoryId);
        // Queues page 1 under the same task name reloadVideoList uses; the fetch and completion
        // steps come from LoadVideosTask and RefreshCategoryTask.
        taskPool.execute("load_" + categoryId + "_at_page_1", new LoadVideosTask(categoryId, list), new RefreshCategoryTask(categoryId, list));
    }

    public static void setFilterSelection(String query, List<Integer> filter) {
        filterController.startQuery(query, filter);
    }
}
