/*
 * Runs on a pool thread to do the background half of a load. It reads the bitmap through
 * loadBitmap, stores it in the shared memory cache and posts an ImageDisplayTask to the UI thread.
 */
package app.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;

import com.brametra.graphics.AppRuntime;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

class ImageLoadTask implements Runnable {
    final LocalImageLoader loader;
    ImageLoadRequest request;

    ImageLoadTask(LocalImageLoader loader,ImageLoadRequest request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        // Skips all disk and decode work when the view has already been rebound to another url.
        if (!loader.isRequestCurrent(request)) {
            Bitmap bitmap = null;
            bitmap = loader.loadBitmap(request.url,request.position);
            // A failed load leaves the view as it is and caches nothing.
            if (bitmap == null)
                return;
            AppLogger.debug("ImageCache.LocalImageLoader", "读取完成");
            AppRuntime.MEMORY_CACHE.put(request.url, bitmap);
            AppLogger.debug("ImageCache.LocalImageLoader", "放入内存");

            // Checked again because loading is slow and the view may be rebound meanwhile; the
            // bitmap stays in the memory cache either way.
            if (!loader.isRequestCurrent(request)) {
                // Posting requires the view's context to be an Activity; any other context makes
                // the cast throw.
                ImageDisplayTask displayTask = new ImageDisplayTask(loader,bitmap, request);

                ((Activity) request.view
                        .getContext()).runOnUiThread(displayTask);
            }
        }
    }

}
