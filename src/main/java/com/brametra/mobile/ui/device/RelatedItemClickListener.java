/*
 * Handles a tap on one superkey row. An offline user gets a toast and nothing else. An online user
 * goes to showItemActions, where a row with a relationDev counts as linked and gets edit or
 * delete, and an unlinked row gets the service picker.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;

class RelatedItemClickListener implements View.OnClickListener {

	final RelatedKeyAdapter adapter;
	final CommandInfo item;

	RelatedItemClickListener(RelatedKeyAdapter adapter, CommandInfo commandInfo) {

		this.adapter = adapter;
		item = commandInfo;
	}

	@Override
	public void onClick(View v) {
		if (!UserSession.isOnline())
		{
			Toast.makeText(adapter.fragment.context, "用户离线，不可执行操作", 0).show();
			return;
		}
		else
		{
			ConfigureSuperkeyFragment.showItemActions(adapter.fragment.context, ConfigureSuperkeyFragment.device, item.commandCode, 
					item.relationDev != null, adapter.fragment.progressLayout);
		}
	}
}
