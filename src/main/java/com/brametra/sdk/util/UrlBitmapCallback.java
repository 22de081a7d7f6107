package com.brametra.sdk.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class UrlBitmapCallback implements Target {

    final BitmapListener listener;

    UrlBitmapCallback(BitmapListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The listener is optional. With a null listener, the bitmap is silently dropped.
        if (listener != null) listener.onBitmapLoaded(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        if (listener != null) listener.onBitmapLoaded(null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
