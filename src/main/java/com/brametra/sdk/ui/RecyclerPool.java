/*
 * Pool of reusable item view holders, grouped by view type. Each type gets a PoolBucket on its
 * first put, which fixes its capacity and whether holders are kept strongly or through
 * SoftReference, so the garbage collector can reclaim them under memory pressure. Gets and puts
 * work at the end of each list, which makes reuse last-in first-out. Every method that touches the
 * maps is synchronized on the pool.
 */
package com.brametra.sdk.ui;

import android.util.SparseArray;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class RecyclerPool {

    /**
     * Type buckets. A type without a bucket yields null from getScrapView even if lists exist for
     * it.
     */
    private SparseArray<PoolBucket> typeBuckets = new SparseArray<PoolBucket>();
    /**
     * Strongly held holders per type, used by buckets with softRef false.
     */
    private SparseArray<ArrayList<ItemViewHolder>> hardCaches = new SparseArray<ArrayList<ItemViewHolder>>();
    /**
     * Soft-referenced holders per type, used by buckets with softRef true. Cleared references may
     * linger until a get or a full put removes them.
     */
    private SparseArray<ArrayList<SoftReference<ItemViewHolder>>> softCaches
            = new SparseArray<ArrayList<SoftReference<ItemViewHolder>>>();
    /**
     * Defaults copied into each new bucket, so changing them later affects only types that are
     * first pooled afterwards.
     */
    int maxRecycledPerType = 5;
    boolean useSoftReferences = true;

    /**
     * Creates and stores an empty list on first access for a type, so callers never see null.
     */
    private synchronized ArrayList<ItemViewHolder> getHardCache(int type) {
        ArrayList<ItemViewHolder> cache = hardCaches.get(type);
        if (cache == null) {
            cache = new ArrayList<ItemViewHolder>();
            hardCaches.put(type, cache);
        }
        return cache;
    }

    private synchronized ArrayList<SoftReference<ItemViewHolder>> getSoftCache(int type) {
        ArrayList<SoftReference<ItemViewHolder>> cache = softCaches.get(type);
        if (cache == null) {
            cache = new ArrayList<SoftReference<ItemViewHolder>>();
            softCaches.put(type, cache);
        }
        return cache;
    }

    /**
     * Returns null when the type has no bucket or no usable holder. A returned holder is removed
     * from the pool.
     */
    synchronized ItemViewHolder getScrapView(int viewType) {
        final PoolBucket bucket = typeBuckets.get(viewType);
        if (bucket == null) {
            return null;
        }
        ItemViewHolder result = null;
        if (bucket.softRef) {
            ArrayList<SoftReference<ItemViewHolder>> scrapHeap = getSoftCache(viewType);
            if (!scrapHeap.isEmpty()) {
                // Pops from the end and discards cleared references until a live holder is found
                // or the list is empty.
                for (int i = scrapHeap.size() - 1; i >= 0; i--) {
                    SoftReference<ItemViewHolder> ref = scrapHeap.get(i);
                    scrapHeap.remove(i);
                    result = ref.get();
                    if (result != null)
                        break;
                }
            }
        } else {
            ArrayList<ItemViewHolder> scrapHeap = getHardCache(viewType);
            if (!scrapHeap.isEmpty()) {
                final int index = scrapHeap.size() - 1;
                result = scrapHeap.get(index);
                scrapHeap.remove(index);
            }
        }
        return result;
    }

    /**
     * Removes the buckets too, so until a put recreates a type's bucket, getScrapView returns null
     * for that type.
     */
    public synchronized void clear() {
        typeBuckets.clear();
        hardCaches.clear();
        softCaches.clear();
    }

    synchronized void putScrapView(ItemViewHolder holder) {
        // Holders that are not recyclable are dropped silently.
        if (holder.isRecyclable()) {
            // Buckets and lists are keyed by the holder's getOldPosition() value.
            final int viewType = holder.getOldPosition();
            PoolBucket bucket = typeBuckets.get(viewType);
            if (bucket == null) {
                bucket = new PoolBucket(this);
                typeBuckets.put(viewType, bucket);
            }

            // A capacity of 0 disables pooling for that type.
            if (bucket.maxScrap == 0) {
                return;
            }
            if (bucket.softRef) {
                ArrayList<SoftReference<ItemViewHolder>> scrapHeap = getSoftCache(viewType);
                // When the list is full, cleared references are purged first, and only then are
                // the newest entries dropped until there is room. Example: capacity 5 with 2
                // cleared refs gives 3 entries, and 4 after the add. With none cleared, the last
                // entry is dropped and the new one added, leaving 5.
                if (scrapHeap.size() >= bucket.maxScrap) {
                    for (int i = scrapHeap.size() - 1; i >= 0; i--) {
                        final SoftReference<ItemViewHolder> ref = scrapHeap.get(i);
                        if (ref.get() == null) {
                            scrapHeap.remove(i);
                        }
                    }
                    while (scrapHeap.size() >= bucket.maxScrap) {
                        scrapHeap.remove(scrapHeap.size() - 1);
                    }
                }
                scrapHeap.add(new SoftReference<ItemViewHolder>(holder));
            } else {
                // The hard list drops its newest entries until it is below capacity, then appends
                // the new holder.
                ArrayList<ItemViewHolder> scrapHeap = getHardCache(viewType);
                while (scrapHeap.size() >= bucket.maxScrap) {
                    scrapHeap.remove(scrapHeap.size() - 1);
                }
                scrapHeap.add(holder);
            }
        }
    }

    /**
     * Debug dump of each type with its reference mode and its holders. Cleared soft references
     * print as null.
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append('{');
        ItemViewHolder holder;
        for (int i = 0, count = typeBuckets.size(); i < count; ++i) {
            str.append('[');
            final int type = typeBuckets.keyAt(i);
            final PoolBucket bucket = typeBuckets.get(type);
            str.append("type=").append(String.valueOf(type)).append(',');
            str.append("isSoftRef=").append(bucket.softRef).append(',');
            str.append("cacheList=(");
            if (bucket.softRef) {
                final ArrayList<SoftReference<ItemViewHolder>> cacheList = getSoftCache(type);
                SoftReference<ItemViewHolder> ref;
                for (int j = 0; j < cacheList.size(); ++j) {
                    ref = cacheList.get(j);
                    holder = ref.get();
                    str.append(i).append(':').append((holder == null) ? "null" : holder.toString()).append(',');
                }
            } else {
                final ArrayList<ItemViewHolder> cacheList = getHardCache(type);
                for (int j = 0; j < cacheList.size(); ++j) {
                    holder = cacheList.get(j);
                    str.append(i).append(':').append(holder.toString()).append(',');
                }
            }
            str.append(")],\n");
        }
        str.append('}');
        return str.toString();
    }

}
