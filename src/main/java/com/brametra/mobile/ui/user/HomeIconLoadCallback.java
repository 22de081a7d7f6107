/*
 * Bitmap listener that puts a blurred version of the loaded image into UserMainActivity's
 * backgroundImage view.
 */
package com.brametra.mobile.ui.user;

import android.graphics.Bitmap;

import com.brametra.mobile.util.FastBlur;
import com.brametra.sdk.util.BitmapListener;

class HomeIconLoadCallback implements BitmapListener {
    final UserMainActivity activity;

    HomeIconLoadCallback(UserMainActivity activity) {
        this.activity = activity;
    }

    public void onBitmapLoaded(Bitmap bitmap) {
        // A null result is ignored, so the previous background stays; a non-null one passes
        // through FastBlur.blur(bitmap, 5, false).
        if (bitmap != null) {
            this.activity.backgroundImage.setImageBitmap(FastBlur.blur(bitmap, 5, false));
        }
    }
}
