/*
 * Relays the three stages of a delete request to PlayHistoryActivity by posting a runnable to the
 * activity's handler for each one, so the UI work runs on that handler's thread and not on the
 * reporting thread.
 */
package com.brametra.mobile.ui.video.playhistory;

class DeleteResultCallback implements PlayHistoryCallback<Void> {
    final PlayHistoryActivity activity;

    DeleteResultCallback(PlayHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.handler.post(new ShowLoadingRunnable(this));
    }

    @Override
    public void onSuccess(Void result) {
        activity.handler.post(new DeleteSuccessRunnable(this));
    }

    @Override
    public void onError(int errCode, String reason) {
        activity.handler.post(new ErrorToastRunnable(this, errCode, reason));
    }
}
