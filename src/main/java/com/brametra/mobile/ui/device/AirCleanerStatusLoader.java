/*
 * Queries an air cleaner's current state through the center device and copies it into the
 * activity's dumbDev, then refreshes the list. showProgress runs first, and hideProgress closes
 * both the failure path and the success path.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.biz.DeviceControlBiz;
import com.brametra.sdk.model.common.BizRet;

import org.json.JSONObject;

class AirCleanerStatusLoader implements Runnable {
	private final AirCleanerActivity activity;

	AirCleanerStatusLoader(AirCleanerActivity outterThis) {
		this.activity = outterThis;
	}

	@Override
    public void run(){
		this.activity.showProgress();
		String centerDevAddr = WiseDevMgr.getCenterDevId();
		// The query goes to the center device id from WiseDevMgr with group "general" and action
		// "query". The target is named by dumbDev's address, its numeric id as a string, and its
		// product code.
		BizRet cmdRet = DeviceControlBiz.commitBase64Cmd(UserSession.getUserInfo(),
				centerDevAddr, "general", "query", null,
				activity.dumbDev.addr_str, String.valueOf(activity.dumbDev.dev_id),
				activity.dumbDev.product_code);
		if(!cmdRet.is_ok()){
			ToastUtil.show(cmdRet.m_biz_msg);
			activity.hideProgress();
		}else{
			JSONObject bizObject = (JSONObject)cmdRet.m_biz_object;
			if(bizObject != null){
				// optInt falls back to the given default when a key is missing or is not numeric,
				// so a reply without "speed" sets air_cleaner_speed to 1.
				this.activity.dumbDev.switch_status = bizObject.optInt("status", 2);
				this.activity.dumbDev.air_cleaner_mode = bizObject.optInt("mode", 1);
				this.activity.dumbDev.air_cleaner_lock = bizObject.optInt("lock", 0);
				this.activity.dumbDev.air_cleaner_uv = bizObject.optInt("uv", 0);
				this.activity.dumbDev.air_cleaner_anion = bizObject.optInt("anion", 0);
				this.activity.dumbDev.air_cleaner_ozone = bizObject.optInt("ozone", 0);
				this.activity.dumbDev.air_cleaner_speed = bizObject.optInt("speed", 1);
				this.activity.dumbDev.air_cleaner_shut_time = bizObject.optInt("shut_time", 1);
				this.activity.dumbDev.air_cleaner_quality = bizObject.optInt("air_quality", 0);
				this.activity.dumbDev.air_cleaner_pm25 = bizObject.optInt("pm2.5", 0);
				this.activity.dumbDev.air_cleaner_filter_life = bizObject.optInt("filter_life", 0);
				// Only a non-null JSON object triggers refreshItems; a null one skips it but still
				// hides progress below.
				activity.refreshItems();
			}
			activity.hideProgress();
		}
    }
}
