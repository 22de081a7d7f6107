package com.brametra.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.brametra.graphics.AppRuntime;

import java.io.InputStream;

public class ImageLoader{
	private static final String LOG_TAG = "e_life_graphics.ImageLoader";
	private Bitmap loadFromAssets(Resources res, String filepath){
		Bitmap bitmap = null;
		try
		{
			InputStream is = res.getAssets().open(filepath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			// The cached copy is preferred; an image larger than the cache limit is evicted by
			// put, so the decoded bitmap is returned instead.
			putBitmap(filepath, bitmap);
			Bitmap cached = AppRuntime.MEMORY_CACHE.get(filepath);
			if(cached != null){
				bitmap = cached;
			}
		}catch(Exception ex){
			Log.e(LOG_TAG, "getBitmap() Error = " + ex);
			bitmap = null;
		}
		return bitmap;
	}
	/**
	 * Returns the cached bitmap for this asset path, or loads and caches it; returns null when
	 * loading fails.
	 */
	public Bitmap DisplayImage(Resources res, String filepath){
		Bitmap bitmap = AppRuntime.MEMORY_CACHE.get(filepath);
		if(bitmap == null){//内存中没有该对象时从assets读取
			bitmap = loadFromAssets(res, filepath);
		}

		return bitmap;
	}
	public void clearCache(){
		AppRuntime.MEMORY_CACHE.clear();
	}
	public void putBitmap(String key, Bitmap bitmap){
		AppRuntime.MEMORY_CACHE.put(key, bitmap);
	}
}
