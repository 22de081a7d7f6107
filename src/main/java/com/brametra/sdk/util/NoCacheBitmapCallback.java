package com.brametra.sdk.util;

import android.graphics.Bitmap;

import com.squareup.picasso.z;

final class NoCacheBitmapCallback implements z {

    final BitmapListener listener;

    NoCacheBitmapCallback(BitmapListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(Bitmap bitmap) {
        // Forwards the bitmap unchanged. With a null listener, the result is discarded.
        if (listener != null) listener.onBitmapLoaded(bitmap);
    }

}
