/*
 * Forwards a tap on a row's more button to the adapter's handler as message 200, with the row
 * position in arg1 and the tapped view in obj.
 */
package com.brametra.mobile.likechl;

import android.os.Message;
import android.view.View;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;

class FavVideoActionClickListener implements View.OnClickListener {

	private int position;
	final MyFavVideoAdapter adapter;
	public FavVideoActionClickListener(MyFavVideoAdapter pAdapter, int position) {
		adapter = pAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		// Nothing is sent unless the user is logged in and the host is online.
		if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {

			Message msg = new Message();
			msg.what = 200;
			msg.arg1 = position;
			msg.obj = view;
			adapter.handler.sendMessage(msg);
		}
	}
}
