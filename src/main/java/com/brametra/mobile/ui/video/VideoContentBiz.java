/*
 * Static client for the video content service: each public method builds a URL from
 * AppEnv.getVideoContentUrl plus an eventID (vcate, vinfo, vtype, vfind or vlist), posts a JSON
 * body through HttpUtils.postJson and wraps the outcome in a BizRet. Failures follow one pattern:
 * when ret.is_ok() is false the HTTP code is copied into m_biz_code, a non-zero server "ret" is
 * copied as is, 651 marks empty or missing data and 652 marks a parse exception. When
 * AppEnv.v_source is "qq", most requests send different body fields. The private parse helpers
 * turn response JSON into VideoDetailInfo, VideoInfo, VideoList and FilterItem maps, and their
 * JSONExceptions propagate to the calling method's catch.
 */
package com.brametra.mobile.ui.video;

import android.text.TextUtils;

import com.brametra.mobile.model.FilterItem;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.media.VideoDetailInfo;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.media.VideoList;
import com.brametra.sdk.model.media.VideoSet;
import com.brametra.sdk.model.media.VideoSource;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.VideoCategory;
import com.brametra.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class VideoContentBiz {

  private static final String TAG = "VideoContentBiz";

  /**
   * 
   * <h2>说明:</h2> 查询视频频道
   * 
   * @param _user_info
   * @return
   */
  @SuppressWarnings("unchecked")
  public static BizRet getVideoCategories(UserInfo _user_info, int channelId) {

    BizRet bizRet = new BizRet();

    // product_code goes both in the query string and in the body, while the mobile number goes
    // only in the body.
    String url = AppEnv.getVideoContentUrl(AppEnv.v_source);
    url += "?eventID=vcate";
    url = url + "&product_code=" + channelId;

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("mobile", _user_info.mobile);
      jsonObject.put("product_code", channelId);
    } catch (JSONException e) {
      // A put failure is only printed, and the request still goes out with whatever fields were
      // set.
      e.printStackTrace();
    }

    HttpRet ret = HttpUtils.postJson(url, jsonObject);
    AppLogger.debug(TAG, "getVideoCategory() 查询视频频道url=" + url + ", 参数="
        + jsonObject.toString());

    // On a transport failure no body is parsed and m_biz_object is not assigned.
    if (!ret.is_ok()) {
      AppLogger.error(TAG, "getVideoCategory() 查询视频频道结果=" + ret.m_http_code);
      bizRet.m_biz_code = ret.m_http_code;
      return bizRet;

    }

    String strResponse = ret.m_http_content;
    AppLogger.debug(TAG, "getVideoCategory() 查询视频频道返回结果=" + strResponse);
    if (TextUtils.isEmpty(strResponse)) {
      AppLogger.error(TAG, "getVideoCategory() 查询视频频道返回内容为空");
      bizRet.m_biz_code = 651;
      return bizRet;
    }

    List<VideoCategory> categories = new ArrayList<VideoCategory>();
    int retCode = -1;
    try {
      JSONObject response = new JSONObject(strResponse);

      // optInt returns 0 when "ret" is missing, so a response without it is treated as success
      // here.
      retCode = response.optInt("ret");
      if (retCode != 0) {
        bizRet.m_biz_code = retCode;
        return bizRet;
      }

      // isNull is true both when "cate" is absent and when it is JSON null, and either case ends
      // as 651.
      if (response.isNull("cate")) {
        bizRet.m_biz_code = 651;
        return bizRet;
      }

      JSONArray cates = response.optJSONArray("cate");

      // Each element must be an object, or getJSONObject throws and the catch sets 652. A missing
      // id gives 0 and missing names give empty strings.
      for (int i = 0; i < cates.length(); i++) {
        JSONObject j_category = cates.getJSONObject(i);
        int id = j_category.optInt("id");
        String name = j_category.optString("name");
        String nameEng = j_category.optString("name_eng");
        VideoCategory category = new VideoCategory(id, name, nameEng);
        categories.add(category);
      }

    } catch (JSONException e) {
      e.printStackTrace();
      AppLogger.errorException(TAG, e);
      bizRet.m_biz_code = 652;
    }

    // This check runs after the catch, so a parse failure before the first category is added is
    // reported as 651, replacing the 652. An empty "cate" array also ends here.
    if (categories.size() == 0) {
      bizRet.m_biz_code = 651;
      return bizRet;
    }

    // retCode is 0 at this point, because a non-zero value returned early and a failure before it
    // was read leaves the list empty.
    bizRet.m_biz_code = retCode;
    bizRet.m_biz_object = categories;
    return bizRet;
  }

  /**
   * 
   * <h2>说明:</h2> 查询视频详情
   * 
   * @return
   */
  @SuppressWarnings("unchecked")
  public static BizRet getVideoDetails(UserInfo user_info, VideoInfo videoInfo,
      int channelId) {
    BizRet bizRet = new BizRet();
    // The URL always carries both vid and qqvid, whichever source is active; only the body differs
    // by source.
    String url = AppEnv.getVideoContentUrl(AppEnv.v_source);
    url += "?eventID=vinfo";
    url += "&vid=" + videoInfo.id;
    url += "&qqvid=" + videoInfo.qqvid;
    url += "&product_code=" + channelId;

    try {

      JSONObject postItem = new JSONObject();
      // For "qq" the body sends videoInfo.qqcid as cid; other sources send videoInfo.id as vid,
      // product_code and the video's own v_source instead.
      if ("qq".equals(AppEnv.v_source)) {
        postItem.put("mobile", user_info.mobile);
        postItem.put("tid", videoInfo.zid);
        postItem.put("cid", videoInfo.qqcid);
      } else {
        postItem.put("mobile", user_info.mobile);
        postItem.put("tid", videoInfo.zid);
        postItem.put("vid", videoInfo.id);
        postItem.put("product_code", channelId);
        postItem.put("v_source", videoInfo.v_source);
      }

      HttpRet ret = HttpUtils.postJson(url, postItem);
      AppLogger.debug(TAG, "getVideoDetails() 查询视频详情参数url=" + url + ", json="
          + postItem.toString());

      if (!ret.is_ok()) {
        AppLogger.error(TAG, "getVideoDetails() 查询视频详情失败="
            + ret.m_http_code);
        bizRet.m_biz_code = ret.m_http_code;
        return bizRet;

      }

      String content = ret.m_http_content;
      AppLogger.info(TAG, "getVideoDetails() 查询视频详情返回内容content="
          + content);
      if (TextUtils.isEmpty(content)) {
        AppLogger.error(TAG, "getVideoDetails() 查询视频详情失败,返回结果为空。");
        bizRet.m_biz_code = 651;
        return bizRet;
      }

      JSONObject contentObj = new JSONObject(content);
      // getInt throws if "ret" is missing or not numeric, unlike optInt in getVideoCategories, and
      // the catch turns that into 652.
      int retCode = contentObj.getInt("ret");
      // A server error keeps the server's msg in m_biz_msg and leaves m_biz_object unassigned.
      if (retCode != 0) {
        bizRet.m_biz_code = retCode;
        bizRet.m_biz_msg = contentObj.optString("msg");
        AppLogger.error(TAG, "getVideoDetails() 查询视频详情结果ret="
            + retCode + ", msg=" + contentObj.optString("msg"));
      } else {
        // getJSONObject throws when "vinfo" is absent, so that case ends in the catch as 652.
        JSONObject j_video = contentObj.getJSONObject("vinfo");
        if (j_video == null) {
          bizRet.m_biz_code = 651;
          return bizRet;
        }
        VideoDetailInfo videoDetailInfo = parseVideoDetail(j_video);
        // Success sets only the object; m_biz_code is not written in this method.
        bizRet.m_biz_object = videoDetailInfo;
      }
    } catch (JSONException e) {
      e.printStackTrace();
      AppLogger.errorException(TAG, e);
      bizRet.m_biz_code = 652;
    }

    return bizRet;
  }

  /**
   * 
   * <h2>说明:</h2> 查询视频筛选分类项s
   * 
   * @return
   */
  @SuppressWarnings("unchecked")
  public static BizRet getVideoTypes(UserInfo user_info, String tid,
      int channelId) {
    BizRet bizRet = new BizRet();

    String url = AppEnv.getVideoContentUrl(AppEnv.v_source);
    url += "?eventID=vtype";
    JSONObject postItem = new JSONObject();

    // The "qq" source sends the category as cate_id and adds nothing to the URL. Other sources put
    // tid and product_code in both the query string and the body.
    if ("qq".equals(AppEnv.v_source)) {
      // 区分版本
      try {
        postItem.put("mobile", user_info.mobile);
        postItem.put("cate_id", tid);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      url += "&tid=" + tid;
      url = url + "&product_code=" + channelId;

      try {
        postItem.put("mobile", user_info.mobile);
        postItem.put("tid", tid);
        postItem.put("product_code", channelId);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    HttpRet ret = HttpUtils.postJson(url, postItem);
    AppLogger.debug(TAG, "getVideoTypes() 查询视频分类信息url=" + url + ", json="
        + postItem.toString());

    if (!ret.is_ok()) {
      AppLogger.error(TAG, "getVideoTypes() 查询视频分类信息结果ret="
          + ret.m_http_code);
      bizRet.m_biz_code = ret.m_http_code;
      return bizRet;
    }

    String content = ret.m_http_content;
    AppLogger.debug(TAG, "getVideoTypes() 查询视频分类信息content=" + content);
    if (content == null || content.equals("")) {
      AppLogger.error(TAG, "getVideoTypes() 查询视频分类信息返回结果(m_http_content)为空");
      bizRet.m_biz_code = 651;
      return bizRet;
    }

    try {
      Map<String, List<FilterItem>> newFilterMap = new HashMap<String, List<FilterItem>>();

      JSONObject contentObj = new JSONObject(content);
      int retCode = contentObj.getInt("ret");
      // The filter map stays empty and unreturned when the server reports an error.
      if (retCode != 0) {
        bizRet.m_biz_code = retCode;
        return bizRet;
      }

      // new_filter解析
      parseFilters(AppEnv.v_source, newFilterMap, contentObj);

      // Callers find the filters under the single key "new_filter"; each inner key is a filter
      // type, for example "area" for non-qq sources, mapped to its FilterItem list.
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("new_filter", newFilterMap);
      bizRet.m_biz_code = retCode;
      bizRet.m_biz_object = map;
    } catch (JSONException e) {
      e.printStackTrace();
      AppLogger.errorException(TAG, e);
      bizRet.m_biz_code = 652;
    }
    return bizRet;
  }

  /**
   * 
   * <h2>说明:</h2> 搜索视频
   * 
   * @param user_info
   * @param tid
   * @param name视频名称
   * @param pageIndex——页号
   * @return
   */
  @SuppressWarnings("unchecked")
  public static BizRet searchVideo(UserInfo user_info, String tid,
      String name, String pingYin, int pageIndex, int channelId) {
    BizRet bizRet = new BizRet();

    try {
      String url = AppEnv.getVideoContentUrl(AppEnv.v_source);
      url += "?eventID=vfind";
      url = url + "&product_code=" + channelId;
      JSONObject postItem = new JSONObject();
      // For "qq" the search text goes as key, with pay_filter fixed to "0", and tid and pingYin
      // are not sent. Other sources send tid, the name and its pinyin form.
      if ("qq".equals(AppEnv.v_source)) {
        // 区分版本
        postItem.put("mobile", user_info.mobile);
        postItem.put("key", name);
        postItem.put("page", pageIndex);
        postItem.put("pay_filter", "0");

      } else {
        postItem.put("mobile", user_info.mobile);
        postItem.put("tid", tid);
        postItem.put("name", name);
        postItem.put("name_pinyin", pingYin);
        postItem.put("page", pageIndex);
        postItem.put("product_code", channelId);
      }

      HttpRet ret = HttpUtils.postJson(url, postItem);
      AppLogger.debug(TAG, "searchVideo() 搜索视频url=" + url + ", json="
          + postItem.toString());

      if (!ret.is_ok()) {
        AppLogger.error(TAG, "searchVideo() 搜索视频结果ret="
            + ret.m_http_code);
        bizRet.m_biz_code = ret.m_http_code;
        return bizRet;
      }

      String content = ret.m_http_content;
      AppLogger.debug(TAG, "searchVideo()查询视频返回结果="
          + content);
      // There is no empty-content check before this: an empty body makes the JSONObject
      // constructor throw, and the catch maps that to 652.
      JSONObject contentObj = new JSONObject(content);
      int retCode = contentObj.getInt("ret");
      if (retCode != 0) {
        AppLogger.error(TAG, "searchVideo() 查询视频返回结果ret="
            + retCode);
        bizRet.m_biz_code = retCode;
        return bizRet;
      }

      VideoList videoList = parseVideoList(contentObj);

      // Unlike getVideoList, success does not write retCode into m_biz_code.
      bizRet.m_biz_object = videoList;

    } catch (Exception e) {
      e.printStackTrace();
      AppLogger.errorException(TAG, e);
      // Catching Exception also covers runtime errors raised inside the parse helpers, not only
      // JSONException.
      bizRet.m_biz_code = 652;
    }

    return bizRet;
  }

  /**
   * 
   * <h2>说明:</h2> 查询视频列表
   * 
   * @param user
   * @param tid——分类ID
   * @param type——视频类型
   * @param pageIndex——页号
   * @return
   */
  @SuppressWarnings("unchecked")
  public static BizRet getVideoList(UserInfo user, String tid,
      Map<String, String> types, int vpos, int pageIndex, String sessionId,
      int channelId) {
    BizRet bizRet = new BizRet();

    String url = AppEnv.getVideoContentUrl(AppEnv.v_source);
    url += "?eventID=vlist";
    // tid goes in both the query string and the body, and this request has no source-specific
    // branch.
    url += "&tid=" + tid;
    url = url + "&product_code=" + channelId;

    try {
      JSONObject postItem = new JSONObject();

      postItem.put("tid", tid);

      // tid is put before this loop, so a "tid" key in types replaces it. The fixed fields put
      // after the loop (zurpage, page, mobile and product_code) override type keys with the same
      // name. For example, types {"area":"5", "":"x"} adds only area=5, because empty keys are
      // skipped.
      for (String type : types.keySet()) {
        if (type == null || type.equals("")) {
          continue;
        }

        postItem.put(type, types.get(type));
      }

      postItem.put("zurpage", vpos);// 观看到的视频的页数
      postItem.put("page", pageIndex);
      postItem.put("mobile", user.mobile);
      postItem.put("product_code", channelId);

      HttpRet ret = HttpUtils.postJson(url, postItem);
      AppLogger.debug(TAG, "getVideoList() 查询视频列表url=" + url + ", 参数="
          + postItem.toString());

      if (!ret.is_ok()) {
        AppLogger.error(TAG, "getVideoList() 查询视频列表结果ret="
            + ret.m_http_code);
        bizRet.m_biz_code = ret.m_http_code;
        return bizRet;
      }

      VideoList videoList = new VideoList();
      String content = ret.m_http_content;
      AppLogger.debug(TAG, "getVideoList() 查询视频列表返回结果content="
          + content);

      // An empty body throws here and is reported as 652.
      JSONObject contentObj = new JSONObject(content);
      int retCode = contentObj.getInt("ret");
      if (retCode != 0) {
        AppLogger.error(TAG, "getVideoList() 查询视频列表结果ret="
            + retCode);
        bizRet.m_biz_code = retCode;
        return bizRet;
      }

      videoList.video = new ArrayList<VideoInfo>();

      // All four counters must be present, because getString throws on a missing key and the
      // request then ends as 652.
      videoList.zurpage = StringUtil.parseIntOrZero(contentObj.getString("zurpage"));
      videoList.punpage = StringUtil.parseIntOrZero(contentObj.getString("punpage"));
      videoList.maxpage = StringUtil.parseIntOrZero(contentObj.getString("maxpage"));
      videoList.video_count = StringUtil.parseIntOrZero(contentObj.getString("video_count"));

      JSONArray videos = contentObj.getJSONArray("video");

      for (int i = 0; i < videos.length(); i++) {
        JSONObject j_videoInfo = videos.getJSONObject(i);
        // Each item is parsed with the request's tid, and items keep the response order.
        VideoInfo videoInfo = parseVideoInfo(j_videoInfo, tid);
        if (videoInfo != null)
          videoList.video.add(videoInfo);
      }
      bizRet.m_biz_code = retCode;
      bizRet.m_biz_object = videoList;
    } catch (Exception e) {
      e.printStackTrace();
      AppLogger.errorException(TAG, e);
      bizRet.m_biz_code = 652;
    }
    return bizRet;
  }

  /**
   * Maps one "vinfo" object into a VideoDetailInfo. The branch follows the v_source inside the
   * JSON, not AppEnv.v_source: for "qq" the numeric id is never set, and for other sources the id
   * string is parsed while qqvid and qqcid stay unset.
   */
  private static VideoDetailInfo parseVideoDetail(JSONObject j) throws JSONException {
    VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
    if ("qq".equals(j.optString("v_source", ""))) {
      videoDetailInfo.qqvid = j.optString("vid");
      videoDetailInfo.qqcid = j.optString("cid");
      videoDetailInfo.tid = j.optInt("tid");
      videoDetailInfo.pay_status = j.optInt("pay_status");// 判断是否收费内容
      videoDetailInfo.area = j.optString("area");
    } else {
      videoDetailInfo.id = StringUtil.parseIntOrZero(j.optString("id", "0"));
    }

    videoDetailInfo.title = j.optString("title");// 视频名称
    videoDetailInfo.img = j.optString("img");// 视频图片img
    videoDetailInfo.type = j.optString("type");// -视频类型
    videoDetailInfo.year = j.optString("year");// -视频年份
    videoDetailInfo.area = j.optString("area");// -视频区域
    videoDetailInfo.dur = j.optString("dur");// -视频长度
    videoDetailInfo.cate = j.optString("cate");// -视频分类
    videoDetailInfo.actor = j.optString("actor");// -视频演员
    videoDetailInfo.mark = j.optString("mark", "0");// -打分
    videoDetailInfo.info = j.optString("info");// -视频描述信息
    videoDetailInfo.banben = j.optString("banben", "");// -说明：视频清晰度
    videoDetailInfo.playcount = j.optInt("playcount");// -播放量
    videoDetailInfo.update = j.optString("update");// -更新时间
    videoDetailInfo.setnumber = j.optInt("setnumber");// -视频集数
    videoDetailInfo.director = j.optString("director");// -导演
    videoDetailInfo.src = j.optString("src");// -视频播放地址
    videoDetailInfo.tid = j.optInt("tid");// -视频分类ID
    videoDetailInfo.v_source = j.optString("v_source", "");// -视频源

    ArrayList<VideoSource> sources = new ArrayList<VideoSource>();
    // 判断是都有playlist信息
    if (!j.isNull("playlist")) {
      JSONArray j_sources = j.getJSONArray("playlist");
      for (int i = 0; i < j_sources.length(); i++) {
        JSONObject j_source = j_sources.getJSONObject(i);
        VideoSource s = new VideoSource();
        // Each source needs "site" and "list", and each set needs "name" and "url". A missing one
        // throws and aborts the whole detail parse, while cover_id is optional.
        s.sourceName = j_source.getString("site");
        ArrayList<VideoSet> sets = new ArrayList<VideoSet>();
        JSONArray j_sets = j_source.getJSONArray("list");
        for (int k = 0; k < j_sets.length(); k++) {
          JSONObject j_set = j_sets.getJSONObject(k);
          VideoSet ss = new VideoSet();
          ss.setName = j_set.getString("name");
          ss.link = j_set.getString("url");
          ss.cover_id = j_set.optString("cover_id");
          sets.add(ss);
        }

        s.sets = sets;
        sources.add(s);
      }
    }
    videoDetailInfo.playlist = sources;
    return videoDetailInfo;
  }

  // 构建videoInfo
  private static VideoInfo parseVideoInfo(JSONObject j_videoInfo, String tid) {

    VideoInfo videoInfo = new VideoInfo();
    String v_source = j_videoInfo.optString("v_source", "");// 视频源
    // Only a v_source of exactly "qq" takes this branch; a missing source reads as "" and goes to
    // the else branch, where videoType is fixed to 1 and a numeric id is read.
    if (!TextUtils.isEmpty(v_source) && v_source.equals("qq")) {
      videoInfo.videoType = j_videoInfo.optInt("video_type");
      videoInfo.zid = j_videoInfo.optString("tid");
      videoInfo.qqcid = j_videoInfo.optString("cid");
      videoInfo.episode_no = j_videoInfo.optString("episode_num");
      videoInfo.pay_status = j_videoInfo.optInt("pay_status");
      videoInfo.title = j_videoInfo.optString("title");
      videoInfo.mark = j_videoInfo.optString("mark", "0");
      videoInfo.banben = j_videoInfo.optString("banben");
      videoInfo.dur = j_videoInfo.optString("dur", "0");

      videoInfo.img = j_videoInfo.optString("img");
      videoInfo.qxd = j_videoInfo.optString("qxd");
      videoInfo.qxd_cn = j_videoInfo.optString("qxd_cn");
      videoInfo.pic_281x281 = j_videoInfo.optString("pic_281x281");
      videoInfo.pic_354x354 = j_videoInfo.optString("pic_354x354");
      videoInfo.pic_496x722 = j_videoInfo.optString("pic_496x722");
      videoInfo.pic_722x354 = j_videoInfo.optString("pic_722x354");
      videoInfo.small_hori_pic = j_videoInfo.optString("small_hori_pic");

    } else {
      videoInfo.videoType = 1;
      videoInfo.id = j_videoInfo.optInt("id");// -视频ID
      videoInfo.mark = j_videoInfo.optString("mark", "0");// -视频评分
      videoInfo.title = j_videoInfo.optString("title");// -视频名称
      videoInfo.img = j_videoInfo.optString("img");// -视频图片img
      videoInfo.qxd = j_videoInfo.optString("qxd");// 清晰度
      videoInfo.banben = j_videoInfo.optString("banben");// -清晰度
      videoInfo.dur = j_videoInfo.optString("dur", "0");// -视频长度
      videoInfo.type = j_videoInfo.optString("type");// -视频类型
      videoInfo.src = j_videoInfo.optString("src");// -视频播放地址
      videoInfo.zid = j_videoInfo.optString("tid");// -视频分类ID
    }
    // v_source is stored as read, so it is "" when the item has none.
    videoInfo.v_source = v_source;// 视频源

    return videoInfo;
  }

  /**
   * In qq responses, each entry of a "list" array names its own key. For example,
   * {"type":"genre","type_list":[...]} becomes newFilterMap["genre"]. A missing "list" adds
   * nothing, a missing type_list stores an empty list, and a repeated type replaces the earlier
   * list. Other sources must have all three arrays item, area and year, or getJSONArray throws.
   */
  private static void parseFilters(String v_source,
      Map<String, List<FilterItem>> newFilterMap, JSONObject contentObj)
      throws JSONException {
    if ("qq".equals(v_source)) {
      JSONArray j_type_lists = contentObj.optJSONArray("list");
      if (j_type_lists != null) {
        for (int i = 0; i < j_type_lists.length(); i++) {
          JSONObject j_type = j_type_lists.getJSONObject(i);
          if (j_type != null) {
            String type = j_type.optString("type");
            JSONArray list = j_type.optJSONArray("type_list");
            if (list == null) {
              list = new JSONArray();
            }
            parseFilterList(newFilterMap, list, type);
          }
        }
      }

    } else {
      JSONArray j_items = contentObj.getJSONArray("item");
      parseFilterList(newFilterMap, j_items, "item");

      JSONArray j_areas = contentObj.getJSONArray("area");
      parseFilterList(newFilterMap, j_areas, "area");
      JSONArray j_years = contentObj.getJSONArray("year");
      parseFilterList(newFilterMap, j_years, "year");
    }

  }

  /**
   * Always stores a list under type, empty for an empty array, and replaces any previous entry. A
   * missing id, name or desc becomes "" and a missing sort_id becomes 0. Items keep the array
   * order and are not sorted by sort_id.
   */
  private static void parseFilterList(Map<String, List<FilterItem>> newFilterMap,
      JSONArray j_filters, String type) throws JSONException {
    List<FilterItem> filterList = new ArrayList<FilterItem>();
    for (int i = 0; i < j_filters.length(); i++) {
      JSONObject j_filter = j_filters.getJSONObject(i);
      String id = j_filter.optString("id");
      String name = j_filter.optString("name");
      String desc = j_filter.optString("desc");
      int sortId = j_filter.optInt("sort_id");

      FilterItem f = new FilterItem(id, name, desc, sortId);
      filterList.add(f);
    }
    newFilterMap.put(type, filterList);
  }

  /**
   * Used by searchVideo. Unlike getVideoList, maxpage may be absent or null and cgi_url is read;
   * zurpage, punpage, video_count and video are still required.
   */
  private static VideoList parseVideoList(JSONObject contentObj)
      throws JSONException {
    VideoList videoList = new VideoList();

    videoList.video = new ArrayList<VideoInfo>();
    videoList.zurpage = StringUtil.parseIntOrZero(contentObj.getString("zurpage"));
    videoList.punpage = StringUtil.parseIntOrZero(contentObj.getString("punpage"));

    // A missing maxpage and {"maxpage":null} both keep this "0".
    String maxPage = "0";
    if (!contentObj.isNull("maxpage")) {
      maxPage = contentObj.optString("maxpage", "0");
    }
    videoList.maxpage = StringUtil.parseIntOrZero(maxPage);

    String videoCount = contentObj.getString("video_count");
    // An empty "video_count" becomes 0. A non-numeric value throws NumberFormatException, which
    // searchVideo catches and maps to 652.
    videoList.video_count = Integer
        .parseInt(TextUtils.isEmpty(videoCount) ? "0" : videoCount);
    videoList.cgi_url = contentObj.optString("cgi_url", "");

    JSONArray videos = contentObj.getJSONArray("video");

    for (int i = 0; i < videos.length(); i++) {
      JSONObject j_videoInfo = videos.getJSONObject(i);
      // Items are parsed with an empty tid and added in response order.
      VideoInfo videoInfo = parseVideoInfo(j_videoInfo, "");
      videoList.video.add(videoInfo);
    }

    return videoList;
  }
}
