/*
 * Handles a tap on a device row. Devices that ActionSelectListAdapter.isToggleable rejects open
 * ActionEditActivity with the row's action under "action_content" and request code 101. Toggleable
 * devices instead flip the action's cmd between "open" and "close" and redraw the list.
 */
package com.brametra.mobile.ui.newscene.action;

import android.content.Intent;
import android.view.View;

class ActionItemClickListener implements View.OnClickListener {
	ActionSelectListAdapter adapter;
	ActionItem item;
	ActionItemClickListener(ActionSelectListAdapter adapter, ActionItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		//编辑动作参数
		if (!adapter.isToggleable(item.device)) {
			Intent intent = new Intent(adapter.activity, ActionEditActivity.class);
			intent.putExtra("action_content", item.action);
			
			adapter.activity.startActivityForResult(intent, 101);
		} else {
			//点击切换按钮，切换按钮状态
			//等同于点击切换开合按钮
			if (item.action.cmd.equals("open")) {
				item.action.cmd = "close";
			} else {
				item.action.cmd = "open";
			}
			
			adapter.notifyDataSetChanged();
		}
	}
}
