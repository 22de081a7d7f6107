/*
 * Invoked by Recycler.dispatchViewRecycled once a holder has been put into the pool.
 */
package com.brametra.sdk.ui;

public interface RecycleListener {
    public void onViewRecycled(ItemViewHolder holder);
}
