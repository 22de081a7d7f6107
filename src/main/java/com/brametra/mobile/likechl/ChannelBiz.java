/*
 * Wraps the video-channel HTTP endpoints: recommended and favourite channel lists, channel
 * details, adding and removing favourite videos and channels, and a play-channel command sent to a
 * device. Each method builds a query-string URL from UserInfo fields and returns a BizRet whose
 * m_biz_code is the HTTP status when the transport fails, 651 when the body is empty, and
 * otherwise the reply's "ret" field (-1 if that cannot be read). Several methods choose between a
 * JSON POST and a plain GET by the global AppEnv.v_source. List and detail replies go through
 * parseChannelList and parseVideoInfo into ChannelInfo and VideoInfo objects. The two play methods
 * build a command payload and pass it to sendPlayChannelCmd, which wraps it in a Base64-encoded
 * envelope.
 */
package com.brametra.mobile.likechl;

import android.text.TextUtils;

import com.brametra.sdk.biz.CommonBiz;
import com.brametra.sdk.biz.VideoPlayCmd;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.StringUtil;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share no state here beyond what they read from
 * AppEnv.
 */
public class ChannelBiz {
	
	/**
	 * Always issues a GET to the fixed VIDEO_CHANNEL_URL, whatever AppEnv.v_source is. On success
	 * m_biz_object is the List<ChannelInfo> built by parseChannelList; a non-zero "ret" returns
	 * early with m_biz_object left unset.
	 */
	public static BizRet qryChannelInfoList(final UserInfo user, final int product_code){
		String TAG = "ChannelBiz";
		BizRet bret = new BizRet();		
		
		String url = AppEnv.VIDEO_CHANNEL_URL+"?eventID=qry.rmd_list";
		url += "&MOBILE=" + user.mobile;
		url += "&PRODUCT_CODE=" + product_code;
		HttpRet hret = HttpUtils.get(url);
		
		AppLogger.debug(TAG, "qryChannelInfoList() 查询CP推荐列表url="+url);
		
		// The HTTP status becomes the business code, so a status such as 404 arrives in the same
		// field as the service's own ret values.
		if(!hret.is_ok()){
			int ret_code = hret.m_http_code;
			AppLogger.error(TAG, "qryChannelInfoList() 查询CP推荐列表失败ret="+ret_code);
			bret.m_biz_code = ret_code;
			return bret;
		}
		String content = hret.m_http_content;
		AppLogger.debug(TAG, "qryChannelInfoList() 查询CP推荐列表返回内容="+content);
		// 651 is the code every method here uses for an empty reply body.
		if(content==null||content.equals("")){
			AppLogger.error(TAG, "qryChannelInfoList() 查询CP推荐列表返回内容为空！");
			bret.m_biz_code = 651;
			return bret;
		}
		// {"ret":0,"list": [{"chl_id": "", "chl_type": "","chl_logo": "", "chl_name": "", 
		// "chl_rank": "", "chl_rate": 0, "chl_src": "","v_cnt": "", "cate_name": "", "v_source": "","v_info": {}]}
		int ret_code = -1;
		// Stays null when parsing fails. A JSONException thrown inside parseChannelList after
		// "ret" was read as 0 therefore returns m_biz_code 0 with a null list.
		List<ChannelInfo> channelList = null;
		try {
			JSONObject jsonRoot = new JSONObject(content);
			// getInt throws if "ret" is missing or not numeric, so ret_code keeps -1 and that
			// becomes the result.
			ret_code = jsonRoot.getInt("ret");
			if(ret_code!=0){				
				AppLogger.error(TAG, "qryRmdChlList() 查询CP推荐列表异常ret="+ret_code);
				bret.m_biz_code = ret_code;
				return bret;
			}
			JSONArray jsonChls = jsonRoot.optJSONArray("list");
			channelList = parseChannelList(jsonChls);
		} catch (JSONException e) {
			AppLogger.errorException(TAG, e);
		}
		bret.m_biz_code = ret_code;
		bret.m_biz_object = channelList;
		
		return bret;
	}
	

