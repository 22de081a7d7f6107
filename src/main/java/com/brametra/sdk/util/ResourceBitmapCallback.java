package com.brametra.sdk.util;

import android.graphics.Bitmap;

import com.squareup.picasso.z;

final class ResourceBitmapCallback implements z {

    final BitmapListener listener;

    ResourceBitmapCallback(BitmapListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(Bitmap bitmap) {
        // Same forwarding as the URL callback. A null listener is allowed and ignored.
        if (listener != null) listener.onBitmapLoaded(bitmap);
    }

}
