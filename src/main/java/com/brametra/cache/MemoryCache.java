/*
 * Keeps decoded bitmaps in a synchronized, access-ordered map and tracks their total byte size.
 * put adds a bitmap and, once the total exceeds the upper limit, evicts the least recently
 * accessed entries until it falls to the trim target. The constructor sets both limits from the
 * runtime's maximum heap via setLimit, and clear empties the map and zeroes the counter.
 */
package com.brametra.cache;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache{
    private static final String LOG_TAG = "e_life_graphics.MemoryCache";
    /**
     * Access order (third argument true) makes iteration start at the entry least recently read or
     * written, which the eviction loop in put relies on.
     */
    private Map bitmaps = Collections.synchronizedMap(new LinkedHashMap(10, 1.5F, true));
    private long currentSizeInBytes = 0;
    private int maxSizeInBytes = 2048000;//初始为2M
    private int trimTargetInBytes = 1536000;//1.5M
    private boolean sdCacheEnabled = true;
    
    public MemoryCache()
    {
        long maxMemory = Runtime.getRuntime().maxMemory();
        setLimit(maxMemory);
        Log.i(LOG_TAG, "maxMemory() =" + maxMemory);
    }

    public void clear()
    {
        bitmaps.clear();
        currentSizeInBytes = 0;
    }

	public Bitmap get(String s)
    {
        Bitmap bitmap;
        try
        {
        	bitmap = null;
            if(!bitmaps.containsKey(s))
                return null;
            bitmap = (Bitmap)bitmaps.get(s);
            if(bitmap == null)
            {
                return null;
            }
        }
        catch(NullPointerException nullpointerexception)
        {
            bitmap = null;
        }
        return bitmap;
    }

    public long getSizeInBytes(Bitmap bitmap)
    {
        if(bitmap == null)
            return 0L;
        // Bytes per row times rows; a 100 x 100 ARGB_8888 bitmap gives 400 * 100 = 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public boolean isSDCache()
    {
        return sdCacheEnabled;
    }

    public void put(String s, Bitmap bitmap)
    {
        try
        {
            if(bitmaps.containsKey(s)){                
            	// Replacing a key first subtracts the old bitmap's size so the counter does not
            	// count both.
            	currentSizeInBytes = currentSizeInBytes - getSizeInBytes((Bitmap)bitmaps.get(s));
            }
            bitmaps.put(s, bitmap);
            currentSizeInBytes = currentSizeInBytes + getSizeInBytes(bitmap);
            if(currentSizeInBytes > (long)maxSizeInBytes) //超过缓存大小
            {
                // The new entry is iterated last, so it is evicted only if removing every older
                // entry is not enough; a single bitmap larger than the trim target empties the
                // cache.
                Iterator iterator = bitmaps.entrySet().iterator();
                do{
                    if(!iterator.hasNext())
                        break;
                    java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                    currentSizeInBytes = currentSizeInBytes - getSizeInBytes((Bitmap)entry.getValue());
                    iterator.remove();
                    if(currentSizeInBytes <= (long)trimTargetInBytes)//小于缓存修正的值
                        break;
                }while(true);
            }

        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    public void setLimit(long limit)
    {
    	String log = "MemoryCache will use up to ";
        // Above about 90 MB the cache takes a tenth of the heap and trims to 4096000 bytes below
        // that; e.g. 134217728 gives a limit of 13421772 and a target of 9325772. At 30000000 or
        // less, sdCacheEnabled becomes false.
        if(limit > 90000000L) //大于约90M
        {
            sdCacheEnabled = true;
            maxSizeInBytes = (int)(limit / 10L);
            trimTargetInBytes = maxSizeInBytes - 4096000;
        } else
        if(limit > 60000000L)
        {
            sdCacheEnabled = true;
            maxSizeInBytes = 3072000;
            trimTargetInBytes = 2048000;
        }else
        if(limit > 30000000L)
        {
            sdCacheEnabled = true;
            maxSizeInBytes = 2048000;
            trimTargetInBytes = 1536000;
        }else
        {
            sdCacheEnabled = false;
            maxSizeInBytes = 2048000;
            trimTargetInBytes = 1536000;
        }
        Log.d(LOG_TAG, log + (double)maxSizeInBytes / 1024D / 1024D + "MB SDCache=" + sdCacheEnabled);        
    }
}
