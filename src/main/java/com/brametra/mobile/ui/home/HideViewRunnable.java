/*
 * Sets the activity's progressLayout to GONE through ViewUtil.setVisibilityIfChanged;
 * ShowViewRunnable makes the same layout visible.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideViewRunnable implements Runnable {

	final InviteHomeMemberActivity activity;

	HideViewRunnable(final InviteHomeMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(this.activity.progressLayout,
				View.GONE);
	}
}
