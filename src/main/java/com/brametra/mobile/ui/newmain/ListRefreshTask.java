/*
 * Refreshes the home fragment's pager when run, and skips the refresh if HomeFragment reports that
 * its view is not created yet.
 */
package com.brametra.mobile.ui.newmain;

class ListRefreshTask implements Runnable {
        final ListDataListener listener;

        ListRefreshTask(ListDataListener listener) {
            this.listener = listener;
        }
        @Override
        public void run() {
            if (HomeFragment.isViewCreated()) {
                listener.owner.refreshPager();
            }
        }
    }
