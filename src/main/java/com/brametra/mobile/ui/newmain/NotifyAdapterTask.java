/*
 * Runnable that makes HomeFragment's module adapter redraw, skipped while the fragment's view
 * isn't created; it does the same work as AdapterRefreshReceiver.
 */
package com.brametra.mobile.ui.newmain;

class NotifyAdapterTask implements Runnable {
    final HomeFragment owner;

    NotifyAdapterTask(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!HomeFragment.isViewCreated()) return;
        owner.moduleAdapter.notifyDataSetChanged();
    }
}
