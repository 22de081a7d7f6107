/*
 * Queries and updates a user's video channel subscriptions against AppEnv.LOCAL_VIDEO_URL. Each
 * public method adds the user's identity and product_code to an event URL and makes one HTTP call
 * through HttpUtils: GET for the category list, JSON POST for the other two. It maps the response
 * in a fixed order: an HTTP failure returns the HTTP code, an empty body returns 651, and
 * otherwise the server's ret becomes the code. The two query methods map JSON errors to 652, and
 * queryVideoSubscriptions hands the body to parseSubCateList to build the category and channel
 * tree.
 */
package com.brametra.sdk.biz;

import android.text.TextUtils;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.VideoSubCateInfo;
import com.brametra.sdk.model.user.VideoSubChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class VideoSubCmd {

	/**
	 * On success, m_biz_object holds a List<VideoSubCateInfo>. Every early return leaves it unset,
	 * so callers should check m_biz_code before reading it.
	 */
	public static BizRet queryVideoSubscriptions(UserInfo user, int product_code) {
		BizRet biz_ret = new BizRet();

		String url_get = AppEnv.LOCAL_VIDEO_URL + "?eventID=qry.chl";
		url_get += "&MOBILE=" + user.mobile;
		url_get += "&APP_ID=" + user.app_id;
		url_get += "&SID=" + user.session_id;
		url_get += "&CID=" + user.channel_id;
		url_get += "&product_code=" + product_code;
		AppLogger.debug("com.brametra.mobile.sdk.biz.VideoSubBiz",
				"getVideoSubscriptions() 查询视频订阅URL=" + url_get.replace("&SID=" + user.session_id, "&SID=***"));

		HttpRet ret = HttpUtils.get(url_get);
		if (!ret.is_ok()) {
			AppLogger.error("com.brametra.mobile.sdk.biz.VideoSubBiz",
					"getVideoSubscriptions() 查询可订阅视频列表异常="
							+ ret.m_http_code);
			biz_ret.m_biz_code = ret.m_http_code;
			return biz_ret;
		}

		String json = ret.m_http_content;
		if (TextUtils.isEmpty(json)) {
			AppLogger.error("com.brametra.mobile.sdk.biz.VideoSubBiz",
					"getVideoSubscriptions() 查询可订阅视频列表返回为空！");
			biz_ret.m_biz_code = 651;
			return biz_ret;
		}

		try {
			JSONObject jobj = new JSONObject(json);
			// {"ret":0,"cate_list":[{ "cate_id":"111049","cate_name":"搞笑","cate_rank":0}]}
			int result = jobj.getInt("ret");
			if (result != 0) {
				AppLogger.error("com.brametra.mobile.sdk.biz.VideoSubBiz",
						"getVideoSubscriptions() 查询可订阅视频列表异常ret=" + result);
				biz_ret.m_biz_code = result;
				return biz_ret;
			}

			// A response without cate_list makes getJSONArray throw inside parseSubCateList, which
			// also ends in 652.
			List<VideoSubCateInfo> list = parseSubCateList(jobj);
			if (list == null)
				biz_ret.m_biz_code = 651;
			else {
				biz_ret.m_biz_code = result;
				biz_ret.m_biz_object = list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.VideoSubBiz", e);
			biz_ret.m_biz_code = 652;
			return biz_ret;
		}
		return biz_ret;
	}

	/**
	 * Sends mobile, dev_id and product_code in a POST body, with product_code also in the URL. On
	 * success, m_biz_object is a List<String> of channel_code values in server order.
	 */
	public static BizRet querySubscribedChannels(UserInfo user,int dev_id,int product_code){
		BizRet biz_ret=new BizRet();
		List<String> chls=new ArrayList<String>();
		String url_get=AppEnv.LOCAL_VIDEO_URL+"?eventID=qry.sub_chl";
		url_get+="&MOBILE="+user.mobile;
		url_get+="&APP_ID="+user.app_id;
		url_get+="&SID="+user.session_id;
		url_get+="&CID="+user.channel_id;
		url_get+="&product_code="+product_code;
		AppLogger.debug("com.brametra.mobile.sdk.biz.VideoSubBiz", "getSubscribedVideo() 查询已订阅的视频节目url="+url_get.replace("&SID="+user.session_id, "&SID=***"));
		// A JSONException while filling the body is only printed, and the request is still sent
		// with whatever fields were put.
		JSONObject jobj=new JSONObject();
		try {
			jobj.put("mobile", user.mobile);
			jobj.put("dev_id", dev_id);
			jobj.put("product_code", product_code);
		}
		catch (JSONException e) {
			e.printStackTrace();
		} 
		
		HttpRet ret=HttpUtils.postJson(url_get, jobj);
		AppLogger.debug("com.brametra.mobile.sdk.biz.VideoSubBiz", "getSubscribedVideo() 查询已订阅的视频节目结果="+ret.m_http_content);
		if(!ret.is_ok()){
			AppLogger.error("com.brametra.mobile.sdk.biz.VideoSubBiz", "getSubscribedVideo() 查询查询已订阅视频结果="+ret.m_http_code);
			biz_ret.m_biz_code=ret.m_http_code;
			return biz_ret;
		}
		
		String json=ret.m_http_content;
		if(TextUtils.isEmpty(json)){
			AppLogger.error("com.brametra.mobile.sdk.biz.VideoSubBiz", "getSubscribedVideo() 查询已订阅视频返回内容为空！");
			biz_ret.m_biz_code=651;
			return biz_ret;
		}
		
		try{
			JSONObject jresult=new JSONObject(json);
			int result=jresult.getInt("ret");
			if(result!=0){
				AppLogger.error("com.brametra.mobile.sdk.biz.VideoSubBiz", "getSubscribedVideo() 查询已订阅视频返回结果="+result);
				biz_ret.m_biz_code=result;
				return biz_ret;
			}
			
			// A missing sub_chl_list throws and becomes 652. An empty array returns ret 0 with an
			// empty list.
			JSONArray jChls=jresult.getJSONArray("sub_chl_list");
			if(jChls!=null){
				JSONObject jobjTem=null;
				for(int i=0;i<jChls.length();i++){
					jobjTem=jChls.getJSONObject(i);
					// optString returns "" for an entry without channel_code, so such entries add
					// empty strings instead of being skipped.
					String channel_name=jobjTem.optString("channel_code");
					chls.add(channel_name);
				}
			}
		 
			biz_ret.m_biz_code=result;
			biz_ret.m_biz_object=chls;
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.VideoSubBiz", e);
			biz_ret.m_biz_code=652;
			return biz_ret;
		}
		
		return biz_ret;
		
	}
	
	/**
	 * Sends the chosen channel codes as one comma-joined string. Only the ret code comes back,
	 * with no object.
	 */
	public static BizRet subscribeChannels(UserInfo user,int dev_id,int product_code,List<String> chl_list){
		BizRet biz_ret=new BizRet();
		String url_post=AppEnv.LOCAL_VIDEO_URL+"?eventID=sub.chls";
		url_post+="&MOBILE="+user.mobile;
		url_post+="&APP_ID="+user.app_id;
		url_post+="&SID="+user.session_id;
		url_post+="&CID="+user.channel_id;
		url_post+="&product_code="+product_code;
	 
		JSONObject jobj=new JSONObject();
		try {
			jobj.put("mobile", user.mobile);
			jobj.put("dev_id", dev_id);
			jobj.put("product_code", product_code);
			String chl_list_str="";
			String temp="";
			// For example, ["101","205"] builds "101,205," and the trailing comma is cut to give
			// "101,205". A null or empty list sends "".
			if(chl_list!=null&&chl_list.size()>0){
				for(int i=0;i<chl_list.size();i++){
					temp=temp+chl_list.get(i)+",";
				}
				if(temp.endsWith(",")){
					temp=temp.substring(0, temp.length()-1);
					chl_list_str=temp;
				}
				else{
					chl_list_str=temp;
				}
			}
			
			jobj.put("chl_list", chl_list_str);
		}catch (JSONException e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.VideoSubBiz", e);
		}
		
		AppLogger.debug("com.brametra.mobile.sdk.biz.VideoSubBiz", "subscribeVideo() 订阅节目结果url="+url_post.replace("&SID="+user.session_id, "&SID=***")+", 参数="+jobj.toString());
		HttpRet ret=HttpUtils.postJson(url_post, jobj);
		AppLogger.debug("com.brametra.mobile.sdk.biz.VideoSubBiz", "subscribeVideo() 订阅节目结果="+ret.m_http_content);
		if(!ret.is_ok()){
			AppLogger.error("com.brametra.mobile.sdk.biz.VideoSubBiz", "subscribeVideo() 订阅节目结果ret="+ret.m_http_code);
			biz_ret.m_biz_code=ret.m_http_code;
			return biz_ret;
		}
		
		String json=ret.m_http_content;
		if(TextUtils.isEmpty(json)){
			AppLogger.error("com.brametra.mobile.sdk.biz.VideoSubBiz", "subscribeVideo() 订阅节目结果为空!");
			biz_ret.m_biz_code=651;
			return biz_ret;
		}
		
		// Starts at -1 and is replaced by the parsed ret, which becomes the returned code.
		int result=-1;
		try{
			JSONObject jobjret=new JSONObject(json);
		    result=jobjret.getInt("ret");
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.VideoSubBiz", e);
			biz_ret.m_biz_code=652;
		}
		 
		biz_ret.m_biz_code=result;
		return biz_ret;
	}
	
	/**
	 * Builds one VideoSubCateInfo per cate_list entry, in array order. Missing cate or channel
	 * fields fall back to "" or 0 through optString and optInt.
	 */
	private static List<VideoSubCateInfo> parseSubCateList(JSONObject jobj)
			throws JSONException {
		// {"ret":0,"cate_list":[{
		// "cate_id":"111049","cate_name":"搞笑","cate_rank":0}]}
		List<VideoSubCateInfo> list_cate = null;
		JSONArray jcates = jobj.getJSONArray("cate_list");
		if (jcates != null) {
			list_cate = new ArrayList<VideoSubCateInfo>();

			for (int i = 0; i < jcates.length(); i++) {
				JSONObject jtmp = jcates.getJSONObject(i);
				VideoSubCateInfo tmp = new VideoSubCateInfo();
				tmp.cate_id = jtmp.optString("cate_id");
				tmp.cate_name = jtmp.optString("cate_name");
				tmp.cate_rank = jtmp.optInt("cate_rank");

				List<VideoSubChannel> chls = new ArrayList<VideoSubChannel>();
				// A category without chl_list gets an empty list rather than null, so channelList
				// can always be iterated.
				if (jtmp.has("chl_list")) {
					JSONArray jchls = jtmp.getJSONArray("chl_list");
					for (int j = 0; j < jchls.length(); j++) {
						JSONObject jchl = jchls.getJSONObject(j);
						VideoSubChannel chl = new VideoSubChannel();
						chl.channel_code = jchl.optString("channel_code");
						chl.channel_name = jchl.optString("channel_name");
						chl.channel_rank = jchl.optInt("channel_rank");
						chls.add(chl);
					}
				}
				tmp.channelList = chls;
				list_cate.add(tmp);
			}
		}
		return list_cate;
	}
}
