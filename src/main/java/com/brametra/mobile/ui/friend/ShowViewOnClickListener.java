/*
 * A dialog button handler that dismisses the dialog and makes the given view visible again. It
 * then calls FriendHomeBiz.loadFriendHomeListById with homeInfo's friend_home_id, and the result
 * comes back through the supplied Callback.
 */
package com.brametra.mobile.ui.friend;

import android.view.View;

import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

final class ShowViewOnClickListener implements DialogButtonCallback {
	final View view;
	final Callback callback;
	final FriendHomeInfo homeInfo;

	ShowViewOnClickListener(View view, Callback callback,
			FriendHomeInfo homeInfo) {
		this.view = view;
		this.callback = callback;
		this.homeInfo = homeInfo;
	}

	@Override
	public void onClick(StyledDialog dlg) {
		dlg.dismiss();
		view.setVisibility(View.VISIBLE);
		FriendHomeBiz.loadFriendHomeListById(callback, homeInfo.friend_home_id);
	}
}
