/*
 * Fills ImageViews from local file paths, trying the shared memory cache, then the disk thumbnail
 * cache, then decoding the source. display records which url each view now wants. It serves memory
 * hits at once and queues the rest as ImageLoadTasks on a two-thread pool. Those tasks call
 * loadBitmap and isRequestCurrent, and the final set happens on the UI thread. Because viewTags is
 * rewritten on every display call, a view reused for another url ignores any older load that
 * finishes late.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.brametra.graphics.AppRuntime;

import org.ixvarex.env.app.log.AppLogger;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalImageLoader {
    private final String logTag = "ImageCache.LocalImageLoader";
    private LocalImageFileCache fileCache;
    private ExecutorService executor;
    /**
     * Weak keys let discarded views drop out; synchronized because pool threads read it while
     * display writes it.
     */
    private Map<ImageView, String> viewTags = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());
    private final int maxEntries = 4096;


    public LocalImageLoader() {
        fileCache = new LocalImageFileCache();
        executor = Executors.newFixedThreadPool(2);
    }


    /**
     * Picks a power-of-two sample size from the longer side: 1920x1080 gives 8, about 240x135;
     * 500x300 gives 2, 250x150; under 320 on both sides decodes at full size. Errors are logged
     * and return null.
     */
    private Bitmap decodeSampled(String pathName) {
        Bitmap bitmap = null;
        try {
            int inSampleSize = 1;

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, opts);
            int width = opts.outWidth;
            int height = opts.outHeight;
            if (width >= 1280 || height >= 1280) {
                inSampleSize = 8;
            } else if (width >= 640 || height >= 640) {
                inSampleSize = 4;
            } else if (width >= 320 || height >= 320) {
                inSampleSize = 2;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeFile(pathName, options);

        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(logTag, "decodeFile() Error = " + e);
        }
        return bitmap;
    }


    /**
     * Runs on a pool thread. A fresh decode goes to the disk cache only when the memory cache
     * reports SD caching on; a missing source or any exception gives null.
     */
    final Bitmap loadBitmap(String url, int type) {
        Bitmap bitmap = null;
        bitmap = fileCache.loadBitmap(url);
        if (bitmap != null) {
            AppLogger.debug(logTag, "SD 加载");
        } else {
            try {
                AppLogger.debug(logTag, "本地加载 url=" + url);
                File file = new File(url);
                if (file.exists()) {
                    if (type == 1) {
                        bitmap = createThumbnail(url, 160, 120, MediaStore.Video.Thumbnails.MINI_KIND);
                    } else {
                        bitmap = decodeSampled(url);
                    }
                    if (AppRuntime.MEMORY_CACHE.isSDCache()) {
                        fileCache.saveBitmap(bitmap, url);
                        AppLogger.debug(logTag, "放入SD");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error(logTag, "getBitmap() Error = " + e);
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * Grabs a frame of the given kind, then centre-crops and scales it to width by height,
     * recycling the full frame.
     */
    private Bitmap createThumbnail(String url, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(url, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }


    private void submitTask(String url, ImageView view, int type) {
        ImageLoadRequest request = new ImageLoadRequest(this, url, view, type);
        executor.submit(new ImageLoadTask(this, request));
    }


    /**
     * Empties the memory cache, but the disk cache is only trimmed, which deletes files just past
     * its size or free-space limits.
     */
    public void clearAll() {
        AppRuntime.MEMORY_CACHE.clear();
        fileCache.trimCache();
    }

    /**
     * Binding the url before any lookup is what makes older tasks for this view stand down.
     */
    public void display(String url, ImageView view, int type) {
        viewTags.put(view, url);
        Bitmap bitmap = AppRuntime.MEMORY_CACHE.get(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            AppLogger.debug(logTag, "内存加载");
        } else {
            submitTask(url, view, type);
        }

    }


    // Returns true when the view is no longer bound to the request's url.
    boolean isRequestCurrent(ImageLoadRequest request) {
        String cachedUrl = viewTags.get(request.view);
        if (cachedUrl != null && cachedUrl.equals(request.url)) {
            return false;
        }
        return true;
    }

}
