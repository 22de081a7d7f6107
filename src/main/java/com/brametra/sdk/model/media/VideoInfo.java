/*
 * Holds one video's metadata as public fields. Either getVideoInfo overload fills these fields
 * from a JSON object string, and toJSON writes them back under the same keys. The two parsers read
 * the same keys; the second also takes delid from its argument. The other methods only read parsed
 * state: pay_status drives the payment check and the icon choice, type drives the category tests,
 * and convertIntoChannel copies identifying fields into a new ChannelInfo.
 */
package com.brametra.sdk.model.media;

import com.brametra.sdk.DrawableRes;
import com.brametra.sdk.model.user.ChannelInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

public class VideoInfo implements Serializable {
	
	/**
	 * 默认视频源:qq或者cy
	 */
	public final static String VIDEO_SOURCE_DEFAULT = "qq";
	/**
	 * convertIntoChannel compares v_source against VIDEO_SOURCE_QQ to pick the channel type.
	 */
	public final static String VIDEO_SOURCE_QQ = "qq";
	public final static String VIDEO_SOURCE_CY = "cy";

	public static final int VIDEO_TYPE_SIGLE = 1;
	public static final int VIDEO_TYPE_COLLECTION = 2;
	
	/**
	 * Full class name, used as the tag for every AppLogger call in this class.
	 */
	private static final String TAG = VideoInfo.class.getName();

	private static final long serialVersionUID = 991029316222408987L;
	/**
	 * qq集号
	 */
	public String episode_no;

	/**
	 * 1：电影
	 * 2：连续剧
	 * 3：动漫
	 * 4：综艺
	 */
	public String type;   // 1：电影， 2：连续剧， 3：动漫，4：综艺
	public int id;
	public String qqvid;
	public String title;
	public String img;
	public String logo;
	public String banben;
	public String mark;
	/**
	 * Read from the key 'zid', falling back to 'tid' when that is empty; toJSON writes it under
	 * both keys.
	 */
	public String zid;
	public String qqcid;
	public String qxd;
	public String src;
	public String dur;
	public String play_url;
	public String qxd_cn;
	public String datetime;
	public int product_code;
	/**
	 * Set only from the argument of the two-argument parser, never from JSON, though toJSON writes
	 * it out.
	 */
	public int delid;
	/**
	 * Defaults to 0 when the key is absent, which isNeetToPay treats as free.
	 */
	public int pay_status;
	public String pic_722x354;
	public String pic_354x354;
	public String small_hori_pic;
	public String rec_id;
	public String pic_496x722;
	public String pic_281x281;
	public String v_source;

	public String qq_cover_id;
	
	/**
	 * Neither parser fills this; convertIntoChannel copies it unchanged into the channel.
	 */
	public int videoType;
	
	/**
	 * 当前系列视频总共集数
	 */
	public int total_num;
	
	public String msg_type;
	/**
	 * 视频详细信息
	 */
	public VideoDetailInfo detail_info;
	
	
	/**
	 * PayStatus
	 * 0 - free
	 * 4 - film ticket
	 * 5 - membership free
	 * 6 - membership free
	 * 8 - all free
	 */
	public static final int PAY_STATUS_MEMBERSHIP_TICKET = 4;
	/**
	 * getPayStatusIconId checks codes 5, 6 and 4 through these constants, while isNeetToPay
	 * compares the literals 0 and 8 directly.
	 */
	public static final int PAY_STATUS_MEMBERSHIP_FREE_5 = 5;
	public static final int PAY_STATUS_MEMBERSHIP_FREE_6 = 6;
	public static final int PAY_STATUS_ALL_FREE = 8;
	
	
	
