/*
 * Wraps an AsyncRecyclerView so that its runPendingTask call can be handed to anything that
 * accepts a Runnable.
 */
package com.brametra.sdk.ui;

class AsyncRecyclerViewRunnable implements Runnable {
    final AsyncRecyclerView view;

    AsyncRecyclerViewRunnable(AsyncRecyclerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.runPendingTask();
    }
};
