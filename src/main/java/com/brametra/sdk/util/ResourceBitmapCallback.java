/*
 * Picasso target for resource loads that hands the loaded bitmap to an optional BitmapListener;
 * the failure and placeholder callbacks do nothing, so a failed load reaches no listener.
 */
package com.brametra.sdk.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class ResourceBitmapCallback implements Target {

    final BitmapListener listener;

    ResourceBitmapCallback(BitmapListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (listener != null) listener.onBitmapLoaded(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
