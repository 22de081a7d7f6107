/*
 * Queries the door-alarm records of one lock with a blocking GET and gives the BizRet to the
 * callback on the thread that runs the task. On success the JSON payload in m_biz_object is
 * replaced by a list of DumbDev records.
 */
package com.brametra.mobile.ui.security;

import com.brametra.mobile.biz.BizCallback;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.SensorTempDeviceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

/**
 * 查询门锁报警记录的具体任务
 */
final class LockAlertRecordTask implements Runnable {
	final String devId;
	final BizCallback callback;
	
	LockAlertRecordTask(String dev_id, BizCallback callback){
		this.devId = dev_id;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		String query_url = AppEnv.SVC_SMART_LOCK_URL + "?eventID=qry.door_alarm";

		query_url += "&MOBILE=" + UserSession.getInfo().mobile;
		query_url += "&SID=" + UserSession.getInfo().session_id;
		query_url += "&APP_ID=" + UserSession.getInfo().app_id;
		query_url += "&DEV_ID=" + devId;
		
		// 日志中不输出会话ID
		AppLogger.debug("SecurityBiz", "queryLockAlertRecord() complete_url："+query_url.replaceAll("SID=[^&]*", "SID=***"));
		
		BizRet ret = HttpUtils.getBizRet(query_url);
		if (!ret.is_ok()) {
			// A failed request reaches the callback unchanged.
			callback.onResult(ret);
		} else {
			JSONObject json_bizobj = (JSONObject) ret.m_biz_object;
			ArrayList<DumbDev> list = new ArrayList<DumbDev>();
			// The list is set before parsing, so if parsing fails the callback still gets the
			// entries read before the error.
			ret.m_biz_object = list;
			
			try{
				JSONArray br_list = json_bizobj.getJSONArray("door_list");
				for(int i=0; i<br_list.length(); i++){
					JSONObject br_item = br_list.getJSONObject(i);
					
					DumbDev dev = new DumbDev();
					dev.sensor = new SensorTempDeviceInfo();
					// Each record's type goes into dev_name and its create_time into
					// sensor.send_time; a missing key makes getString throw JSONException.
					dev.dev_name = br_item.getString("type");
					dev.sensor.send_time = br_item.getString("create_time");
					list.add( dev );
				}
			}catch(JSONException e){
				e.printStackTrace();
				AppLogger.errorException("SecurityBiz", e);
				// Sets the result code to 130; the partial list stays in m_biz_object.
				ret.m_biz_code = 130;
			}
			callback.onResult(ret);
		}
	}
	
}
