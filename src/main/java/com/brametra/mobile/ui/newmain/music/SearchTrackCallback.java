/*
 * Handles one track-search page for MusicSearchFragment. It keeps the trackState in place when the
 * request was sent and ignores the reply once a new search has replaced that state. Otherwise it
 * posts the spinner hide, stores total, adds the tracks and advances page. Errors hide the
 * spinner, clear the current trackState's loading flag and show a toast with the code.
 */
package com.brametra.mobile.ui.newmain.music;

import android.util.Log;
import android.widget.Toast;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;

class SearchTrackCallback implements IDataCallBack {
    final MusicSearchFragment fragment;
    // the page state of the search this answers; a new search replaces the fragment's
    final SearchPageState page;

    SearchTrackCallback(MusicSearchFragment fragment) {
        this.fragment = fragment;
        this.page = fragment.trackState;
    }

    public void handleTracks(SearchTrackList trackList) {
        // A reply for an earlier keyword arrives after the state was replaced and stops here. It
        // neither adds tracks nor hides the spinner of the search now running.
        if (page != fragment.trackState) return;
        fragment.hideProgress();

        // total is taken from every non-null response; SearchScrollListener uses it to stop paging.
        if (trackList != null) {
            fragment.trackState.total = trackList.getTotalCount();
        }
        if (trackList != null && trackList.getTracks() != null) {
            if (trackList.getTracks().size() != 0) {
                // page rises only for a non-empty page, so an empty reply asks for the same page
                // again next time.
                fragment.trackState.page++;
                if (fragment.trackAdapter.getCount() == 0) {
                    // The first page replaces the items; later pages are appended.
                    fragment.trackAdapter.setItems(trackList.getTracks());
                } else {
                    fragment.trackAdapter.addItems(trackList.getTracks());
                }
            }
        }

        fragment.trackState.loading = false;
    }

    @Override
    public void onError(int code, String message) {
        fragment.hideProgress();
        fragment.trackState.loading = false;
        Log.e("XmlaFmSearchFragment", "onError() code = " + code);
        String errMsg = "读取专辑表错误：" + code;
        Toast.makeText(fragment.context, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object o) {
        handleTracks((SearchTrackList) o);
    }
}
