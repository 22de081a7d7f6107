/*
 * Wraps a caller's callback for a page load so that each successful page is appended to the shared
 * PlayHistoryDataMgr.cachedHistory list. The caller then receives the whole accumulated list
 * rather than just the new page. Start and error events pass straight through, and a null caller
 * is skipped.
 */
package com.brametra.mobile.ui.video.playhistory;

import java.util.ArrayList;
import java.util.List;

final class AppendingCallback implements PlayHistoryCallback<List<PlayHistoryInfo>> {
    final PlayHistoryCallback callback;

    AppendingCallback(PlayHistoryCallback callback) {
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
        // The list is created here because it may still be null, or nulled by a ReplacingCallback
        // with a null result.
        if(null == PlayHistoryDataMgr.cachedHistory) {
            PlayHistoryDataMgr.cachedHistory = new ArrayList<PlayHistoryInfo>();
        }

        if(null != result && result.size() > 0) {
            PlayHistoryDataMgr.cachedHistory.addAll(result);
        }

        if(null != callback) {
            callback.onSuccess(PlayHistoryDataMgr.cachedHistory);
        }
    }
}
