/*
 * Completion callback that, when its task finishes, reports one category's channels to
 * MovieDataCenter. The channel list is read from the presenter at finish time, not when the
 * callback is constructed.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.threadtaskpool.TaskFinishedListener;

/**
 * 更新分类的后续操作
 *
 */
final class RefreshCategoryTask implements TaskFinishedListener {
    final String categoryId;
    final VideoListState presenter;

    RefreshCategoryTask(String categoryId, VideoListState presenter){
        this.categoryId = categoryId;
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        MovieDataCenter.notifyChannelsLoaded(
                categoryId,
                presenter.getChannels());
    }
}
