/*
 * Base adapter for AsyncRecyclerView. Subclasses supply the item count, view types, holder
 * creation and binding, and the final methods wrap those hooks to require non-null holders and to
 * set holder bookkeeping. Holders from createViewHolder get bound with data, while pinned preview
 * holders from createPreviewViewHolder are skipped by bindViewHolderAt. Observers are registered
 * here and notified through notifyDataSetChanged.
 */
package com.brametra.sdk.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerAdapter {

    private final AdapterObservable observable = new AdapterObservable();

    public abstract int getItemCount();

    /**
     * <p>Override this method if you want multiple item view types.</p>
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ItemViewHolder holder, int position);

    @SuppressWarnings("UnusedParameters")
    public void onViewAttached(ItemViewHolder holder) {
    }

    @SuppressWarnings("UnusedParameters")
    public void onViewDetached(ItemViewHolder holder) {
    }

    @SuppressWarnings("UnusedParameters")
    public void onViewRecycled(ItemViewHolder holder) {
    }

    public void registerObserver(AdapterObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(AdapterObserver observer) {
        observable.unregisterObserver(observer);
    }

    public ItemViewHolder onCreatePreviewViewHolder(ViewGroup parent, int viewType) {
        // The default preview is an empty View sized to the full display, for example 1080x1920 on
        // such a screen.
        DisplayMetrics dm = parent.getResources().getDisplayMetrics();
        View view = new View(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.pinned = true;
        holder.oldPosition = -1;
        return holder;
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void bindViewHolderAt(ItemViewHolder holder, int position, int viewType) {
        // Stores position plus viewType, so position 3 with type 0 stores 3.
        holder.position = position + viewType;
        // Pinned holders keep their content and are never passed to onBindViewHolder.
        if (!holder.pinned) {
            onBindViewHolder(holder, position);
        }
    }

    public final ItemViewHolder createPreviewViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = onCreatePreviewViewHolder(parent, viewType);
        if (holder == null) {
            throw new IllegalArgumentException("onCreatePreviewViewHolder can not return null. viewType="+viewType);
        }
        // Set again here so that an override of onCreatePreviewViewHolder cannot leave these flags
        // different.
        holder.pinned = true;
        holder.oldPosition = -1;
        return holder;
    }

    public final ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = onCreateViewHolder(parent, viewType);
        if (holder == null) {
            throw new IllegalArgumentException("onCreateViewHolder can not return null. viewType="+viewType);
        }
        holder.pinned = false;
        // oldPosition is set to the requested view type, while preview holders get -1 instead.
        holder.oldPosition = viewType;
        return holder;
    }
}
