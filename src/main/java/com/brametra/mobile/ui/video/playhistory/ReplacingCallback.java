/*
 * Wraps a caller's callback for a full reload. On success, the shared cachedHistory is set to the
 * returned list object itself and the caller receives that same list. Start and error pass
 * straight through, and a null result leaves the cache null.
 */
package com.brametra.mobile.ui.video.playhistory;

import java.util.List;

final class ReplacingCallback implements  PlayHistoryCallback<List<PlayHistoryInfo>> {
    final PlayHistoryCallback callback;

    ReplacingCallback(PlayHistoryCallback callback) {
        super();
        this.callback = callback;
    }
    @Override
    public void onStart() {
        if(null != callback) {
            callback.onStart();
        }
    }

    @Override
    public void onError(int err, String reason) {
        if(null != callback) {
            callback.onError(err, reason);
        }
    }

    @Override
    public void onSuccess(List<PlayHistoryInfo> result) {
        PlayHistoryDataMgr.cachedHistory = result;
        if(null != callback) {
            callback.onSuccess(PlayHistoryDataMgr.cachedHistory);
        }
    }
}
