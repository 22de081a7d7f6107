/*
 * When run, refreshes the search activity's list adapter, which it reaches through the callback's
 * activity.
 */
package com.brametra.mobile.ui.video;

class RefreshAdapterTask implements Runnable {
  final SearchVideoCallback parent;

  RefreshAdapterTask(SearchVideoCallback callback) {
    parent = callback;
  }

  @Override
  public void run() {
    parent.activity.adapter.refresh();
  }
}
