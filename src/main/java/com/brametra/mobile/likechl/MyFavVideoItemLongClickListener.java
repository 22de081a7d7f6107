/*
 * On a long press, shows a not-logged-in toast to logged-out users and otherwise calls the share
 * helper's showMenu with 2 and the pressed position.
 */
package com.brametra.mobile.likechl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.friendmsg.UserSession;

class MyFavVideoItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MyFavVideoActivity activity;

	MyFavVideoItemLongClickListener(MyFavVideoActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		if (!UserSession.isLoggedIn()) {
			Toast.makeText(activity.hostActivity, R.string.public_not_logged_in,
					Toast.LENGTH_SHORT).show();
		} else {
			activity.shareHelper.showMenu(2, position);
		}

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
