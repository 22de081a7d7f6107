/*
 * Click handler that starts video sharing on the share-and-upload activity it was built with.
 */
package com.brametra.mobile.ui;

import android.view.View;

/**
 * 分享按钮 单击事件
 *
 */
class ShareClickListener implements View.OnClickListener {
	final ShareAndUploadActivity activity;

	ShareClickListener(ShareAndUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.shareVideo();
	}
}
