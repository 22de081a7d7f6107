/*
 * Main-thread step that runs when the camera SDK reports its channel count. It stores the count,
 * hides the progress view and connects the video pages.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

/**
 * Applies the channel count reported by the camera SDK: it is stored for the next visit, and the
 * video pages are connected.
 */
class DeviceCountRunnable implements Runnable {
	final LejiaCameraActivity activity;
	final int count;

	DeviceCountRunnable(LejiaCameraActivity activity, int count) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void run() {
		// Set first: SurfaceCreatedRunnable checks pageCount, so a surface created after this
		// connects without waiting again.
		activity.pageCount = count;
		// Saved under the camera id so that a later visit knows the count before the SDK reports
		// it.
		CameraUidStore.saveCameraUid(activity, activity.camera.getCameraID(), count);
		ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
		activity.connectVideos();
	}
}
