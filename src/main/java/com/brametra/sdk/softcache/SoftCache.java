/*
 * Holds one lazily built value behind a soft reference. get calls create when the reference is
 * empty or was cleared by the collector, and otherwise passes the cached value to refresh before
 * returning it.
 */
package com.brametra.sdk.softcache;

import java.lang.ref.SoftReference;

public abstract class SoftCache<T> {
	
	private SoftReference<T> cachedRef = new SoftReference(null);
	
	public abstract void refresh(T new_obj);
		
	public abstract T create();
	
	public final T get() {	
		T obj = cachedRef.get();
		
		if (obj == null) {			
			obj = create();
			cachedRef = new SoftReference(obj);
		} else {
			refresh(obj);
		}
		
		return obj;
	}
}
