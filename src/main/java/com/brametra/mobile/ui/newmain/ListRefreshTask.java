package com.brametra.mobile.ui.newmain;

class ListRefreshTask implements Runnable {
        final ListDataListener listener;

        ListRefreshTask(ListDataListener listener) {
            this.listener = listener;
        }
        @Override
        public void run() {
            if (HomeFragment.isVisible()) {
                listener.owner.refreshPager();
            }
        }
    }
