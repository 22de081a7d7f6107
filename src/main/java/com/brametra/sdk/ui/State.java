package com.brametra.sdk.ui;

/**
 * Holds the pending scroll position and the item count of the recycler view.
 */
public class State {
    /**
     * Holds the pending scroll position, where -1 means none, and the item count. Recycler uses
     * itemCount to find which positions belong to cached views.
     */
    int pendingScrollPosition = -1;
    int itemCount = 0;
    boolean structureChanged = false;

    public int getPendingScrollPosition() {
        return pendingScrollPosition;
    }

    public int getItemCount() {
        return itemCount;
    }
}
