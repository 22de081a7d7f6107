/*
 * Tracks scrolling of the favourite-channel list through the shared AppRuntime.loginPending flag:
 * it is set while the list is dragged or flung and cleared once the list comes to rest.
 */
package com.brametra.mobile.likechl;

import android.widget.AbsListView;

import com.brametra.mobile.AppRuntime;

class ChannelScrollListener implements AbsListView.OnScrollListener {
    final MyFavChlListActivity activity;
    ChannelScrollListener(MyFavChlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fling and touch-scroll both set the flag, so a drag that turns into a fling keeps it
        // true until the IDLE state arrives.
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                AppRuntime.loginPending = true;
                break;
            case SCROLL_STATE_IDLE:// 或静止或者被TouchScreen抛的手指已抬起。
                onScrollIdle(view);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:// 正在被手指触摸并滚动。
                AppRuntime.loginPending = true;
                break;
        }
    }

    private void onScrollIdle(AbsListView view) {
        AppRuntime.loginPending = false;
        if (view.getLastVisiblePosition() != (view.getCount() - 1))//不是最后一个
        {
        }
    }

}
