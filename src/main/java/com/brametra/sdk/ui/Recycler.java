/*
 * Supplies item views for positions and takes them back for reuse. Positions below the
 * header/footer count map to header holders, and the last getCachedCount() positions of the item
 * count map to pinned cached views. Every other position is filled from attached scrap, then the
 * shared RecyclerPool, and otherwise from a holder newly created by the adapter, which in preview
 * mode is a preview holder whose type is queued to a background PreviewLoaderThread. Recycled
 * holders go to the pool, after which the recycle listener and the adapter are notified.
 */
package com.brametra.sdk.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A Recycler is responsible for managing scrapped or detached item views for
 * reuse.
 */
public final class Recycler {

    /**
     * Host view, read for adapter, item count, preview mode and listener lookups.
     */
    final AsyncRecyclerView recyclerView;
    /**
     * Holders for views registered through addHeaderFooterView, matched to positions 0..size-1.
     */
    private final ArrayList<ItemViewHolder> headerFooterViews;
    /**
     * Holders for views registered through addCachedView, matched to the last positions of the
     * item count.
     */
    private final ArrayList<ItemViewHolder> cachedViews;
    /**
     * Background loader, started in the constructor. Once it dies, ensurePrefetchThread replaces
     * it.
     */
    private PreviewLoaderThread prefetchThread;
    /**
     * Holders detached but not yet removed from the host, which addView can reattach.
     */
    private final ArrayList<ItemViewHolder> attachedScrap;
    /**
     * Pool created lazily by getRecycledViewPool unless one is injected through
     * setRecycledViewPool.
     */
    private RecyclerPool cache;

    public Recycler(AsyncRecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        prefetchThread = new PreviewLoaderThread(recyclerView, this);

        attachedScrap = new ArrayList<ItemViewHolder>();

        headerFooterViews = new ArrayList<ItemViewHolder>();

        cachedViews = new ArrayList<ItemViewHolder>();

        prefetchThread.start();
    }

