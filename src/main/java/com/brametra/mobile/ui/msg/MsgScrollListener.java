/*
 * Drives paging and a global scroll flag for the message list. While the list is being touched or
 * is flinging, AppRuntime.loginPending is true. When the list comes to rest, the flag is cleared.
 * If the last row is then visible and fragment.loading is set, the next page is requested.
 */
package com.brametra.mobile.ui.msg;

import android.widget.AbsListView;

import com.brametra.mobile.AppRuntime;
import org.ixvarex.env.app.log.AppLogger;

class MsgScrollListener implements AbsListView.OnScrollListener {
    final MsgListFragment fragment;

    MsgScrollListener(MsgListFragment msgListFragment) {
        this.fragment = msgListFragment;
    }

    private void checkLoadMore(AbsListView absListView) {
        // Only the exact last position counts: with 20 rows, the last visible position must be 19.
        if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
            if (this.fragment.adapter.vList == null) {
                AppLogger.error("MsgListFragment", "scrollMsgListHandle() 滑动消息列表，列表中数据集合为空");
            } else if (this.fragment.loading) {
                this.fragment.loadNextPage(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // The cases are AbsListView's scroll states: 0 idle, 1 touch scroll, 2 fling.
        switch (i) {
            case 0:
                AppRuntime.loginPending = false;
                checkLoadMore(absListView);
                return;
            case 1:
                AppRuntime.loginPending = true;
                return;
            case 2:
                AppRuntime.loginPending = true;
                return;
            default:
                return;
        }
    }
}
