/*
 * Picasso target for uncached URL loads that hands a loaded bitmap to the optional BitmapListener
 * and reports a failed load as a null bitmap, so success and failure reach the listener through
 * the same method; placeholder notices are ignored.
 */
package com.brametra.sdk.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class NoCacheBitmapCallback implements Target {

    final BitmapListener listener;

    NoCacheBitmapCallback(BitmapListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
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
