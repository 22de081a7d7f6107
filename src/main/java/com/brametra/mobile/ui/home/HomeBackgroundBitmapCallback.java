/*
 * Receives a loaded bitmap and shows a blurred copy as the activity's background image. A null
 * bitmap leaves the current background unchanged.
 */
package com.brametra.mobile.ui.home;

import android.graphics.Bitmap;

import com.brametra.mobile.util.FastBlur;
import com.brametra.sdk.util.BitmapListener;

class HomeBackgroundBitmapCallback implements BitmapListener {

    final HomeManageActivity activity;

    HomeBackgroundBitmapCallback(HomeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap icon) {

        if (icon != null) {
            activity.bgImage.setImageBitmap(FastBlur.blur(icon, 5, false));
        }
    }

}
