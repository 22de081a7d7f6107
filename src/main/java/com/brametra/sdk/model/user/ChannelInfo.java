/*
 * Models a channel entry and moves it to and from org.json objects. fromJson reads each known key
 * with a default, so a missing key never throws, and it builds v_info through
 * VideoInfo.getVideoInfo from the nested object's text. toJson writes the fields back and nests
 * v_info through its toJSON. The two directions differ in a few keys, as noted below.
 */
package com.brametra.sdk.model.user;

import com.brametra.sdk.model.media.VideoInfo;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 频道实体类
 * 
 */
public class ChannelInfo implements Serializable {
	private static final String TAG = "com.brametra.mobile.likechl.ChannelInfo";
	private static final long serialVersionUID = 1337825110568551506L;

	public static final int CHL_RMD_ID = 900;
	public static final int CHL_TYPE_MY_FAV = 19;
	public static final int CHL_TYPE_VIDEO = 20;
	public static final int CHL_TYPE_QQ_COLLECTION = 21;

	/**
	 * 类型
	 */
	public int chl_type;
	public String cate_name = "";
	public String chl_src = "";
	/**
	 * ID
	 */
	public String chl_id = "";
	/**
	 * 名称
	 */
	public String chl_name = "";
	/**
	 * logo
	 */
	public String chl_logo = "";
	/**
	 * 视频数量
	 */
	public int v_cnt;
	public int chl_rate;
	/**
	 * 频道等级
	 */
	public int chl_rank;
	public String v_source;
	/**
	 * 视频简介
	 */
	public VideoInfo v_info;
	/**
	 * 评分
	 */
	public String mark;
	/**
	 * 视频ID
	 */
	public String tid;
	/**
	 * 导演
	 */
	public String directors;
	/**
	 * 演员
	 */
	public String actors;

	/**
	 * 视频类型
	 * 
	 */
	public int videoType;

	/**
	 * 视频列表
	 */
	public List<VideoInfo> videoList;

	public ChannelInfo() {
	}

	/**
	 * Logs and returns null when json is null; otherwise it returns a new instance. chl_id
	 * defaults to "0" and video_type to 2 when absent, and cate_name and videoList are not read,
	 * so they keep their field defaults.
	 */
	public static ChannelInfo fromJson(JSONObject json) {
		ChannelInfo channelInfo = null;
		if (json == null) {
			AppLogger.error(TAG, "fromJson() 输入的要解析的JSON为空");
		} else {
			channelInfo = new ChannelInfo();
			channelInfo.chl_type = json.optInt("chl_type", 0);
			channelInfo.chl_src = json.optString("chl_src", "");
			channelInfo.chl_name = json.optString("chl_name", "");
			channelInfo.chl_id = json.optString("chl_id", "0");
			channelInfo.chl_logo = json.optString("chl_logo", "");
			channelInfo.v_cnt = json.optInt("v_cnt", 0);
			channelInfo.chl_rate = json.optInt("chl_rate", 0);
			channelInfo.chl_rank = json.optInt("chl_rank", 0);
			channelInfo.v_source = json.optString("v_source", "");
			JSONObject videoInfoJson = json.optJSONObject("v_info");
			if (videoInfoJson != null) {
				channelInfo.v_info = VideoInfo.getVideoInfo(videoInfoJson
						.toString());
			}
			// mark is read from the chl_rate key as text, so a chl_rate of 8 gives chl_rate 8 and
			// mark "8"; if the key is absent, mark is "0".
			channelInfo.mark = json.optString("chl_rate", "0");
			channelInfo.v_source = json.optString("v_source", "");
			channelInfo.tid = json.optString("tid", "");

			channelInfo.directors = json.optString("directors", "");
			channelInfo.actors = json.optString("actors", "");
			channelInfo.videoType = json.optInt("video_type", 2);
		}
		return channelInfo;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("chl_type", chl_type);
			json.put("cate_name", cate_name);
			json.put("chl_src", chl_src);
			json.put("chl_id", chl_id);
			json.put("chl_logo", chl_logo);
			json.put("v_cnt", v_cnt);
			json.put("chl_rate", chl_rate);
			json.put("chl_rank", chl_rank);
			json.put("chl_name", chl_name);
			json.put("v_source", v_source);
			json.put("mark", mark);
			json.put("v_source", v_source);
			json.put("tid", tid);
			json.put("directors", directors);
			json.put("actors", actors);
			json.put("video_type", videoType);
			// For the qq source, the string mark replaces the integer chl_rate written above under
			// the same key, because put overwrites.
			if ("qq".equals(v_source)) {
				json.put("chl_rate", mark);
			}
			// When v_info is absent the key is left out rather than written as null.
			if (v_info != null) {
				json.put("v_info", v_info.toJSON());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.errorException(TAG, e);
		}
		return json;
	}

}
