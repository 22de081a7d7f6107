/*
 * Makes the owner activity's progress layout visible; because it changes a view, it must run on
 * the UI thread.
 */
package com.brametra.mobile.view;

import android.view.View;

class ShowProgressRunnable2 implements Runnable {

	final FriendListCallback owner;

	ShowProgressRunnable2(FriendListCallback familyGetCallback) {
	    super();
	    this.owner = familyGetCallback;
    }

	@Override
	public void run() {
		owner.activity.progressLayout.setVisibility(View.VISIBLE);
	}
}