	/**
	 * 喜欢电影或电视剧
	 * @param user
	 * @param video  电影或电视剧
	 * @param product_code
	 * @return
	 */
	public static BizRet favVideo(final UserInfo user, VideoInfo video, final int product_code){
		// Marks a video as a favourite. The request shape depends on the global v_source, not on
		// the video's own source, and the result carries only the service's ret code.
		String TAG = "ChannelBiz";
		BizRet bret = new BizRet();
		// A null video is rejected with 116 before any request is built.
		if(video==null){
			AppLogger.error(TAG, "favVideo() 喜爱的视频为空");
			bret.m_biz_code = 116;
			return bret;	
		}
		String v_source = AppEnv.v_source; 
		String url = AppEnv.getVideoChannelUrlNew(v_source)+"?eventID=fav.video";
		url += "&APP_ID=" + user.app_id;
		url += "&SID=" + user.session_id;
		url += "&CID=" + user.channel_id;
		HttpRet hret = null;
		// For "qq" the identifiers go in a JSON POST body: tid from video.zid and cid from
		// video.qqcid, with cover_id always sent as an empty string. The URL keeps only the
		// session parameters.
		if("qq".equals(v_source)){
			JSONObject json = new JSONObject();
			try {
				json.put("home_id", user.home_id);
				json.put("mobile", user.mobile);
				json.put(  "tid", video.zid);
				json.put(  "cid", video.qqcid);
				json.put("cover_id", "" );
				json.put("video_type", video.videoType);
				json.put("product_code", product_code);				
			} catch (JSONException e) {
				AppLogger.errorException(TAG, e);
			}
			hret = HttpUtils.postJson(url, json);	
			
			AppLogger.debug(TAG, "favVideo() 喜爱电影或剧集url="+url+", 参数="+json.toString());			
		}else{
			url += "&HOME_ID=" + user.home_id;
			url += "&MOBILE=" + user.mobile;
			url += "&TID=" + video.zid;
			url += "&PRODUCT_CODE=" + product_code;			
			url += "&VID=" + video.id;//视频ID
			hret = HttpUtils.get(url);		
			AppLogger.debug(TAG, "favVideo() 喜爱电影或剧集url="+url);			
		}

		if(!hret.is_ok()){
			int ret_code = hret.m_http_code;
			AppLogger.error(TAG, "favVideo() 喜爱电影或剧集ret="+ret_code);
			bret.m_biz_code = ret_code;
			return bret;
		}
		String content = hret.m_http_content;
		AppLogger.debug(TAG, "favVideo() 喜爱电影或剧集返回内容="+content);

		if(content==null||content.equals("")){
			AppLogger.error(TAG, "favVideo() 喜爱电影或电视剧返回内容为空");
			bret.m_biz_code = 651;// 不成功
			return bret;
		}	
		// Stays -1 if the body is not JSON or lacks "ret"; otherwise the service's value, e.g. 0,
		// is returned unchanged.
		int rets = -1;
		try {
			JSONObject jsonRoot = new JSONObject(content);	
			rets = jsonRoot.getInt("ret");			
		} catch (JSONException e) {
			AppLogger.errorException(TAG, e);
		}
		bret.m_biz_code = rets;		
		return bret;
	}


