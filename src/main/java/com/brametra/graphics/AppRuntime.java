/*
 * Holds a shared memory cache, an image loader and an animation pause flag as static state created
 * at class load. It also converts between dp or sp and pixels using the display metrics of the
 * given context.
 */
package com.brametra.graphics;

import android.content.Context;

import com.brametra.cache.ImageLoader;
import com.brametra.cache.MemoryCache;

/**
 * Shared state of the graphics views: the bitmap cache behind the assets image loader, the global
 * animation pause flag, and dp/sp to pixel conversions.
 */
public class AppRuntime {
	public static final MemoryCache MEMORY_CACHE = new MemoryCache();
	public static final ImageLoader ASSETS_IMAGE_LOADER = new ImageLoader();
	/** While true the animated views stop stepping their frames. */
	public static boolean isPause = false;

	/**
	 * Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
	 * example, 10 dp at density 1.5 gives 15.0 + 0.5, which casts to 15.
	 */
	public static int diptopx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxtodip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sptopx(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
