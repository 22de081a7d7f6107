/*
 * Runs on the UI thread to set a loaded bitmap on its view, but only while that view is still
 * bound to the request's url, because display() may rebind the view after this task is posted.
 */
package app.imageloader;

import android.graphics.Bitmap;

class ImageDisplayTask implements Runnable {
    final LocalImageLoader loader;
    Bitmap bitmap;
    ImageLoadRequest request;

    public ImageDisplayTask(LocalImageLoader loader, Bitmap bitmap, ImageLoadRequest request) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.request = request;
    }

    @Override
    public void run() {
        if (!loader.isRequestCurrent(request)) {
            if (bitmap != null) {
                request.view.setImageBitmap(bitmap);
            }
        }
    }
}