    /**
     * Gives the item view default params when it has none, converts params that fail
     * checkLayoutParams, and always links the params back to the holder so getViewPosition works.
     */
    private void setupLayoutParams(ItemViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp == null) {
            lp = recyclerView.generateDefaultLayoutParams();
            holder.itemView.setLayoutParams(lp);
        } else if (!recyclerView.checkLayoutParams(lp)) {
            lp = recyclerView.generateLayoutParams(lp);
            holder.itemView.setLayoutParams(lp);
        }
        ((AsyncLayoutParams) lp).viewHolder = holder;
    }

    /**
     * A finished Thread cannot be started again, so a dead or missing loader is replaced with a
     * new one.
     */
    private void ensurePrefetchThread() {
        if (prefetchThread == null || !prefetchThread.isAlive()) {
            prefetchThread = new PreviewLoaderThread(recyclerView, this);
            prefetchThread.start();
        }
    }

    /**
     * Only interrupts the loader. The field keeps the thread, and ensurePrefetchThread creates a
     * new one once it is no longer alive.
     */
    private void stopPrefetchThread() {
        if (prefetchThread != null && prefetchThread.isAlive()) {
            prefetchThread.interrupt();
        }
    }

    /**
     * Example with 2 headers, itemCount 20 and 3 cached views: position 1 gives header 1, position
     * 18 gives cached view 18-17=1 with its holder position set to 18, and position 5 is bound as
     * adapter position 3. The header check comes first, so a position below the header count never
     * reaches the cached range.
     */
    public View getViewForPosition(int position) {
        View result = null;

        int headerFootersCount = getHeaderFooterCount();
        if (position < headerFootersCount) {
            ItemViewHolder holder = headerFooterViews.get(position);
            holder.position = position;
            setupLayoutParams(holder);
            result = holder.itemView;
        } else {
            int cachedCount = getCachedCount();
            // Cached views take the last cachedCount positions of state.itemCount, whatever the
            // adapter holds there.
            if (cachedCount > 0 && position >= recyclerView.state.itemCount - cachedCount) {
                // cached views take the last positions of the list
                int recyclerPosition = position;
                position = position - (recyclerView.state.itemCount - cachedCount);
                ItemViewHolder holder = cachedViews.get(position);
                holder.position = recyclerPosition;
                setupLayoutParams(holder);
                result = holder.itemView;
            } else {
                // From here on, position is relative to the adapter, because the header/footer
                // views come before adapter items.
                position = position - headerFootersCount;
                final int type = recyclerView.adapter.getItemViewType(position);

                // search the attached scrap first
                ItemViewHolder holder = findScrapByPosition(type);

                // A new holder is created only when neither attached scrap nor the pool gives one
                // for this view type.
                if (holder == null) {
                    holder = getRecycledViewPool().getScrapView(type);
                }
                if (holder == null) {
                    // The bounds are checked only on this creation path, against the adapter's
                    // item count.
                    if (position < 0 || position >= recyclerView.adapter.getItemCount()) {
                        throw new IndexOutOfBoundsException("Invalid item position " + position + "(" + position + ")");
                    }
                    // In preview mode a preview holder is returned at once and its type is queued
                    // so the loader thread can prepare a full holder.
                    if (recyclerView.previewMode) {
                        holder = recyclerView.adapter.createPreviewViewHolder(recyclerView, type);
                        prefetchThread.enqueue(type);
                    } else {
                        holder = recyclerView.adapter.createViewHolder(recyclerView, type);
                    }
                }
                // Reused and new holders alike are bound with the adapter-relative position and
                // the header count.
                recyclerView.adapter.bindViewHolderAt(holder, position, headerFootersCount);
                setupLayoutParams(holder);

                result = holder.itemView;
            }
        }
        return result;
    }

    public void startPrefetch() {
        ensurePrefetchThread();
    }

    void onAdapterChanged(RecyclerAdapter oldAdapter, RecyclerAdapter newAdapter) {
        clearViews();
    }

    void setRecycledViewPool(RecyclerPool pool) {
        cache = pool;
    }

    /**
     * A null holder is ignored. A holder still in scrap or still parented throws, so callers must
     * detach it and clear its scrap state first.
     */
    void recycleViewHolder(ItemViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (holder.isScrap() || holder.itemView.getParent() != null) {
            throw new IllegalArgumentException("Scrapped or attached views should not be recycled.");
        }
        getRecycledViewPool().putScrapView(holder);
        dispatchViewRecycled(holder);
    }

    /**
     * Views are matched by identity, so a view already registered is rejected with false. The
     * removed flag is what toString reports as isHeaderOrFooter.
     */
    public boolean addHeaderFooterView(View view) {
        boolean result = false;
        for (int i = 0; i < headerFooterViews.size(); i++) {
            if (headerFooterViews.get(i).itemView == view) {
                return result;
            }
        }
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.removed = true;
        headerFooterViews.add(holder);
        result = true;
        return result;
    }

    View getAttachedScrapView(int index) {
        return attachedScrap.get(index).itemView;
    }

    public void stopPrefetch() {
        stopPrefetchThread();
    }

    /**
     * Also clears the scrap container, unlike removeAttachedScrapAt, whose caller must clear it.
     */
    void removeAttachedScrap(ItemViewHolder holder) {
        attachedScrap.remove(holder);
        holder.scrapContainer = null;
    }

    /**
     * Return the current count of cached view.
     */
    public int getCachedCount() {
        return cachedViews.size();
    }

    /**
     * Views are matched by identity and a duplicate returns false. New holders go to the end, so
     * the last cached view maps to the last position.
     */
    public boolean addCachedView(View view) {
        boolean result = false;
        for (int i = 0; i < cachedViews.size(); i++) {
            if (cachedViews.get(i).itemView == view) {
                return result;
            }
        }
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.removed = true;
        cachedViews.add(holder);
        result = true;
        return result;
    }

    /**
     * Return the current count of header/footer.
     */
    public int getHeaderFooterCount() {
        return headerFooterViews.size();
    }

    /**
     * Drops attached scrap and every pooled holder, but header/footer and cached views are kept.
     */
    public void clearViews() {
        attachedScrap.clear();
        getRecycledViewPool().clear();
    }

    void removeAttachedScrapAt(int index) {
        attachedScrap.remove(index);
    }

    /**
     * The recycle listener is notified first and then the adapter, each only when set.
     */
    void dispatchViewRecycled(ItemViewHolder holder) {
        if (recyclerView.recycleListener != null) {
            recyclerView.recycleListener.onViewRecycled(holder);
        }
        if (recyclerView.adapter != null) {
            recyclerView.adapter.onViewRecycled(holder);
        }
    }

    /**
     * Removes only the first holder whose view is this exact instance, and returns whether one was
     * found.
     */
    public boolean removeCachedView(View view) {
        boolean result = false;
        for (int i = 0; i < cachedViews.size(); i++) {
            if (cachedViews.get(i).itemView == view) {
                cachedViews.remove(i);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Linear scan that returns the first scrap holder whose getOldPosition() equals the argument,
     * or null.
     */
    ItemViewHolder findScrapByPosition(int position) {
        ItemViewHolder result = null;
        for (int i = 0, len = attachedScrap.size(); i < len; i++) {
            final ItemViewHolder holder = attachedScrap.get(i);
            if (holder.getOldPosition() == position) {
                result = holder;
                break;
            }
        }
        return result;
    }

    /**
     * Reads the holder from the view and puts it in the pool under the same checks as
     * recycleViewHolder.
     */
    public void recycleView(View view) {
        recycleViewHolder(AsyncRecyclerView.getChildViewHolder(view));
    }

    public boolean clearHeaderFooterViews() {
        boolean modified = false;
        if (headerFooterViews.size() > 0) {
            headerFooterViews.clear();
            modified = true;
        }
        return modified;
    }

    /**
     * The scrap container marks the holder as scrap, so addView takes the reattach path for it and
     * recycleViewHolder refuses it until it is cleared.
     */
    void addAttachedScrap(View view) {
        ItemViewHolder holder = AsyncRecyclerView.getChildViewHolder(view);
        holder.setScrapContainer(this);
        attachedScrap.add(holder);

    }

    public boolean clearCachedViews() {
        boolean modified = false;
        if (cachedViews.size() > 0) {
            cachedViews.clear();
            modified = true;
        }
        return modified;
    }

    int getAttachedScrapCount() {
        return attachedScrap.size();
    }

    /**
     * Creates the pool on first use, so callers always get a non-null pool.
     */
    RecyclerPool getRecycledViewPool() {
        if (cache == null) {
            cache = new RecyclerPool();
        }
        return cache;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("mAttachedScrap=(");
        for (int i = 0; i < attachedScrap.size(); i++) {
            str.append(i + ":" + attachedScrap.get(i) + ", isPreview=" + attachedScrap.get(i).pinned +", isHeaderOrFooter="+attachedScrap.get(i).removed + "|");
        }
        str.append(")\n");
        str.append(cache.toString());
        return str.toString();
    }
}
