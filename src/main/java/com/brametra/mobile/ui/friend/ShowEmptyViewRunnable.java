package com.brametra.mobile.ui.friend;

import android.view.View;

class ShowEmptyViewRunnable implements Runnable {
	final DeleteFriendCallback owner;

	ShowEmptyViewRunnable(DeleteFriendCallback hcb) {
		this.owner = hcb;
	}

	@Override
	public void run() {
		// Posted from onDone of DeleteFriendCallback, before the delete runs: shows the progress.
		owner.activity.showProgress(true);
	}
}
