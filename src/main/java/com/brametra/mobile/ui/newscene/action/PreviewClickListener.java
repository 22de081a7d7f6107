/*
 * Sends the air conditioner fragment's current action as JSON when the preview button is tapped.
 * It shows the progress layout first, and PreviewResultCallback later hides it through the
 * fragment's handler.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.View;

import org.json.JSONObject;

import com.brametra.mobile.device.CommandSender;

class PreviewClickListener implements View.OnClickListener {
	
	final AirConditionerActionFragment fragment;
	
	PreviewClickListener(AirConditionerActionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.action != null) {
			//show progressbar
			fragment.progressLayout.setVisibility(View.VISIBLE);
			
			JSONObject actionJson = fragment.action.toJson();
			
			//发送命令
			CommandSender sender = new CommandSender(new PreviewResultCallback(fragment));
			sender.sendCommandJson(actionJson);
		}
	}
}
