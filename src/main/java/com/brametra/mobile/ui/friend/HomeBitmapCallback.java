/*
 * Receives a loaded home image and shows a blurred copy as the detail screen's background, made by
 * calling FastBlur.blur with arguments 5 and false.
 */
package com.brametra.mobile.ui.friend;

import android.graphics.Bitmap;

import com.brametra.mobile.util.FastBlur;
import com.brametra.sdk.util.BitmapListener;

class HomeBitmapCallback implements BitmapListener {
    final FriendHomeDetailActivity activity;

    HomeBitmapCallback(FriendHomeDetailActivity friendhomedetailactivity) {
        activity = friendhomedetailactivity;
    }

    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap leaves the current background unchanged.
        if (bitmap != null)
            activity.backgroundImage.setImageBitmap(FastBlur.blur(bitmap, 5, false));
    }
}
