/*
 * Shows the progress of the album play request started by TrackSearchItemClickListener through
 * MusicSearchFragment's spinner. onStart and onError post a hide and onFinish posts a show.
 * onError also posts a toast with the error message through the fragment's main-looper handler.
 */
package com.brametra.mobile.ui.newmain.music;

import com.brametra.sdk.callback.ResultListener;

class PlayAlbumCallback implements ResultListener {
    final TrackSearchItemClickListener itemClick;

    PlayAlbumCallback(TrackSearchItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void onStart() {
        itemClick.adapter.fragment.hideProgress();
    }

    @Override
    public void onError(int i, String message) {
        itemClick.adapter.fragment.handler.post(new ShowErrorToastTask(this, message));
        itemClick.adapter.fragment.hideProgress();
    }

    @Override
    public void onFinish() {
        itemClick.adapter.fragment.showProgress();
    }
}
