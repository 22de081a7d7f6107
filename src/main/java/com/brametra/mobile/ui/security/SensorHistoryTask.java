/*
 * Queries the history of one sensor with a blocking GET to the sensor control service and gives
 * the BizRet to the callback on the thread that runs the task. On success m_biz_object holds a
 * list of DumbDev, one per entry of the sensors array, with id, location, name, send time, address
 * and type filled in.
 */
package com.brametra.mobile.ui.security;

import com.brametra.mobile.biz.BizCallback;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.SensorTempDeviceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

/**
 * 查询传感器历史记录的具体任务
 */
final class SensorHistoryTask implements Runnable {
	final String devId;
	final BizCallback callback;
	
	SensorHistoryTask(String devId, BizCallback callback){
		this.devId = devId;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// Besides the sensor id, the query carries the user's mobile and home id, the center
		// device id, and the app, session and channel ids.
		String query_url = AppEnv.SENSOR_CONTROL_URL + "?eventID=ultra.query";

		query_url += "&MOBILE=" + UserSession.getInfo().mobile;
		query_url += "&HOME_ID=" + UserSession.getInfo().home_id;
		query_url += "&DEVICE_ID=" + WiseDevMgr.getCenterDevId();
		query_url += "&APP_ID=" + AppEnv.m_app_id;
		query_url += "&SID=" + UserSession.getSessionId();
		query_url += "&CID=" + AppEnv.m_channel_id;
		query_url += "&DEV_ID=" + devId;
		
		// 日志中不输出会话ID
		AppLogger.debug("SecurityBiz", "queryDevHistorys() , url = " + query_url.replaceAll("SID=[^&]*", "SID=***"));

		BizRet ret = HttpUtils.getBizRet(query_url);
		// A failed request is logged and passed on unchanged.
		if (!ret.is_ok()){
			AppLogger.error("SecurityBiz", "queryDevInfo() error : " + AppErr.getTediousErrStr(ret));
			callback.onResult(ret);
		} else {
			try {
				JSONObject json_biz = (JSONObject) ret.m_biz_object;

				ArrayList<DumbDev> devices = new ArrayList<DumbDev>();
				// Set before parsing, so after a failure the callback still gets the entries
				// parsed so far.
				ret.m_biz_object = devices;

				JSONArray sensors = json_biz.getJSONArray("sensors");
				int length = sensors.length();
				for (int i = 0; i < length; i++) {
					JSONObject sensor = sensors.getJSONObject(i);

					DumbDev dev = new DumbDev();
					dev.sensor = new SensorTempDeviceInfo();
					// dev_id and dev_type arrive as strings and are parsed to int; a non-numeric
					// value throws NumberFormatException, which is caught below like a missing
					// key.
					dev.dev_id = Integer.parseInt(sensor.getString("dev_id"));
					dev.dev_locate= sensor.getString("dev_locate");
					dev.dev_name= sensor.getString("dev_name");
					dev.sensor.send_time = sensor.getString("send_time");
					dev.addr_str = sensor.getString("dev_addr");
					dev.dev_type = Integer.parseInt(sensor.getString("dev_type"));
					
					devices.add(dev);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any parse error becomes code 600 with the message cleared, and it is logged
				// before the callback runs.
				ret.m_biz_code = 600;
				ret.m_biz_msg = null;
				AppLogger.error("SecurityBiz", "queryDevHistorys() error : " + AppErr.getTediousErrStr(ret));
			}
			callback.onResult(ret);
		}
	}
	
}