	/**
	 * 取消喜爱电影或电视剧
	 * @param user
	 * @param video
	 * @param product_code
	 * @param chl_id    cp频道ID
	 * @return
	 */
	public static BizRet unFavVideo(final UserInfo user, VideoInfo video, final int product_code,String chl_id){
		// Removes a video from favourites. It has the same null handling and the same
		// POST-versus-GET split as favVideo.
		String TAG = "ChannelBiz";
		BizRet bret = new BizRet();
		if(video==null){
			AppLogger.error(TAG, "unFavVideo() 取消喜爱的视频为空");
			bret.m_biz_code = 116;
			return bret;	
		}
		String v_source = AppEnv.v_source; 
		String url = AppEnv.getVideoChannelUrlNew(v_source)+"?eventID=unfav.video";
		url += "&APP_ID=" + user.app_id;
		url += "&SID=" + user.session_id;
		url += "&CID=" + user.channel_id;
		HttpRet hret = null;
		if(AppEnv.VIDEO_SOURCE_QQ.equals(v_source)){
			JSONObject json = new JSONObject();
			try {
				json.put("home_id", user.home_id);
				json.put("mobile", user.mobile);
				json.put("product_code", product_code);								
				json.put("tid", video.zid);
				// chl_type starts as video.zid and may be overwritten by the "99999" branch below.
				json.put("chl_type", video.zid);
				// Type-1 videos identify their channel by the video's own qqcid; any other type
				// uses the chl_id argument.
				if(video.videoType==1){
					json.put(  "chl_id", video.qqcid);
				}else{
					json.put(  "chl_id", chl_id);		
				}
				// A chl_id of "99999" overrides the choice above for every videoType. For example,
				// videoType 2 with chl_id "99999" sends chl_id=video.qqcid and chl_type=19.
				if("99999".equals(chl_id)){
					json.put(  "chl_id", video.qqcid);	
					json.put(  "chl_type", 19);	
				}				
			} catch (JSONException e) {
				AppLogger.errorException(TAG, e);
			}
			hret = HttpUtils.postJson(url, json);		
			AppLogger.debug(TAG, "unFavVideo() 取消喜爱电影或剧集url="+url+", 参数="+json.toString());	
		}else{
			// Outside "qq" the chl_id argument is passed straight through as CHL_ID, with no
			// special-casing of "99999".
			url += "&HOME_ID=" + user.home_id;
			url += "&MOBILE=" + user.mobile;
			url += "&PRODUCT_CODE=" + product_code;			
			url += "&CHL_ID=" + chl_id;  //cp频道ID
			url += "&TID=" + video.zid;
			url += "&VID=" + video.id; //视频ID 
			hret = HttpUtils.get(url);	
			AppLogger.debug(TAG, "unFavVideo() 取消喜爱电影或剧集url="+url);			
		}
			
		if(!hret.is_ok()){
			int ret_code = hret.m_http_code;
			AppLogger.error(TAG, "unFavVideo() 取消喜爱电影或剧集ret="+ret_code);
			bret.m_biz_code = ret_code;
			return bret;
		}
		String content = hret.m_http_content;
		AppLogger.debug(TAG, "unFavVideo() 取消喜爱电影或剧集返回内容="+content);

		if(content==null||content.equals("")){
			AppLogger.error(TAG, "unFavVideo() 取消喜爱电影或电视剧返回内容为空");
			bret.m_biz_code = 651;// 不成功
			return bret;
		}	
		int rets = -1;
		try {
			JSONObject jsonRoot = new JSONObject(content);	
			rets = jsonRoot.getInt("ret");			
		} catch (JSONException e) {
			AppLogger.errorException(TAG, e);
		}
		bret.m_biz_code = rets;		
		return bret;
		
	}
	
		
	/**
	 * 查询频道详情
	 * @param user
	 * @param channel
	 * @param product_code
	 * @return
	 */
	public static BizRet qryChlDetails(final UserInfo user, ChannelInfo channel, final int product_code){
		// Fetches a channel's detail and fills the passed-in ChannelInfo in place: metadata fields
		// for "qq" and its videoList from the reply's "list". The same object is returned as
		// m_biz_object.
		String TAG = "ChannelBiz";
		BizRet bret = new BizRet();
		// Built fresh on each call; it replaces channel.videoList only once the reply has parsed
		// up to that point.
		List<VideoInfo> videoList = new ArrayList<VideoInfo>();
		// Serves as the POST body in both "qq" branches. For chl_type 19 nothing is added, so an
		// empty object is posted and all parameters travel in the URL.
		JSONObject json = new JSONObject();
		String url = "";
		String v_source = AppEnv.v_source;
		url = AppEnv.getVideoChannelUrlNew(v_source);
		HttpRet hret = null;
		
		if(AppEnv.VIDEO_SOURCE_QQ.equals(v_source)){
			// Favourite-collection channels (type 19) use qry.fav_chl_detail with TID fixed at 1;
			// other "qq" channels use valbum with mobile and cid in the body.
			if(channel.chl_type==19){
				url +="?eventID=qry.fav_chl_detail";
				url += "&PRODUCT_CODE=" + product_code;
				url += "&CHL_ID=" + channel.chl_id;
				url += "&HOME_ID=" + user.home_id;
				url += "&MOBILE=" + user.mobile;
				url += "&CHL_TYPE=" + channel.chl_type;
				url += "&TID=" + 1;
				url += "&APP_ID=" + user.app_id;
				url += "&SID=" + user.session_id;
				url += "&CID=" + user.channel_id;
			}else{
				url +="?eventID=valbum";
				url += "&APP_ID=" + user.app_id;
				url += "&SID=" + user.session_id;
				url += "&CID=" + user.channel_id;
				try {
					json.put("mobile", user.mobile);
					json.put(  "cid", channel.chl_id);				
				} catch (JSONException e) {
					AppLogger.errorException(TAG, e);
				}	
			}
			
			hret = HttpUtils.postJson(url, json); 			
			AppLogger.debug(TAG, "qryChlDetails() 查询频道详情url="+url+", 参数="+json.toString());	

		}else {
			// Outside "qq" one GET covers every channel type, with CHL_TYPE passed as a parameter.
			url +="?eventID=qry.chl_detail";
			url += "&CHL_ID=" + channel.chl_id;
			url += "&CHL_TYPE=" + channel.chl_type;
			url += "&PRODUCT_CODE=" + product_code;
			
			url += "&MOBILE=" + user.mobile;
			url += "&HOME_ID=" + user.home_id;
			
			url += "&APP_ID=" + user.app_id;
			url += "&SID=" + user.session_id;
			url += "&CID=" + user.channel_id;
			hret = HttpUtils.get(url);
			
			AppLogger.debug(TAG, "qryChlDetails() 查询频道详情url="+url);			
			
		}

		if(!hret.is_ok()){
			int ret_code = hret.m_http_code;
			AppLogger.error(TAG, "qryChlDetails() 查询频道详情ret="+ret_code);
			bret.m_biz_code = ret_code;
			return bret;
		}
		String content = hret.m_http_content;
		AppLogger.debug(TAG, "qryChlDetails() 查询频道详情，返回内容="+content);

		if(content==null||content.equals("")){
			AppLogger.error(TAG, "qryChlDetails() 查询频道详情，返回内容为空");
			bret.m_biz_code = 651;
			return bret;
		}	
		int ret_code = -1;
		try {
			JSONObject jsonRoot = new JSONObject(content);
			ret_code = jsonRoot.getInt("ret");
			// A non-zero ret returns the untouched channel's code without setting m_biz_object.
			if(ret_code!=0){				
				AppLogger.error(TAG, "qryChlDetails() 查询频道详情ret="+ret_code);
				bret.m_biz_code = ret_code;
				return bret;
			}	
			// This test uses the channel's own v_source, while the field reads below test the
			// global v_source. Both values decide how the reply is read. getJSONObject throws when
			// "video" is absent, which skips the rest and returns ret_code 0 with videoList
			// unchanged.
			if("qq".equals((channel.v_source))&&channel.chl_type!=19){
				jsonRoot = jsonRoot.getJSONObject("video");
			}
			
			
			if("qq".equals(v_source)){
				channel.directors = jsonRoot.optString("directors","");
				channel.actors = jsonRoot.optString("leading_actors","");
				// mark defaults to "0", and video_type keeps the channel's current value when the
				// reply omits it.
				channel.mark = jsonRoot.optString("mark", "0");		
				channel.videoType = jsonRoot.optInt("video_type",channel.videoType);
			
			}
			JSONArray jsonArr = jsonRoot.optJSONArray("list");
			if(jsonArr!=null){
				for(int i=0;i<jsonArr.length();i++){
					JSONObject jsonObj = jsonArr.optJSONObject(i);
					// channel.tid is passed down so that, for "qq" items, a non-empty channel tid
					// overrides each item's own tid.
					VideoInfo vdio = parseVideoInfo(jsonObj,channel.tid,channel.chl_type);
					// Entries that are not JSON objects yield null from optJSONObject and
					// parseVideoInfo, so they are skipped instead of added.
					if(vdio!=null){
						vdio.type = "portal_video";;
						videoList.add(vdio);
					}
				}
			}
			channel.videoList = videoList;
		} catch (JSONException e) {
			AppLogger.errorException(TAG, e);
		}
		bret.m_biz_code = ret_code;
		bret.m_biz_object = channel;
		
		return bret;
	}
	
	
	/**
	 * Plays a channel from its default position: index 0, or -1 when the channel's v_source is
	 * "qq". The payload is then handed to sendPlayChannelCmd.
	 */
	public static BizRet playChannel(final UserInfo user, ChannelInfo channel, 
			final int product_code,final String device_id){

		JSONObject json = new JSONObject();
		try {
			int index = 0;
			if("qq".equals(channel.v_source)){
				index = -1;
			}			
			json.put("product_code", product_code);
			json.put("chl_id", channel.chl_id);		
			json.put(  "chl_type", channel.chl_type);
			json.put(  "index", index);
			
		} catch (JSONException e) {
			AppLogger.errorException("ChannelBiz", e);
		}	
		
		return sendPlayChannelCmd(user, channel, product_code, device_id, json);
	}	
	
	
	/**
	 * Same as playChannel but with a caller-chosen index. For "qq" the payload also carries
	 * v_source; key order in a JSONObject has no effect on the request.
	 */
	public static BizRet playChannelWithIndex(final UserInfo user, ChannelInfo channel, 
			final int product_code,final String device_id,int index){

		JSONObject json = new JSONObject();
		try {
			if("qq".equals(channel.v_source)){
				json.put("chl_id", channel.chl_id);
				json.put(  "index", index);
				json.put(  "chl_type", channel.chl_type);
				json.put("product_code", product_code);
				json.put("v_source", channel.v_source);				
			}else{
				json.put("product_code", product_code);
				json.put("chl_id", channel.chl_id);		
				json.put(  "chl_type", channel.chl_type);
				json.put(  "index", index);
			}
			
		} catch (JSONException e) {
			AppLogger.errorException("ChannelBiz", e);
		}	
		
		return sendPlayChannelCmd(user, channel, product_code, device_id, json);
	}	
	
