/*
 * On each global layout while the fragment's moveTag is non-empty, reads the target's position in
 * the window and posts a ScrollRunnable after 200 ms. The runnable clears moveTag, so layouts
 * after it runs schedule nothing.
 */
package com.brametra.mobile.ui.health;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final HealthFragment fragment;
	final View view;

	ScrollOnLayoutListener(HealthFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		if (!TextUtils.isEmpty(fragment.moveTag)) {
			final int[] location = new int[2];
			view.getLocationInWindow(location);
			Handler handler = new Handler();
			Runnable r = new ScrollRunnable(this, location);
			handler.postDelayed(r, 200);
		}
	}
}
