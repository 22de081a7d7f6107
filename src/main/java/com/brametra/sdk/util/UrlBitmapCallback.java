package com.brametra.sdk.util;

import android.graphics.Bitmap;

import com.squareup.picasso.z;

final class UrlBitmapCallback implements z {

    final BitmapListener listener;

    UrlBitmapCallback(BitmapListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(Bitmap bitmap) {
        // The listener is optional. With a null listener, the bitmap is silently dropped.
        if (listener != null) listener.onBitmapLoaded(bitmap);
    }

}