	/**
	 * 播放频道
	 * @param user
	 * @param channel  频道对象
	 * @param product_code
	 * @param device_id
	 * @return
	 */
	private static BizRet sendPlayChannelCmd(final UserInfo user, ChannelInfo channel, 
			final int product_code,final String device_id,JSONObject param){
		// Sends a "vod_chl" control command for a device. Identity goes in the URL, and the
		// channel payload goes inside a Base64-encoded JSON envelope under json_data.
		String TAG = "ChannelBiz";
		BizRet bret = new BizRet();
		String url = AppEnv.MOBILE_CMD_URL+"?eventID=ctl.cmd";
		url +="&MOBILE=" + user.mobile;
		url +="&DEVICE_ID=" + device_id;
		url +="&HOME_ID=" + user.home_id;
		url += "&APP_ID=" + user.app_id;
		url += "&SID=" + user.session_id;
		url += "&CID=" + user.channel_id;

		AppLogger.debug(TAG, "sendPlayChannelCmd() 播放频道url="+url);
		
		// The envelope nests param as cmd_content next to the command type, command name, mobile
		// and cid. The whole envelope is serialised to a string before encoding.
		JSONObject content = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			content.put("cmd_type", "video");// 指令类型。 
			content.put("cmd", "vod_chl");// 指令。 
			content.put("mobile", user.mobile);
			content.put("cid", user.channel_id);
			content.put("cmd_content", param);
			
			json.put("json_data", Base64Codec.encode(content.toString()));

			AppLogger.debug(TAG, "sendPlayChannelCmd() 播放频道参数="+content.toString());
		} catch (Exception e) {
			AppLogger.errorException(TAG, e);	
			bret.m_biz_code=601;			
			return bret;
		}	
		
