/*
 * Main-thread message handler for the play-history page. Codes 4, 5 and 2001–2004 pass the message
 * to showDeleteResult, which toasts any String in msg.obj. Code 1005 shows the more-menu for the
 * row in arg1, anchored at the view in msg.obj.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cy_life.mobile.R;

class PlayHistoryHandler extends Handler {

	final PlayHistoryActivity activity;
	
	PlayHistoryHandler(PlayHistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4) {
			activity.showDeleteResult(msg);
		} else if (msg.what == 5) {
			activity.showDeleteResult(msg);
		}
		// 播放历史记录，喜爱，取消喜爱
		if (msg.what == 2001
				|| msg.what == 2002
				|| msg.what == 2003
				|| msg.what == 2004) {
			activity.showDeleteResult(msg);
		}
		// 弹出更多菜单
		else if (msg.what == 1005) {
			int lastSelectedPosition = activity.sharePopupMenu.getSelectedPosition();
			int clickPosition = msg.arg1;
			// A second 1005 for the row already selected resets the selection instead of showing
			// the menu again.
			if (lastSelectedPosition != clickPosition) {
				View view = (View) msg.obj;
				int[] ids = {R.drawable.ic_share2,
						R.drawable.ic_del, 0, 0, 0 };
				String[] functions = { "分享", "喜爱" };
				int[] actions = { 2, 3, 0, 0, 0 };
				activity.sharePopupMenu.show(clickPosition, ids, functions, actions, view, 125, 35);
			} else {
				activity.sharePopupMenu.resetSelection();
			}
		}
	}
}
