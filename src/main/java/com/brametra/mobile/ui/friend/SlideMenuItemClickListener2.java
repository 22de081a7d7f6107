/*
 * Handles taps on the slide menu. Index 0, the only item SlideMenuCreator2 adds, looks up the
 * friend home at the row position and hands it to deleteFriendHome; any other index does nothing.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.mobile.ui.slidelistview.SlideMenu;
import com.brametra.mobile.ui.slidelistview.SlideMenuClickCallback;
import com.brametra.sdk.model.user.FriendHomeInfo;

class SlideMenuItemClickListener2 implements SlideMenuClickCallback {

	final FriendHomeActivity activity;

	SlideMenuItemClickListener2(FriendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SlideMenu menu, int index) {
		switch (index) {
		case 0:// 删除好友
			final FriendHomeInfo deleteHome = (FriendHomeInfo) activity.adapter
					.getItem(position);
			activity.deleteFriendHome(deleteHome);
			break;
		default:
			break;
		}
	}

}
