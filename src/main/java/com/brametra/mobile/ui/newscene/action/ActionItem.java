/*
 * One row of the action selection list: a location header when header is true, otherwise a device
 * with its action and selection flag.
 */
package com.brametra.mobile.ui.newscene.action;

import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.sdk.model.user.DumbDev;

/**
 * 设备分组项
 */
public class ActionItem {
	
	boolean header;
	String locateTitle;
	
	boolean selected;
	DumbDev device;
	BaseAction action;
	
	final ActionSelectListAdapter adapter;
	
	public ActionItem(ActionSelectListAdapter adapter) {
		this.adapter = adapter;
	}
}
