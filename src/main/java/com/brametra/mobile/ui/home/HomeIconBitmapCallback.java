/*
 * Bitmap listener for the home icon. Once the icon loads, a blurred copy is set as the activity's
 * background image. A null result is ignored, so a failed load keeps the previous background.
 */
package com.brametra.mobile.ui.home;

import android.graphics.Bitmap;

import com.brametra.mobile.util.FastBlur;
import com.brametra.sdk.util.BitmapListener;

class HomeIconBitmapCallback implements BitmapListener {

    final HomeManageActivity activity;

    HomeIconBitmapCallback(HomeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap home_icon) {

        // 设置模糊背景
        if (home_icon != null) {
            activity.bgImage.setImageBitmap(FastBlur.blur(home_icon, 5, false));
        }
    }

}
