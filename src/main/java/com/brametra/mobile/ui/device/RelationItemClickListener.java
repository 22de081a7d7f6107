/*
 * Row click handler. When the user session is online it opens the fragment's edit-or-delete dialog
 * for the row's channel, telling the dialog whether a relation already exists; when offline it
 * only shows a toast.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;

class RelationItemClickListener implements View.OnClickListener {
	final RelatedListAdapter adapter;
	final RelationItem2 item;

	RelationItemClickListener(RelatedListAdapter adapter, RelationItem2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!UserSession.isOnline()) {
			Toast.makeText(adapter.fragment.context, "用户离线，不可执行操作", Toast.LENGTH_SHORT).show();
			return;
		}
		ConfigureWisePanelFragment.showEditOrDeleteDialog(adapter.fragment.context,
                ConfigureWisePanelFragment.device, item.channel,
                item.relation != null, adapter.fragment.progressLayout);
	}
}
