/*
 * Picasso callback that shows the local placeholder through ImageLoader.setImageResource when
 * loading into the ImageView fails; on success it keeps the loaded image.
 */
package com.brametra.sdk.util;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

final class PlaceholderImageCallback implements Callback {

    final ImageView imageView;
    final int placeholderId;

    PlaceholderImageCallback(ImageView imageView, int placeholderId) {
        this.imageView = imageView;
        this.placeholderId = placeholderId;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        // A placeholder id of 0 or less clears the image instead.
        ImageLoader.setImageResource(imageView, placeholderId);
    }
}