	/**
	 * Returns null for null or empty input, and for any parse failure such as malformed JSON or a
	 * missing or non-integer 'id'. Absent optional keys become empty strings or 0. Example:
	 * {"id":7,"mark":"0","tid":"12"} yields id 7, mark "", zid "12" and episode_no "1".
	 */
	public static VideoInfo getVideoInfo(String jsonString) {
		VideoInfo videoInfo = null;
		if (jsonString != null && !jsonString.equals("")) {
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				videoInfo = new VideoInfo();
				videoInfo.banben = jsonObj.optString("banben");
				videoInfo.title = jsonObj.optString("title");
				videoInfo.img = jsonObj.optString("img");
				videoInfo.logo = jsonObj.optString("logo");
				videoInfo.mark = jsonObj.optString("mark");
				// Unlike the opt calls, getInt throws when 'id' is missing, which sends control to
				// the catch and returns null.
				videoInfo.id = jsonObj.getInt("id");
				videoInfo.qxd = jsonObj.optString("qxd");
				videoInfo.zid = jsonObj.optString("zid");
				// optString gives "" rather than null for a missing key, so the empty check is
				// what triggers the 'tid' fallback.
				if (videoInfo.zid == null || videoInfo.zid.equals("")) {
					videoInfo.zid = jsonObj.optString("tid");
				}
				videoInfo.src = jsonObj.optString("src");
				videoInfo.dur = jsonObj.optString("dur");
				videoInfo.play_url = jsonObj.optString("play_url");
				// Only a missing key yields "1"; a key present with an empty string stays empty.
				videoInfo.episode_no = jsonObj.optString("episode_no", "1");
				videoInfo.qxd_cn = jsonObj.optString("qxd_cn", "");
				videoInfo.product_code = jsonObj.optInt("product_code", 0);
				// A mark of "0" becomes empty, so a zero mark and an absent mark look the same to
				// callers.
				if (videoInfo.mark != null && videoInfo.mark.length() >= 0 && videoInfo.mark.equals("0")) {
					videoInfo.mark = "";
				}
				videoInfo.qqvid = jsonObj.optString("qq_vid", "");
				videoInfo.qqcid = jsonObj.optString("qq_cid", "");
				videoInfo.pay_status = jsonObj.optInt("pay_status");
				videoInfo.v_source = jsonObj.optString("v_source", "");
			} catch (Exception e) {
				// Any exception discards the whole object; no partly filled instance is returned.
				AppLogger.errorException(TAG, e);
				AppLogger.errorException(TAG, e);
				return null;
			}

		} else {
			// videoInfo is still null here, so empty input returns null after logging.
			AppLogger.error(TAG, "getVideoInfo() 输入的JSON字符串为空");
		}
		return videoInfo;
	}

	/**
	 * 单个视频对象转换成JSON字符串
	 */
	public JSONObject toJSON() {
		// Writes fields under the keys the parsers read, so the result can be parsed again. Null
		// banben, logo, mark, qxd and zid are written as empty strings; type, videoType and the
		// picture fields are not written.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("id", id);
			jsonObj.put("qq_vid", qqvid);
			jsonObj.put("title", title);
			jsonObj.put("img", img);
			jsonObj.put("banben", banben == null ? "" : banben);
			jsonObj.put("logo", logo == null ? "" : logo);
			jsonObj.put("mark", mark == null ? "" : mark);
			jsonObj.put("qxd", qxd == null ? "" : qxd);
			jsonObj.put("zid", zid == null ? "" : zid);
			jsonObj.put("tid", zid == null ? "" : zid);
			jsonObj.put("qq_cid", qqcid);
			jsonObj.put("delid", delid);
			jsonObj.put("src", src);
			jsonObj.put("dur", dur);
			jsonObj.put("play_url", play_url);
			jsonObj.put("episode_no", episode_no);
			jsonObj.put("qxd_cn", qxd_cn);
			jsonObj.put("product_code", product_code);
			// This second put replaces the earlier episode_no entry, writing "1" when the field is
			// null or empty.
			jsonObj.put("episode_no",
					episode_no != null && !episode_no.equals("") ? episode_no : "1");
			jsonObj.put("pay_status", pay_status);
			jsonObj.put("v_source", v_source);
		} catch (JSONException e) {
			// On failure the object built so far is still returned.
			AppLogger.errorException(TAG, e);
			AppLogger.errorException(TAG, e);
		}
		return jsonObj;
	}

	/*  静态方法: 根据[视频JSON字符串]和[删除标记]转化为视频对象
	*   返回值:视频对象 | null 
	* */
	public static VideoInfo getVideoInfo(String jsonString,int delid) {
		// Uses the same parsing and null rules as the one-argument overload, except that delid
		// comes from the argument. For example, a valid string with delid 1 gives an object whose
		// toJSON carries "delid":1.
		VideoInfo videoInfo = null;
		if (jsonString != null && !jsonString.equals("")) {
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				videoInfo = new VideoInfo();
				videoInfo.id = jsonObj.getInt("id");
				videoInfo.zid = jsonObj.optString("zid");
				if (videoInfo.zid == null || videoInfo.zid.equals("")) {
					videoInfo.zid = jsonObj.optString("tid");
				}
				videoInfo.title = jsonObj.optString("title");
				videoInfo.img = jsonObj.optString("img");
				videoInfo.banben = jsonObj.optString("banben");
				videoInfo.logo = jsonObj.optString("logo");
				videoInfo.mark = jsonObj.optString("mark");
				videoInfo.qxd = jsonObj.optString("qxd");
				videoInfo.src = jsonObj.optString("src");
				videoInfo.dur = jsonObj.optString("dur");
				videoInfo.play_url = jsonObj.optString("play_url");
				videoInfo.episode_no = jsonObj.optString("episode_no", "1");
				videoInfo.qxd_cn = jsonObj.optString("qxd_cn", "");
				videoInfo.delid = delid;
				videoInfo.product_code = jsonObj.optInt("product_code", 0);
				if (videoInfo.mark != null && videoInfo.mark.length() >= 0 && videoInfo.mark.equals("0")) {
					videoInfo.mark = "";
				}
				// optString without a default still gives "" for a missing key, so the result
				// matches the other overload.
				videoInfo.qqvid = jsonObj.optString("qq_vid");
				videoInfo.qqcid = jsonObj.optString("qq_cid", "");
				videoInfo.pay_status = jsonObj.optInt("pay_status");
				videoInfo.v_source = jsonObj.optString("v_source","");
			} catch (Exception e) {
				AppLogger.errorException(TAG, e);
				AppLogger.errorException(TAG, e);
				return null;
			}

		} else {
			AppLogger.error(TAG, "getVideoInfo() 输入的JSON字符串为空");
		}
		return videoInfo;
	}

	/**
	 * Lists the parsed fields for logging; delid, type, videoType and the picture fields are left
	 * out.
	 */
	@Override
	public String toString() {
		return "VideoInfo[id=" + id + ", qqvid=" + qqvid + ", mark=" + mark + ", title=" + title
				+ ", img=" + img + ", qxd=" + qxd + ", banben=" + banben + ", zid=" + zid
				+ ", logo=" + logo + ", src=" + src + ", dur=" + dur + ", play_url=" + play_url
				+ ", episode_no=" + episode_no + ", qxd_cn=" + qxd_cn + ", product_code="
				+ product_code + ", qqcid=" + qqcid + ", pay_status=" + pay_status + ", v_source="
				+ v_source + "]";
	}
	
	
	
	/**
	 * Returns false only for codes 0 and 8; every other code, including unknown ones, counts as
	 * needing payment. For example, 4, 5 and 7 all return true.
	 */
	public boolean isNeetToPay() {
		if (pay_status == 0 || pay_status == 8) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Codes 5 or 6 give the VIP icon and 4 gives the ticket icon; 0, 8 and any other code return
	 * 0, which stands for no icon.
	 */
	public int getPayStatusIconId() {
		int iconId = 0;

		if (pay_status == PAY_STATUS_MEMBERSHIP_FREE_5 || pay_status == PAY_STATUS_MEMBERSHIP_FREE_6) {
			iconId = DrawableRes.video_vip;
		} else if (pay_status == 4) {
			iconId = DrawableRes.video_ticket;
		}
		return iconId;
	}
	

	/**
	 * These checks call equals on type, which neither parser assigns, so type must be set before
	 * any of them is called.
	 */
	public boolean is_animation() {
		return type.equals("3");
	}

	public boolean is_varity() {
		return type.equals("4");
	}

	public boolean is_drama() {
		return type.equals("2");
	}

	/**
	 * Code "5" is not listed in the type field comment, but it is counted as a serial below.
	 */
	public boolean is_record() {
		return type.equals("5");
	}
	
	public boolean is_movie() {
		return type.equals("1");
	}
	
	/**
	 * True for codes "2" through "5"; "1", "user_video" or any other value gives false.
	 */
	public boolean is_serial() {
		return type.equals("2") || type.equals("3") || type.equals("4") || type.equals("5");
	}

	public VideoInfo() {

	}
	
	/**
	 * Maps qqcid to the channel id, title to the name, img to the logo and zid to tid, and fixes
	 * v_cnt at 1.
	 */
	public ChannelInfo convertIntoChannel(){
		ChannelInfo channel = new ChannelInfo();
		channel.chl_id = qqcid;
		channel.chl_name = title;
		channel.chl_logo =img;
		try {
			// Calling equals on the constant means a null v_source simply skips this branch,
			// leaving chl_type unset here.
			if(VIDEO_SOURCE_QQ.equals(v_source)){
				channel.chl_type = 21;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		channel.v_cnt=1;
		channel.v_source = v_source;
		channel.tid = zid;
		channel.videoType = videoType;
		return channel;
	}
	
	
	
	/**
	 * 判断当前视频对象是否为普通视频，还是由用户自己推送的
	 * @return true, 用户视频；false,普通视频
	 */
	public boolean isUserVideo(){
		// Like the category checks, this needs a non-null type.
		return type.equals("user_video");
	}

}