		// The request and its timeout are delegated to CommonBiz.getRetCode with
		// VideoPlayCmd.timeoutMs, and the returned code is passed through unchanged as the
		// business code.
		int ret = CommonBiz.getRetCode(url, json,VideoPlayCmd.timeoutMs);
		AppLogger.debug(TAG,"sendPlayChannelCmd() 播放频道返回结果ret="+ret);
		bret.m_biz_code = ret;
		return bret;
	}

	/**
	 * 喜爱频道 
	 * @param user
	 * @param chl_id  频道id
	 * @param product_code  产品代码
	 * @return
	 */
	public static BizRet favChannel(final UserInfo user, String chl_id,final int product_code){
		// Always a GET, but the base URL comes from getVideoChannelUrlNew(v_source). Only the ret
		// code is returned.
		String TAG = "ChannelBiz";
		BizRet bret = new BizRet();

		String v_source = AppEnv.v_source;
		String url = AppEnv.getVideoChannelUrlNew(v_source) + "?eventID=fav.chl";
		url += "&HOME_ID=" + user.home_id;
		url += "&MOBILE=" + user.mobile;
		url += "&CHL_ID=" + chl_id;
		url += "&PRODUCT_CODE=" + product_code;
		HttpRet hret = HttpUtils.get(url);
		
		AppLogger.debug(TAG, "favChannel() 喜爱频道url="+url);
		
		if(!hret.is_ok()){
			int ret_code = hret.m_http_code;
			AppLogger.error(TAG, "favChannel() 喜爱频道ret="+ret_code);
			bret.m_biz_code = ret_code;
			return bret;
		}
		String content = hret.m_http_content;
		AppLogger.debug(TAG, "favChannel() 喜爱频道返回内容="+content);
		if(content==null||content.equals("")){
			AppLogger.error(TAG, "favChannel() 喜爱频道返回内容为空");
			bret.m_biz_code = 651;
			return bret;
		}
		// {"ret": 0}
		int ret_code = -1;
		try {
			JSONObject jsonRoot = new JSONObject(content);
			ret_code = jsonRoot.getInt("ret");
		} catch (JSONException e) {
			AppLogger.errorException(TAG, e);
		}
		
		bret.m_biz_code = ret_code;
		return bret;
	}
	
	
	/**
	 * 从json对象中解析频道的节目
	 * @param jsonObj
	 * @return
	 */
	private static VideoInfo parseVideoInfo(final JSONObject jsonObj,String tid,int chl_type){
		// A null object gives a null result, which callers use to skip the entry.
		VideoInfo vdio = null;
		if(jsonObj==null) return vdio;
		vdio = new VideoInfo();
		vdio.v_source = jsonObj.optString("v_source", "");
		// "qq" items carry string cid/vid identifiers and picture URLs instead of a numeric id.
		if("qq".equals(vdio.v_source)){
			vdio.qqcid = jsonObj.optString("cid");
			vdio.qqvid = jsonObj.optString("vid");
			vdio.pay_status = jsonObj.optInt("pay_status");						
			vdio.title = jsonObj.optString("title");
			vdio.mark = jsonObj.optString("mark", "0");
			vdio.qxd = jsonObj.optString("qxd");
			vdio.banben = jsonObj.optString("banben");
			vdio.dur = jsonObj.optString("dur", "0");
			vdio.img = jsonObj.optString("img");
			vdio.episode_no = jsonObj.optString("episode_num");
			vdio.pic_281x281 =jsonObj.optString("pic_281x281");
			vdio.pic_354x354 =jsonObj.optString("pic_354x354");
			vdio.pic_496x722 =jsonObj.optString("pic_496x722");
			vdio.pic_722x354 =jsonObj.optString("pic_722x354");
			
			// A non-empty tid argument wins over the item's own "tid"; an empty or null argument
			// falls back to it, defaulting to "".
			if(!TextUtils.isEmpty(tid)){
				vdio.zid = tid;
			}else{
				vdio.zid = jsonObj.optString("tid", "");			
			}
			// For type-19 channels the item's fields take over. zid becomes the item's "tid"
			// (default "1"), even if a tid argument was given, and qq_cid, qq_vid and episode_no
			// replace the values read above. For example, tid "abc" with an item lacking "tid"
			// ends with zid "1".
			if(chl_type==19){				
				vdio.qxd_cn = jsonObj.optString("qxd_cn", "");
				vdio.src = jsonObj.optString("src", "");
				vdio.zid = jsonObj.optString("tid", "1");
				vdio.episode_no = jsonObj.optString("episode_no", "");
				vdio.qqcid = jsonObj.optString("qq_cid", "");
				vdio.qqvid = jsonObj.optString("qq_vid", "");
			}
		}else{		
			// optInt yields 0 when "id" is missing or not numeric.
			vdio.id = jsonObj.optInt("id");
			vdio.title = jsonObj.optString("title");
			vdio.img = jsonObj.optString("img");
			vdio.mark = jsonObj.optString("mark", "0");
			vdio.qxd = jsonObj.optString("qxd");
			vdio.qxd_cn = jsonObj.optString("qxd_cn");
			vdio.banben = jsonObj.optString("banben");
			vdio.src = jsonObj.optString("src");
			vdio.dur = jsonObj.optString("dur", "0");
			vdio.zid = jsonObj.optString("tid");
			vdio.episode_no = jsonObj.optString("episode_no");
		}
		
		return vdio;
	}
	
	
	/**
	 * 从json对象列表中解析频道列表
	 * @param jsonChls
	 * @return
	 * @throws JSONException
	 */
	private static List<ChannelInfo> parseChannelList(final JSONArray jsonChls) throws JSONException{
		// A null or empty array gives an empty list, never null.
		List<ChannelInfo> channelList = new ArrayList<ChannelInfo>();
		int channelCnt = (jsonChls==null)?0:jsonChls.length();
		if(channelCnt>0){
			for(int i=0;i<channelCnt;i++){
				// getJSONObject throws on a non-object entry; the exception propagates and the
				// whole list is lost, not just that entry.
				JSONObject jsonChl = jsonChls.getJSONObject(i);	
				String v_source = jsonChl.optString("v_source", "");
				ChannelInfo channel = new ChannelInfo();
				channel.chl_id = jsonChl.optString("chl_id");
				channel.chl_type = jsonChl.optInt("chl_type",0);
				channel.chl_logo = jsonChl.optString("chl_logo");
				channel.chl_name = jsonChl.optString("chl_name");
				channel.chl_rank = jsonChl.optInt("chl_rank",0);
				channel.chl_rate = jsonChl.optInt("chl_rate",0);
				channel.chl_src = jsonChl.optString("chl_src");
				channel.v_cnt = jsonChl.optInt("v_cnt",0);
				channel.cate_name = jsonChl.optString("cate_name","");
				channel.v_source = v_source;
				// 类型为19或20的频道不解析v_info
				if(channel.chl_type==20||channel.chl_type==19){
					channelList.add(channel);
					continue;
				}
				// 一般情况的频道
				if(!jsonChl.isNull("v_info")){
					JSONObject jsonObj = jsonChl.optJSONObject("v_info");
					if(jsonObj!=null){
						VideoInfo vinfo = new VideoInfo();	
						String id ;
						// "qq" entries carry no numeric id, so id is fixed at 0 and the string
						// qq_vid and qq_cid identify the video.
						if("qq".equals(v_source)){
							vinfo.id=0;
							vinfo.title = jsonObj.optString("title", "");
							vinfo.img = jsonObj.optString("img");
							vinfo.mark = jsonObj.optString("mark", "0");
							vinfo.qxd = jsonObj.optString("qxd");
							vinfo.qxd_cn = jsonObj.optString("qxd_cn");
							vinfo.banben = jsonObj.optString("banben");
							vinfo.src = jsonObj.optString("src");
							vinfo.dur = jsonObj.optString("dur", "0");
							vinfo.zid = jsonObj.optString("tid");
							vinfo.qqvid = jsonObj.optString("qq_vid");	
							vinfo.qqcid = jsonObj.optString("qq_cid");	
							vinfo.v_source = jsonObj.optString("v_source");	
							vinfo.pay_status = jsonObj.optInt("pay_status");	
							vinfo.type = "portal_video";
						}else{							
							id = jsonObj.optString("id");
							// Any empty or non-numeric id falls back to "0" before conversion. For
							// example, "abc" and "" both give id 0, while "123" gives 123.
							if(id==null||id.equals("")||!StringUtil.isNumeric(id)){
								id = "0";
							}
							vinfo.id=Integer.valueOf(id);	
							vinfo.title = jsonObj.optString("title", "");
							vinfo.img = jsonObj.optString("img", "");
							vinfo.mark = jsonObj.optString("mark", "");
							vinfo.qxd = jsonObj.optString("qxd", "");
							vinfo.qxd_cn = jsonObj.optString("qxd_cn", "");
							vinfo.banben = jsonObj.optString("banben", "");
							vinfo.src = jsonObj.optString("src", "");
							vinfo.dur = jsonObj.optString("dur", "0");
							// Defaults differ from the "qq" branch: zid falls back to "1" and mark
							// to "" instead of "0".
							vinfo.zid = jsonObj.optString("tid", "1");
							vinfo.v_source = jsonObj.optString("v_source", "");
							vinfo.type = "portal_video";
						}
						channel.v_info = vinfo;	
					}								
				}				
				channelList.add(channel);
			}
		}
		
		return channelList;
	}

	
	/**
	 * 查询用户喜爱频道列表
	 * @param user
	 * @param product_code  ，必 
	 * @return
	 */
	public static BizRet qryFavChannelList(final UserInfo user, final int product_code){
		// Returns the favourite channels in the same shape as qryChannelInfoList. The request is a
		// JSON POST for "qq" and a GET with query parameters otherwise.
		String TAG = "ChannelBiz";
		BizRet bret = new BizRet();
		List<ChannelInfo> channelList = null;
		
		String v_source = AppEnv.v_source;
		String url = "";
		HttpRet hret = null;
		url = AppEnv.getVideoChannelUrlNew(v_source) + "?eventID=qry.fav_list";
		url += "&APP_ID=" + user.app_id;
		url += "&SID=" + user.session_id;
		url += "&CID=" + user.channel_id;

		
		// The POST body carries mobile, home_id and product_code, which the GET branch sends as
		// URL parameters instead.
		if("qq".equals(v_source)){			
			JSONObject json = new JSONObject();
			try {
				json.put("mobile", user.mobile);
				json.put("home_id", user.home_id);
				json.put("product_code", product_code);				
			} catch (JSONException e) {
				AppLogger.errorException(TAG, e);
			}

			hret = HttpUtils.postJson(url, json);
			AppLogger.debug(TAG, "qryFavChlList() 查询用户喜爱频道url="+url+", v_source="+v_source+", 参数="+json.toString());
		}else{
			url += "&HOME_ID=" + user.home_id;
			url += "&MOBILE=" + user.mobile;
			url += "&PRODUCT_CODE=" + product_code;
			hret = HttpUtils.get(url);
			AppLogger.debug(TAG, "qryFavChlList() 查询用户喜爱频道url="+url+", v_source="+v_source);
		}

		if(!hret.is_ok()){
			int ret_code = hret.m_http_code;
			AppLogger.error(TAG, "qryFavChlList() 查询用户喜爱频道失败ret="+ret_code);
			bret.m_biz_code = ret_code;
			return bret;
		}
		String content = hret.m_http_content;
		AppLogger.debug(TAG, "qryFavChlList() 查询用户喜爱频道返回内容="+content);
		if(content==null||content.equals("")){
			AppLogger.error(TAG, "qryFavChlList() 查询用户喜爱频道返回内容为空");
			bret.m_biz_code = 651;
			return bret;
		}
		
		int ret_code = -1;
		try {
			JSONObject jsonRoot = new JSONObject(content);	
			ret_code = jsonRoot.getInt("ret");
			if(ret_code!=0){
				AppLogger.error(TAG, "qryFavChlList() 查询用户喜爱频道ret="+ret_code);
				bret.m_biz_code = ret_code;
				return bret;
			}
			JSONArray jsonChls = jsonRoot.optJSONArray("list");
			// Any JSONException from parsing leaves channelList null while ret_code may already be
			// 0.
			channelList = parseChannelList(jsonChls);
		} catch (JSONException e) {
			AppLogger.errorException(TAG, e);
		}		
		bret.m_biz_code = ret_code;
		bret.m_biz_object = channelList;
		return bret;
	}
	
	/**
	 * 取消喜爱频道
	 * @param user
	 * @param chl_id
	 * @param product_code
	 * @return
	 */
	public static BizRet unFavChannel(final UserInfo user, String chl_id,final int product_code){
		// Always a GET to the fixed VIDEO_CHANNEL_URL, unlike favChannel, which picks its base URL
		// from v_source.
		String TAG = "ChannelBiz";
		BizRet bret = new BizRet();

		String url = AppEnv.VIDEO_CHANNEL_URL + "?eventID=unfav.chl";		
		url += "&HOME_ID=" + user.home_id;
		url += "&MOBILE=" + user.mobile;
		url += "&CHL_ID=" + chl_id;
		url += "&PRODUCT_CODE=" + product_code;		
		HttpRet hret = HttpUtils.get(url);
		
		AppLogger.debug(TAG, "unFavChannel() 取消喜爱频道url="+url);
		
		if(!hret.is_ok()){
			int ret_code = hret.m_http_code;
			AppLogger.error(TAG, "unFavChannel() 取消喜爱频道ret="+ret_code);
			bret.m_biz_code = ret_code;
			return bret;
		}
		String content = hret.m_http_content;
		
		AppLogger.debug(TAG, "unFavChannel() 取消喜爱频道返回内容="+content);
		
		if(content==null||content.equals("")){
			AppLogger.error(TAG, "unFavChannel() 取消喜爱频道返回内容为空");
			bret.m_biz_code = 651;// 不成功
			return bret;
		}
		
		// {"ret": 0}
		int ret_code = -1;
		try {
			JSONObject jsonRoot = new JSONObject(content);
			ret_code = jsonRoot.getInt("ret");
		} catch (JSONException e) {
			AppLogger.errorException(TAG, e);
		}
		
		bret.m_biz_code = ret_code;
		return bret;
	}		
	
}
