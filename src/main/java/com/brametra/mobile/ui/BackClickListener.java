/*
 * Click handler that closes the gallery activity it was built with by calling its finish when the
 * bound view is clicked.
 */
package com.brametra.mobile.ui;

import android.view.View;

/**
 * 返回按钮单击事件
 *
 */
class BackClickListener implements View.OnClickListener {
	final MediaGalleryActivity activity;

	BackClickListener(MediaGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
