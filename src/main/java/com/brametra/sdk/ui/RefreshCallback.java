/*
 * Two callbacks a PullToRefreshLayout invokes, one for each pull direction.
 */
package com.brametra.sdk.ui;

/**
 * Told when the user releases a PullToRefreshLayout past its distance: pulled down to refresh,
 * or pulled up to load more.
 */
public interface RefreshCallback {
    void onRefresh();

    void onLoadMore();
}
