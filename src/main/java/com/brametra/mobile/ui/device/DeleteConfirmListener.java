/*
 * Positive button of the unbind confirmation: it closes the dialog, shows the fragment's progress
 * overlay and starts UnbindUserThread, whose result comes back through an UnbindUserHandler.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.view.View;

import com.brametra.mobile.sdk.model.UserControlDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DeleteConfirmListener implements DialogButtonCallback {

	final UserControlDev device;
	final BloodPressureConfigureFragment fragment;

	DeleteConfirmListener(BloodPressureConfigureFragment fragment, UserControlDev dev) {
		this.fragment = fragment;
		this.device = dev;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();

		// Bound to the main looper so the result handling runs on the UI thread.
		Handler handler = new UnbindUserHandler(this, fragment.context.getMainLooper());

		fragment.progressLayout.setVisibility(View.VISIBLE);

		UnbindUserThread thread = new UnbindUserThread(this, handler);

		thread.start();
	}
}
