package com.brametra.mobile.ui.newmain.music;

import com.brametra.mobile.music3.SongPageResult;
import com.brametra.mobile.music3.TaskCallback;

/**
 * Receives a page of songs for RadioTrackFragment. On success it records the page number, posts
 * SongListUpdateTask, increments pageNumber and clears loaded. On error it posts a toast and
 * clears loaded. Both paths hide progress.
 */
class SongListLoadCallback implements TaskCallback<SongPageResult> {
    final RadioTrackFragment owner;

    SongListLoadCallback(RadioTrackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int errno, String errstr) {
        owner.handler.post(new SongListToastTask(this, errstr));

        owner.hideProgress();
        owner.loaded = false;
    }

    @Override
    public void onSuccess(SongPageResult data) {
        // Skipped when there is no data or no adapter yet, but pageNumber still advances below.
        if (data != null && owner.adapter != null) {
            owner.pageIndex = data.getPageNo();
            owner.handler.post(new SongListUpdateTask(data, this));
        }

        owner.pageNumber++;
        owner.loaded = false;
        owner.hideProgress();
    }
}
