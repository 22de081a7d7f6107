/*
 * Sets the activity's letterOverlay to GONE through ViewUtil.setVisibilityIfChanged; as a Runnable
 * it can be posted with a delay.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideTipViewRunnable implements Runnable {

	final InviteHomeMemberActivity activity;

	HideTipViewRunnable(final InviteHomeMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(this.activity.letterOverlay,
				View.GONE);
	}
}
