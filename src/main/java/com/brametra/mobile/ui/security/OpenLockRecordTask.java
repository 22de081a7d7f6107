/*
 * Queries the door-opening records of one lock with a blocking GET and gives the BizRet to the
 * callback on the thread that runs the task. On success m_biz_object is replaced by a list of
 * SecurityDevInfo, one per door_list entry, holding its type as title and its create_time as
 * last_time.
 */
package com.brametra.mobile.ui.security;

import com.brametra.mobile.biz.BizCallback;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

/**
 * 查询已开锁记录的具体任务
 */
final class OpenLockRecordTask implements Runnable {
	final String devId;
	final BizCallback callback;
	
	OpenLockRecordTask(String dev_id, BizCallback callback){
		this.devId = dev_id;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		String query_url = AppEnv.SVC_SMART_LOCK_URL + "?eventID=qry.open_door";

		query_url += "&MOBILE=" + UserSession.getInfo().mobile;
		query_url += "&APP_ID=" + UserSession.getInfo().app_id;
		query_url += "&SID=" + UserSession.getInfo().session_id;
		query_url += "&DEV_ID=" + devId;
		
		// 日志中不输出会话ID
		AppLogger.debug("SecurityBiz", "queryOpenLockRecord() complete_url："+query_url.replaceAll("SID=[^&]*", "SID=***"));
		
		BizRet ret = HttpUtils.getBizRet(query_url);
		if (!ret.is_ok()) {
			callback.onResult(ret);
		} else {
			JSONObject json_bizobj = (JSONObject) ret.m_biz_object;
			ArrayList<SecurityDevInfo> list = new ArrayList<SecurityDevInfo>();
			ret.m_biz_object = list;
			
			try{
				JSONArray br_list = json_bizobj.getJSONArray("door_list");
				for(int i = 0; i<br_list.length(); i++){
					// A non-object element throws ClassCastException, which the broad catch below
					// also handles.
					JSONObject br_item = (JSONObject) br_list.get(i);
					
					SecurityDevInfo info = new SecurityDevInfo();
					// optString gives an empty string for a missing key, so a record without type
					// or create_time is kept with blanks instead of ending the parse.
					info.title = br_item.optString("type");
					info.last_time = br_item.optString("create_time");
					
					list.add(info);
				}
			}catch(Exception e){
				e.printStackTrace();
				AppLogger.errorException("SecurityBiz", e);
				// Same code 130 as the alarm query, and entries parsed before the error stay in
				// the list.
				ret.m_biz_code = 130;
			}
			callback.onResult(ret);
		}
	}

}
