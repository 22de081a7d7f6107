/*
 * Click handler that finishes the share-and-upload activity it was built with, closing that
 * screen.
 */
package com.brametra.mobile.ui;

import android.view.View;

/**
 * 关闭按钮 单击事件
 *
 */
class CloseClickListener implements View.OnClickListener {
	final ShareAndUploadActivity activity;

	CloseClickListener(ShareAndUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
