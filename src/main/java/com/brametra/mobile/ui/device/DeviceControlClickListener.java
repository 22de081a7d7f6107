/*
 * Routes a tap on a traditional device to its control screen. After the owner.canOperate(0) gate,
 * dev_type and sometimes ctl_type pick the target activity, with DumbDevInfoActivity as the
 * fallback. The chosen activity receives both the whole DumbDev and its dev_id. Branches are
 * tested in order, so only the first match applies.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.view.View;

import com.brametra.sdk.model.user.DumbDev;

/**
 * 传统设备 - 进入设备控制界面
 */
class DeviceControlClickListener implements View.OnClickListener {
	final DeviceCenterAdapter owner;
	final DumbDev dev;
	
	DeviceControlClickListener(DeviceCenterAdapter owner, DumbDev dev) {
		this.owner = owner;
		this.dev = dev;
	}

    @Override
    public void onClick(View v) {
    	// When the adapter refuses operation, the tap is dropped before any intent is built.
    	if (!this.owner.canOperate(0)) {
    		return;
    	}
    	
    	//根据不同类型进行设备跳转
        Intent intent=null;
        //白光
        if(this.dev.dev_type == 24){
            intent = new Intent(this.owner.context, WhiteLEDControlActivity.class);
        }//彩灯
        else if(this.dev.dev_type == 26){
            intent = new Intent(this.owner.context, ColorLEDControlActivity.class);
        }//调光调色
        else if(this.dev.dev_type == 38){
            intent = new Intent(this.owner.context, DimmingLEDControlActivity.class);
        }//无级调色
        else if(this.dev.dev_type == 39){
            intent = new Intent(this.owner.context, TempAdjustingLEDControlActivity.class);
        }//窗帘
        else if(this.dev.dev_type == 9){
        	intent = new Intent(this.owner.context, WiseCurtainControlActivity.class);
        }//电器座
        else if(this.dev.dev_type ==23 || this.dev.dev_type ==44) {
        	// Types 23 and 44 share one screen; for example, dev_type 44 skips every earlier
        	// branch and opens ElectricitySocketControlActivity.
        	intent = new Intent(this.owner.context, ElectricitySocketControlActivity.class);
        }//按控制类型区分
        else if(this.dev.dev_type == 13 || this.dev.dev_type == 11) {
        	//进入空调\电视控制界面
            if(this.dev.ctl_type.equals("空调")) {
            	// For types 13 and 11, the screen depends on the exact ctl_type string rather than
            	// on dev_type.
            	intent = new Intent(this.owner.context, AirConditionerControlActivity.class);
            } else if(this.dev.ctl_type.equals("电视")) {
            	intent = new Intent(this.owner.context, InfraredTVControlActivity.class);
            }
            else{
            	// Any other ctl_type value for types 13 and 11 lands here.
            	intent = new Intent(this.owner.context, ConstantTempHumiControlActivity.class);
            }
        }
        else if(this.dev.dev_type == 43) {
            intent = new Intent(this.owner.context, TouchSwitchControlActivity.class);
        }
        else if(this.dev.dev_type == 51) {
        	intent = new Intent(this.owner.context, AirCleanerActivity.class);
        }
        else
    		intent = new Intent(this.owner.context, DumbDevInfoActivity.class);// 默认跳转到dev info activity
        
        if(intent != null){
	        // The dev extra carries the whole object, and dev_id carries the id separately, so the
	        // receiving activity can read either one.
	        intent.putExtra("dev", this.dev);
	        intent.putExtra("dev_id", this.dev.dev_id);
	        this.owner.context.startActivity(intent);
        }
    }
}
