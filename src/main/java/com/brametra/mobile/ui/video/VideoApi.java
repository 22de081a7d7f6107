/*
 * Entry points the video screens use to fetch filter options, list pages, details and search
 * results for the session user and the device product code. The filter and list calls run on the
 * caller's thread and return a BizRet directly. Detail and search each start their own thread and
 * report back through the supplied Handler. Success arrives as `what` 0 with the result in `obj`;
 * failure arrives as `what` 3 with the business error code in `arg1`.
 */
package com.brametra.mobile.ui.video;

import android.os.Handler;
import android.text.TextUtils;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频的API接口类
 * 
 */
public class VideoApi {

	/**
	 * Returns only the "new_filter" entry of the type map fetched for tid, so a successful result
	 * carries null in m_biz_object when that key is absent. On failure the code is copied and the
	 * message comes from AppErr, with the given text as a fallback.
	 */
	public static BizRet getVideoFilters(String tid) {
		if (TextUtils.isEmpty(tid)) {
			throw new IllegalArgumentException("getVideoFilters(...) 参数 tid不能为空");
		}

		BizRet biz_ret = new BizRet();
		UserInfo userInfo = UserSession.getUserInfo();
		Map<String, Object> filters = null;
		final BizRet biz_ret2 = VideoContentBiz.getVideoTypes(userInfo,
				tid, WiseDevMgr.getProductCode());
		if (biz_ret2.is_ok()) {
			filters = (Map<String, Object>) biz_ret2.m_biz_object;
			filters = (Map<String, Object>) filters.get("new_filter");
			biz_ret.m_biz_object = filters;
		} else {
			biz_ret.m_biz_code = biz_ret2.m_biz_code;
			biz_ret.m_biz_msg = AppErr.getErrMsg(biz_ret2.m_biz_code, "获取视频异常，请稍后再试");
		}

		return biz_ret;
	}
	
	/**
	 * 获取视频列表
	 * 
	 * @param query_video_param 视频参数
	 */
	public static BizRet getVideoList(HashMap<String, String> query_video_param) {
		if (query_video_param == null) {
			throw new IllegalArgumentException(
					"getVideoList(...) 参数不能为null. query_video_param="
							+ query_video_param);
		}

		final UserInfo user_info = UserSession.getUserInfo();
		// 默认为1
		final String page_num_s = query_video_param.get("page");
		// An absent or empty "page" becomes "1" and an absent or empty "zurpage" (the page size)
		// becomes "20" before parsing. For example, {"page":"3"} gives page 3 with size 20.
		int page_num = StringUtil.parseIntOrZero((TextUtils.isEmpty(page_num_s) ? "1" : page_num_s));
		final String temp_page_size_s = query_video_param.get("zurpage");
		int page_size = StringUtil.parseIntOrZero((TextUtils.isEmpty(temp_page_size_s) ? "20"
				: temp_page_size_s));
		final String name = query_video_param.get("name");
		final String tid = query_video_param.get("tid");
		final Map<String, String> filter = new HashMap<String, String>();

		// For the "qq" source the request uses cate_id plus the *_id parameters, renamed to item,
		// area, year, sortby and privilege. Only a null value falls back to its default ("-1" for
		// the three dimensions, "2" for sortby, "0" for privilege), so an empty string is sent as
		// it is.
		if("qq".equals(AppEnv.v_source)) {
			filter.put("cate_id", tid);
			
			String area_id = "-1";
			if(query_video_param.get("area_id")!=null) {
				area_id = query_video_param.get("area_id");
			}
			
			String item_id = "-1";
			if(query_video_param.get("item_id")!=null) {
				item_id = query_video_param.get("item_id");
			}
			
			String year_id = "-1";
			if(query_video_param.get("year_id")!=null) {
				year_id = query_video_param.get("year_id");
			}
			
			
			filter.put("item", item_id);
			filter.put("area", area_id);
			filter.put("year", year_id);
		
			String sortby_id = "2";
			if(query_video_param.get("sortby_id")!=null) {
				sortby_id = query_video_param.get("sortby_id");
			}
		
			filter.put("sortby", sortby_id);
			
			String privilege_id = "0";
			if(query_video_param.get("privilege_id")!=null) {
				privilege_id = query_video_param.get("privilege_id");
			}
			
			filter.put("privilege", privilege_id);
			
		} else {
			// 区域
			final String area = query_video_param.get("area");
			// Other sources pass item, area and year through unchanged, possibly as null, and add
			// matching *_sort_id keys that default to "-1". The second round of item, area and
			// year puts writes the same values again.
			final String item = query_video_param.get("item");
			final String year = query_video_param.get("year");
			filter.put("item", item);
			filter.put("area", area);
			filter.put("year", year);
			
			
			filter.put("item", item);
			filter.put("item_sort_id", query_video_param.get("item_sort_id") == null ? "-1"
					: query_video_param.get("item_sort_id"));
			filter.put("area", area);
			filter.put("area_sort_id", query_video_param.get("area_sort_id") == null ? "-1"
					: query_video_param.get("area_sort_id"));
			filter.put("year", year);
			filter.put("year_sort_id", query_video_param.get("year_sort_id") == null ? "-1"
					: query_video_param.get("year_sort_id"));
			
		}
		
		// The name is passed beside the filter map rather than inside it, and the BizRet from
		// VideoContentBiz is returned untouched.
		return VideoContentBiz.getVideoList(user_info, tid, filter, page_size, page_num, name ,
				WiseDevMgr.getProductCode());
	}

	/**
	 * 异步获取视频明细信息
	 * 
	 */
	public static void getVideoDetailInfo(final Handler handler,
			VideoInfo videoInfo) {

		if (handler == null) {
			throw new IllegalArgumentException(
					"getVideoDetailInfo() 参数不能为null. handler=" + handler
							+ ", id=" + videoInfo.id);
		}

		// Returns at once; the thread later posts `what` 0 with a VideoDetailInfo, or `what` 3
		// with the error code, to handler.
		new VideoDetailThread(videoInfo, handler).start();
	}

	public static void searchVideo(Handler handler,
			HashMap<String, String> query_video_param) {
		
		if (handler == null) {
			throw new IllegalArgumentException(
					"searchVideo(...) 参数handler不能为null.");
		}
				
		// 视频搜索
		VideoSearchThread videoSearch = new VideoSearchThread(query_video_param, handler);
		// Does not wait for the search; results reach handler from VideoSearchThread.
		videoSearch.start();	
		
	}

}
