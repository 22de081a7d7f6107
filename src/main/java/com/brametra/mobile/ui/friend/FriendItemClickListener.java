/*
 * Opens the detail screen for a tapped friend-home row, fetching the row's item from the
 * activity's adapter.
 */
package com.brametra.mobile.ui.friend;

import android.view.View;
import android.widget.AdapterView;

import com.brametra.sdk.model.user.FriendHomeInfo;

import org.ixvarex.env.app.log.AppLogger;

/**
 * ListView中项目选择监听器。
 *
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final FriendHomeActivity activity;

	FriendItemClickListener(FriendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FriendHomeInfo fhi = (FriendHomeInfo) activity.adapter
				.getItem(position);
		// A null item is logged and ignored rather than opened.
		if (fhi == null) {
			AppLogger.error("FriendHomeActivity",
					"onItemClick() 单击的好友家庭对象为空！");
		} else {
			activity.openFriendHomeDetail(fhi);
		}
	}
}
