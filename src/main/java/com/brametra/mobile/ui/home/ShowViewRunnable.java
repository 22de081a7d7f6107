/*
 * Makes the activity's progressLayout visible through ViewUtil.setVisibilityIfChanged;
 * HideViewRunnable hides the same layout.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowViewRunnable implements Runnable {

	final InviteHomeMemberActivity activity;

	ShowViewRunnable(final InviteHomeMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(this.activity.progressLayout,
				View.VISIBLE);
	}
}
