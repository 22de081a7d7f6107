package com.brametra.sdk.util;

import android.graphics.Bitmap;

/**
 * 用于获取 Bitmap 对象后进行回调时候的接口 Listener
 */
public interface BitmapListener {

    /**
     * 获取到 Bitmap 对象后进行回调。
     *
     * @param bitmap 加载到的 Bitmap 对象
     */
    void onBitmapLoaded(Bitmap bitmap);

}
