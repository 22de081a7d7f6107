package com.brametra.mobile.ui.video;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.view.MenuItemSelectListener;
import com.brametra.sdk.model.user.ChannelInfo;

/**
 * Plays the stored channel, then closes the popup menu held by VideoPlayBiz.
 */
final class PlayChannelListener implements MenuItemSelectListener {
	final ChannelInfo channel;

	PlayChannelListener(ChannelInfo channel) {
		this.channel = channel;
	}

	@Override
	public void onItemSelected(int groupId) {
		TVMgr.playChannel(channel);
		VideoPlayBiz.popupMenu.dismiss();
	}
}
