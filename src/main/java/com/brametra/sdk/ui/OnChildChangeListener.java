/*
 * Receives old and new values when the paired view or the PullToRefreshLayout state changes.
 */
package com.brametra.sdk.ui;

import android.view.View;

public interface OnChildChangeListener {

    void onViewPairChanged(View oldViewPair, View newViewPair);

    void onStateChanged(PullToRefreshLayout.State oldState, PullToRefreshLayout.State newState);
}
