/*
 * Runnable wrapper that calls the layout's returnToInit, so the reset can be posted and run later.
 */
package com.brametra.sdk.ui;

/**
 * Posted after a refresh or load has finished: moves the views back to rest and the state to
 * INIT once they get there.
 */
class ResetRunnable implements Runnable {
    final PullToRefreshLayout layout;

    ResetRunnable(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.returnToInit();
    }
}
