/*
 * Lifecycle events of a MultiViewScroller run; each one receives the array of scrolled views.
 */
package com.brametra.sdk.ui;

import android.view.View;

public interface MultiViewScrollCallback {
    void onScrollStart(View[] views);
    void onScrollStep(View[] views,int dx, int dy);
    void onScrollEnd(View[] views);
    void onScrollCancel(View[] views);
}
