/*
 * Holds an activity and a flag, and sets the activity's requested orientation on start and on each
 * toggle. stop drops the activity, so later toggles do nothing until start is called again.
 */
package com.brametra.mobile.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Switches a video screen between its normal portrait layout and landscape full screen, and
 * keeps the screen in the chosen orientation (sensor rotation is not followed).
 * <p>
 * isLandscape() keeps the meaning its caller (LejiaCameraActivity) gives it: true while the
 * screen shows the normal, non-full-screen (portrait) layout, false while in landscape full
 * screen. It is read in onConfigurationChanged, after the switch.
 */
public class OrientationLocker {

	private Activity activity;
	/**
	 * start sets this to false, and only toggleOrientation flips it. stop leaves it as it was.
	 */
	private boolean fullScreen;

	/** Locks the activity to its normal portrait layout. */
	public void start(Activity activity) {
		this.activity = activity;
		fullScreen = false;
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void stop() {
		activity = null;
	}

	/** Portrait to landscape full screen, or back. */
	public void toggleOrientation() {
		if (activity == null) {
			return;
		}
		// The flag flips before the request is made, so isLandscape read afterwards already
		// reflects the new layout.
		fullScreen = !fullScreen;
		activity.setRequestedOrientation(fullScreen
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** True in the normal layout, false in full screen (see the class comment). */
	public boolean isLandscape() {
		return !fullScreen;
	}
}
