/*
 * Receives the type chosen in InfraredDumbChooseWindow and turns it into a ctl_type string. Only
 * 10001 and 10003 map to a value, and the TV value is allowed only when no TV exists yet. A
 * non-empty result opens HomeDumpDeviceInfraredAddActivity with the device and that ctl_type.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.model.user.DumbDev;

class DeviceTypeSelectCallback implements InfraredDumbChooseListener {
	final DeviceListAdapter adapter;
	final DumbDev dev;
	
	DeviceTypeSelectCallback(DeviceListAdapter adapter, DumbDev dev){
		this.adapter = adapter;
		this.dev = dev;
	}
	@Override
	public void onChoose(int dev_type) {
		// An empty string means nothing to add; it stays empty for unmatched types and for a
		// refused TV.
		String ctl_type = "";
	    if(dev_type == 10001) {
	        //家中已有电视时不允许再新增
	        DumbDev existed_dev = DeviceManager.getCurrentTvDevice();
	        // Both sources must report no TV: getCurrentTvDevice must return null and isCenterTv
	        // must be false; otherwise a toast explains the refusal.
	        if(existed_dev == null && !WiseDevMgr.isCenterTv()){
	        	ctl_type = "电视";
	        }else{
	        	Toast.makeText(this.adapter.activity.context, "家中已有一台电视，无法新增哦!", Toast.LENGTH_SHORT).show();
	        }
	    } else if(dev_type == 10003) {
	    	ctl_type = "空调";
	    } 
	
	    // The empty check is the single gate for starting the add screen, so a refused TV or an
	    // unknown type opens nothing.
	    if(!TextUtils.isEmpty(ctl_type)) {
	        Intent intent = new Intent(this.adapter.activity.context, HomeDumpDeviceInfraredAddActivity.class);
	        intent.putExtra("device_info", this.dev);
	        intent.putExtra("ctl_type", ctl_type);
	        this.adapter.activity.context.startActivity(intent);
	    }
	}
}
