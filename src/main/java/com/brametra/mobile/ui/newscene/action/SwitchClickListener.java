/*
 * Flips a toggleable row's action between "open" and "close", then redraws the list so
 * updateItemView shows the matching switch image.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {

	final ActionSelectListAdapter adapter;
	final ActionItem item;
	
	SwitchClickListener(ActionSelectListAdapter adapter, ActionItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		//点击开合按钮，切换按钮状态
		if (item.action.cmd.equals("open")) {
			// Any cmd other than "open" becomes "open".
			item.action.cmd = "close";
		} else {
			item.action.cmd = "open";
		}
		
		adapter.notifyDataSetChanged();
	}
}
