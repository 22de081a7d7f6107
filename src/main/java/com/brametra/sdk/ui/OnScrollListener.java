/*
 * Scroll callbacks. AsyncLayoutManager forwards consumed scroll deltas to onScrolled and idle
 * notifications to onScrollIdle.
 */
package com.brametra.sdk.ui;

public interface OnScrollListener {
    public void onScrolled(int hasScrolledX, int hasScrolledY);
    public void onScrollStateChanged(AsyncRecyclerView.ScrollState newState);
    public void onScrollIdle();
}
