/*
 * Plays a filtered episode on click, but only for a logged-in user and a non-null item; otherwise
 * it shows a short toast.
 */
package com.brametra.mobile.ui.video;

import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.biz.TVMgr;

class FilterPlayClickListener implements View.OnClickListener {
	final EpisodeAdapter owner;
	private VideoFilterItem item;

	public FilterPlayClickListener(EpisodeAdapter owner, VideoFilterItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!UserSession.isLoggedIn()) {
			Toast.makeText(owner.context, "您还没有登录，请先登录 ！", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (item == null) {
			Toast.makeText(owner.context, "该剧集信息为空 ！", Toast.LENGTH_SHORT)
					.show();
		} else {
			String stageCode = item.name;
			// Passes the adapter's detail with the item's name as stage code, plus its index and
			// label.
			TVMgr.playVideoDetail(owner.detail, stageCode, item.index,
					item.label);
		}
	}
}
