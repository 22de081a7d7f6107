/*
 * Click handler for the gesture relation row. Offline users get a toast; otherwise showItemActions
 * opens with the static device, action type 1, whether a relation exists and the overlay.
 * relatedList must be non-null, since size() is called unchecked.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;

import java.util.List;

class GestureClickListener implements View.OnClickListener {
	final ConfigureGestureFragment host;
	final List relatedList;

	GestureClickListener(ConfigureGestureFragment host, List relatedList) {
		this.host = host;
		this.relatedList = relatedList;
	}

	@Override
	public void onClick(View v) {
		if (!UserSession.isOnline()) {
			Toast.makeText(this.host.context, "用户离线，不可执行操作", 0)
					.show();
		} else {
			ConfigureSuperkeyFragment.showItemActions(
					this.host.context, ConfigureGestureFragment.dev,
					1, this.relatedList.size() > 0,
					this.host.progress);
		}
	}
}
