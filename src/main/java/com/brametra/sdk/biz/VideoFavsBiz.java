/*
 * Sends one favourite-video request. favVideo builds the URL from the session user's fields and
 * fills a JSON body with user and video fields plus a Base64 copy of the video's full JSON. It
 * then hands both to CommonBiz.getRetCode and returns its integer as the business code.
 */
package com.brametra.sdk.biz;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.UserInfo;

import org.json.JSONObject;

import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;

public class VideoFavsBiz 
{

	private static final String TAG = "com.brametra.mobile.sdk.biz.VideoFavsBiz";

	public static BizRet favVideo(UserInfo my_app, VideoInfo video) {
		
		BizRet ret = new BizRet();

		String url = AppEnv.LOCAL_VIDEO_URL;

		url = url + "?eventID=fav.video";
		url = url + "&MOBILE=" + my_app.mobile;
		url = url + "&HOME_ID=" + my_app.home_id;
		url = url + "&APP_ID=" + my_app.app_id;
		url = url + "&SID=" + my_app.session_id;
		url = url + "&CID=" + my_app.channel_id;

		JSONObject json_data = new JSONObject();

		try {

			json_data.put("mobile", my_app.mobile);
			json_data.put("home_id", my_app.home_id);
			json_data.put("user_name", my_app.name);
			json_data.put("user_type", my_app.user_type);
			json_data.put("msg_type", "portal_video");
			json_data.put("video_type", "portal_video");
			json_data.put("id", video.id);
			json_data.put("title", video.title);
			json_data.put("img", video.img);
			json_data.put("mark", video.mark);
			json_data.put("qxd", video.qxd);
			// tid is filled from video.zid and desc from video.banben; msg_type and video_type are
			// fixed to portal_video.
			json_data.put("tid", video.zid);
			json_data.put("src", video.src);
			json_data.put("dur", video.dur);
			json_data.put("desc", video.banben);
			json_data.put("play_url", video.play_url);
			// json_data carries the entire video.toJSON() output, Base64-encoded, alongside the
			// separate fields above.
			json_data.put("json_data", Base64Codec.encode(video.toJSON().toString()));

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException(TAG, e);
			// The request is still sent after this failure, so getRetCode's result below replaces
			// this 652.
			ret.m_biz_code = 652;
		}

		// The session id is replaced by *** in the logged URL; the URL actually sent is unchanged.
		AppLogger.debug(TAG, "favVideo() 收藏视频url=" + url.replace("&SID=" + my_app.session_id, "&SID=***") + ", 参数=" + json_data.toString() );

		int return_code = CommonBiz.getRetCode(url, json_data);

		AppLogger.debug(TAG, "favVideo() 收藏视频结果ret=" + return_code);

		ret.m_biz_code = return_code;
		return ret;
	}
}
