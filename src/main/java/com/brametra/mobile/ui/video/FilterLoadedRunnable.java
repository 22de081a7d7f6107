/*
 * Applies a filter-load result to FiltrateVideoActivity: hides progress, stores the filter map,
 * then shows the filters and the filter controller's videos, or shows a no-data message when
 * nothing usable arrived.
 */
package com.brametra.mobile.ui.video;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvarex.env.app.log.AppLogger;

import com.brametra.mobile.model.FilterItem;
import com.brametra.mobile.ui.newmain.channel.MovieDataCenter;

class FilterLoadedRunnable implements Runnable {
	FilterLoadedRunnable(FiltrateVideoActivity a, Object r) {
		activity = a;
		result = r;
	}

	public void run() {
		activity.showProgress(false);

		if (result == null) {
			activity.showNoData(true, "查询筛选条件异常。");
			AppLogger.error("FiltrateVideoActivity", "loadFilterSucc() 返回内容为空");
		} else {
			// Only a HashMap replaces filterMap; another non-null type keeps the earlier map,
			// which the next check then tests.
			if (result instanceof HashMap) {
				@SuppressWarnings("unchecked")
				Map<String, List<FilterItem>> filterList = (Map<String, List<FilterItem>>) result;
				activity.filterMap = filterList;
			}
			if (activity.filterMap != null && activity.filterMap.size() != 0) {
				// Order: hide the no-data view, build the filter views, show the controller's
				// query and videos, then apply the map.
				activity.showNoData(false, null);
				activity.loadFilters();
				activity.onVideosLoaded(MovieDataCenter.getFilterController()
						.getQuery(), MovieDataCenter
						.getFilterController().getVideos());
				activity.applyFilters(activity.filterMap);
			} else {
				activity.showNoData(true, "没有筛选条件值。");
				AppLogger.error("FiltrateVideoActivity", "loadFilterSucc() 返回内容为空");
			}
		}
	}

	final FiltrateVideoActivity activity;
	final Object result;
}
