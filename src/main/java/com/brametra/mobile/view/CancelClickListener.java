/*
 * Cancel handler for the share screen: clears the shared selected path before finishing the
 * activity, so the selection does not outlive this screen.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.brametra.mobile.AppRuntime;

class CancelClickListener implements View.OnClickListener {

	final ShareVideoActivity activity;

	CancelClickListener(ShareVideoActivity shareVideoActivity) {
		activity = shareVideoActivity;
	}

	@Override
	public void onClick(View paramView) {
		AppRuntime.selectedPath = "";
		activity.finish();
	}
}
