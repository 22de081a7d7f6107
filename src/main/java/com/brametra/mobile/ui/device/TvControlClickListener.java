/*
 * Click handler for the TV remote buttons. Each button sends one command through the activity's
 * remote control and then shows progress. Every command uses device type "tv", an empty third
 * argument, and the device's address, its id as a string and its product code.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.cy_life.mobile.R;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 为模拟电视操作界面添加响应(电视遥控器)
 */
class TvControlClickListener implements View.OnClickListener {
	final InfraredTVControlActivity activity;
	
	TvControlClickListener(InfraredTVControlActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Every matched case below reads dumbDev's fields, so dumbDev must be set before any
		// button is pressed.
		AppLogger.debug("AirConditionerControlActivity", "onClick() m_dump_dev : " + String.valueOf(activity.dumbDev));
		switch (v.getId()) {
		case R.id.btn_tv_open:
			// open
			activity.remoteControl.sendCommand("tv", "open", "", activity.dumbDev.addr_str,""+activity.dumbDev.dev_id,activity.dumbDev.product_code);
			// Progress is shown only after sendCommand returns; nothing in this class hides it
			// again.
			activity.showProgress();
			break;
		case R.id.btn_tv_voice_up:
			// voice_up
			activity.remoteControl.sendCommand("tv", "voice_up", "", activity.dumbDev.addr_str,""+activity.dumbDev.dev_id,activity.dumbDev.product_code);
			activity.showProgress();
			break;
		case R.id.btn_tv_voice_down:
			// voice_down
			activity.remoteControl.sendCommand("tv", "voice_down", "", activity.dumbDev.addr_str,""+activity.dumbDev.dev_id,activity.dumbDev.product_code);
			activity.showProgress();
			break;
		case R.id.btn_tv_mute:
			// mute
			activity.remoteControl.sendCommand("tv", "mute", "", activity.dumbDev.addr_str,""+activity.dumbDev.dev_id,activity.dumbDev.product_code);
			activity.showProgress();
			break;
		case R.id.btn_tv_menu:
			// menu
			activity.remoteControl.sendCommand("tv", "menu", "", activity.dumbDev.addr_str,""+activity.dumbDev.dev_id,activity.dumbDev.product_code);
			activity.showProgress();
			break;
		// An unknown view id sends nothing and leaves progress unchanged.
		default:
			break;
		}

	}

}
