/*
 * Moves PlayHistoryCallback calls from worker threads onto the activity's handler. Each callback
 * posts a runnable that shows loading, shows an error or shows the list, so these UI changes run
 * on the handler's thread.
 */
package com.brametra.mobile.ui.video.playhistory;

import java.util.List;

class PlayHistoryCallbackPoster implements PlayHistoryCallback<List<PlayHistoryInfo>> {

    final PlayHistoryActivity activity;
    
    PlayHistoryCallbackPoster(PlayHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onStart() {
        activity.handler.post(new ShowLoadingRunnable2(this));
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.handler.post(new ShowErrorRunnable(this, errCode, errMsg));
    }

    @Override
    public void onSuccess(List<PlayHistoryInfo> list) {
        activity.handler.post(new ShowListRunnable(this, list));
    }

}
