/*
 * Per-view-type settings for RecyclerPool: how many holders to keep and whether to hold them by
 * soft reference. The one-argument constructor copies the owner's defaults as they stand at
 * creation.
 */
package com.brametra.sdk.ui;

class PoolBucket {
    int maxScrap;
    boolean softRef;
    final RecyclerPool owner;

    public PoolBucket(RecyclerPool owner) {
        this(owner, owner.maxRecycledPerType, owner.useSoftReferences);
    }

    public PoolBucket(RecyclerPool owner,int maxScrap, boolean softRef) {
        this.owner = owner;
        this.maxScrap = maxScrap;
        this.softRef = softRef;
    }
}
