/*
 * One binding row per channel. device stays null when the channel has no binding, which makes a
 * long press open the member picker.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.sdk.model.UserControlDev;

class UserControlItem {
	
	final UserControlDevAdapter adapter;
	String title;
	String status;
	int channel;
	UserControlDev device;
	
	UserControlItem(UserControlDevAdapter adapter) {
		this.adapter = adapter;
		
		title = "";
		status = "";
	}
	
}
