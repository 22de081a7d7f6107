package com.brametra.sdk.util;

import android.widget.ImageView;

import com.squareup.picasso.m;

final class PlaceholderImageCallback implements m {

    final ImageView imageView;
    final int placeholderId;

    PlaceholderImageCallback(ImageView imageView, int placeholderId) {
        this.imageView = imageView;
        this.placeholderId = placeholderId;
    }

    @Override
    public void a() {
    }

    /**
     * Shows the placeholder through setImageResource, so a placeholderId <= 0 clears the image
     * instead.
     */
    @Override
    public void b() {
        ImageLoader.setImageResource(imageView, placeholderId);
    }
}
