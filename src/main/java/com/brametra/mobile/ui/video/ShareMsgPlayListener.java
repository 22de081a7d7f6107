package com.brametra.mobile.ui.video;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.view.MenuItemSelectListener;
import com.brametra.sdk.model.user.ShareMsg;

/**
 * Plays the stored share message, then dismisses the popup menu in VideoPlayBiz.
 */
final class ShareMsgPlayListener implements MenuItemSelectListener {
	final ShareMsg msg;

	ShareMsgPlayListener(ShareMsg msg) {
		this.msg = msg;
	}

	@Override
	public void onItemSelected(int groupId) {
		TVMgr.playShareMsg(msg);
		VideoPlayBiz.popupMenu.dismiss();
	}
}
