package com.brametra.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.ixvarex.env.app.log.AppLogger;

import java.util.HashSet;
import java.util.Set;

public class ImageLoader {

    // Picasso keeps targets only weakly; pending bitmap targets are held here until they finish.
    private static final Set<Target> sPendingTargets = new HashSet<>();


    /**
     * 根据资源ID，获取对应 Bitmap 对象。
     *
     * @param context  上下文，必须
     * @param resId    资源文件ID
     * @param listener 获取 Bitmap 后的回调 Listener，参数无效时以 null 回调
     */
    public static void loadBitmapById(Context context, int resId, BitmapListener listener) {
        // A null context or a resId <= 0 reports null right away, on the calling thread. The
        // listener itself may be null.
        if (context == null) {
            if (listener != null) listener.onBitmapLoaded(null);
            return;
        }

        if (resId > 0) {
            Picasso.with(context)
                    .load(resId)
                    .into(new ResourceBitmapCallback(listener));
        } else {
            if (listener != null) listener.onBitmapLoaded(null);
        }
    }


    /**
     * 根据 URL 来加载获取图片的 Bitmap 对象。
     *
     * @param context  上下文，必须
     * @param url      Bitmap 对象所在的 URL 地址
     * @param listener 获取 Bitmap 后的回调 Listener，参数无效时以 null 回调
     */
    public static void loadBitmapByUrl(Context context, String url, BitmapListener listener) {
        // A null context or a null/empty url reports null synchronously and no load is started.
        if (context == null || TextUtils.isEmpty(url)) {
            if (listener != null) listener.onBitmapLoaded(null);
            return;
        }

        Picasso.with(context)
                .load(url)
                .into(keepUntilLoaded(new UrlBitmapCallback(listener)));
    }


    /**
     * 设置 ImageView 的图片资源 ID 。
     *
     * @param imageView 要显示图片的 {@link ImageView} 控件对象
     * @param resId     图片资源 ID，<b>请传 0 或者 -1，以取消之前的图片显示</b>
     */
    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }

        // 设置图片
        if (resId <= 0) {
            // Any resId <= 0, such as 0 or -1, clears the current image and loads nothing.
            imageView.setImageDrawable(null);
        } else {
            Picasso.with(imageView.getContext())
                    .load(resId)
                    .fit()
                    .into(imageView);
        }
    }


    /**
     * 加载网络图片，使用缓存。
     *
     * @param imageView 要显示图片的 {@link ImageView} 控件对象
     * @param url       图片 URL
     */
    public static void loadImage(ImageView imageView, String url) {
        loadImageWithCache(imageView, url, true);
    }


    /**
     * 加载网络图片，当网络图片加载不出来的时候，显示本地占位图片。
     *
     * @param imageView     要显示图片的 {@link ImageView} 控件对象
     * @param url           要显示的图片的 URL 地址
     * @param placeholderId 本地占位的图片资源ID
     */
    public static void loadImageWithPlaceholder(ImageView imageView, String url, int placeholderId) {
        if (imageView == null) {
            return;
        }

        // A null or empty url shows the placeholder immediately. If placeholderId <= 0,
        // setImageResource clears the image instead.
        if (TextUtils.isEmpty(url)) {
            setImageResource(imageView, placeholderId);
            return;
        }

        Picasso.with(imageView.getContext())
                .load(url)
                .fit()
                .into(imageView, new PlaceholderImageCallback(imageView, placeholderId));

    }


    /**
     * 加载显示网络图片资源，显示图片的时候，使用预设定的宽度和高度。
     *
     * @param imageView 要显示图片的 {@link ImageView} 控件对象
     * @param url       要显示的图片的 URL 地址
     * @param width     显示的时候，预定义的宽度（像素单位）
     * @param height    显示的时候，预定义的高度（像素单位）
     */
    public static void loadImageResized(ImageView imageView, String url, int width, int height) {
        // Bad arguments are only logged. Unlike the other loaders, this leaves the ImageView
        // showing what it had. Width and height must both be positive pixel values.
        if (imageView == null || url == null || url.equals("") || width <= 0 || height <= 0) {
            AppLogger.error("com.brametra.sdk.util.ImageUtils", "loadImage() 加载图片，参数异常");
            return;
        }

        Picasso.with(imageView.getContext())
                .load(url)
                .resize(width, height)
                .into(imageView);
    }

    /**
     * 加载显示网络图片文件，可选择是否使用缓存。
     *
     * @param imageView            要显示图像的 ImageView 实例
     * @param url                  显示图片的 URl 地址
     * @param isUseCacheIfExisting 是否已存在缓存的情况下，使用缓存显示图片
     */
    public static void loadImageWithCache(ImageView imageView, String url, boolean isUseCacheIfExisting) {
        if (imageView == null) {
            return;
        }

        // A null or empty url clears the view, so it does not keep showing an earlier image.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }

        if (isUseCacheIfExisting) {
            Picasso.with(imageView.getContext())
                    .load(url)
                    .fit()
                    .into(imageView);
        } else {
            // Differs from the branch above only by passing NO_CACHE as both the memory and
            // network policy.
            Picasso.with(imageView.getContext())
                    .load(url)
                    .fit()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_CACHE)
                    .into(imageView);
        }
    }


    /**
     * 加载 URL 的图片，并将图片数据作为 Bitmap 返回。这类图片不使用缓存。
     *
     * @param context  用于下载图片的上下文
     * @param url      要显示的图片的 URL 地址
     * @param listener 结果监听器
     */
    public static void loadBitmapNoCache(Context context, String url, BitmapListener listener) {
        // Same synchronous null report as loadBitmapByUrl when the context or url is missing.
        if (context == null || TextUtils.isEmpty(url)) {
            if (listener != null) listener.onBitmapLoaded(null);
            return;
        }

        Picasso.with(context)
                .load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_CACHE)
                .into(keepUntilLoaded(new NoCacheBitmapCallback(listener)));
    }

    /**
     * Wraps the callback in a target held in sPendingTargets until its load succeeds or fails.
     */
    private static Target keepUntilLoaded(final Target callback) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                sPendingTargets.remove(this);
                callback.onBitmapLoaded(bitmap, from);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                sPendingTargets.remove(this);
                callback.onBitmapFailed(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                callback.onPrepareLoad(placeHolderDrawable);
            }
        };
        sPendingTargets.add(target);
        return target;
    }


    /**
     * 加载显示图片文件，不使用缓存机制。
     *
     * @param imageView 要显示图像的 ImageView 实例
     * @param url       显示图片的 URl 地址
     */
    public static void loadImageNoCache(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }

        // Builds the same chain as loadImageWithCache(imageView, url, false).
        Picasso.with(imageView.getContext())
                .load(url)
                .fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_CACHE)
                .into(imageView);
    }


}
