/*
 * Receives a loaded bitmap and shows a copy blurred by FastBlur as the detail screen's background;
 * a null bitmap leaves the background unchanged.
 */
package com.brametra.mobile.ui.friend;

import android.graphics.Bitmap;

import com.brametra.mobile.util.FastBlur;
import com.brametra.sdk.util.BitmapListener;

/** 加载背景图片 */
class BitmapLoadCallback implements BitmapListener {
	final FriendHomeDetailActivity activity;

	BitmapLoadCallback(FriendHomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			this.activity.backgroundImage.setImageBitmap(FastBlur.blur(bitmap, 5,
					false));
		}
	}
}
