/*
 * Listens to the layout's multi-view scroll animation. At every step and at the end it copies the
 * content view's top into pullOffset, and it reports each step to the scroll listener.
 */
package com.brametra.sdk.ui;

import android.view.View;

/**
 * Keeps the layout's pullOffset equal to where the animation has moved the content, and puts a
 * finished refresh or load back to INIT once the content is at rest.
 */
class ScrollUpdateListener implements MultiViewScrollCallback {
    final PullToRefreshLayout layout;

    ScrollUpdateListener(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollStart(View[] views) {
    }

    @Override
    public void onScrollStep(View[] views, int dx, int dy) {
        layout.pullOffset = layout.contentView.getTop();
        if (layout.scrollListener != null) {
            // The old size is the current top minus this step's dy. For example, a top of 120
            // after a dy of 20 reports 100 to 120.
            layout.scrollListener.onSizeChanged(layout.contentView.getTop() - dy, layout.contentView.getTop());
        }
    }

    @Override
    public void onScrollEnd(View[] views) {
        layout.pullOffset = layout.contentView.getTop();
        layout.onScrollFinished();
    }

    @Override
    public void onScrollCancel(View[] views) {
        // A cancelled scroll is settled like a finished one, so the offset still syncs and
        // onScrollFinished still runs.
        onScrollEnd(views);
    }
}
