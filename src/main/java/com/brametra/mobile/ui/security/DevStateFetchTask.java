/*
 * Clears the alarm state of the activity's device with a blocking call and posts the result to the
 * activity's handler for DevStateResultTask to show.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.model.common.BizRet;

class DevStateFetchTask implements Runnable {
	final SecurityDevHistoryActivity activity;
	
	DevStateFetchTask(SecurityDevHistoryActivity activity){
		this.activity = activity;
	}
	
	public void run(){
		BizRet ret;
		// Devices of type 46 use clearAlarm; every other type uses clearUltraAlarm.
		if( activity.devInfo.dev_type == 46 ){
			ret = SecurityBiz.clearAlarm(String.valueOf(activity.devInfo.dev_id));
		}else{
			ret = SecurityBiz.clearUltraAlarm(String.valueOf(activity.devInfo.dev_id));
		}
		activity.handler.post( new DevStateResultTask(this, ret) );
	}
}
