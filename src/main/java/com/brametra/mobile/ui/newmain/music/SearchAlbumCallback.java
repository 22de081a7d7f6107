/*
 * Handles one album-search page for MusicSearchFragment. It keeps the albumState in place when the
 * request was sent and ignores the reply once a new search has replaced that state. Otherwise it
 * posts the spinner hide, stores total, adds the albums and advances page. Errors hide the
 * spinner, clear the current albumState's loading flag and show a toast with the code.
 */
package com.brametra.mobile.ui.newmain.music;

import android.util.Log;
import android.widget.Toast;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;

class SearchAlbumCallback implements IDataCallBack {
    final MusicSearchFragment fragment;
    // the page state of the search this answers; a new search replaces the fragment's
    final SearchPageState page;

    SearchAlbumCallback(MusicSearchFragment fragment) {
        this.fragment = fragment;
        this.page = fragment.albumState;
    }

    public void handleAlbums(SearchAlbumList searchAlbumList) {
        // Example: a keyword is searched, then another before the first reply arrives. The first
        // reply finds a replaced state and returns here, so its albums stay out of the new list
        // and the new search's spinner stays up.
        if (page != fragment.albumState) return;
        fragment.hideProgress();

        // total is taken from every non-null response; SearchScrollListener uses it to stop paging.
        if (searchAlbumList != null) {
            fragment.albumState.total = searchAlbumList.getTotalCount();
        }
        if (searchAlbumList != null && searchAlbumList.getAlbums() != null) {
            if (searchAlbumList.getAlbums().size() != 0) {
                // page rises only for a non-empty page, so an empty reply asks for the same page
                // again on the next scroll.
                fragment.albumState.page++;
                if (fragment.albumAdapter.getCount() == 0) {
                    fragment.albumAdapter.setItems(searchAlbumList.getAlbums());
                } else {
                    fragment.albumAdapter.addItems(searchAlbumList.getAlbums());
                }
            }
        }

        fragment.albumState.loading = false;
    }

    @Override
    public void onError(int code, String message) {
        fragment.hideProgress();

        fragment.albumState.loading = false;
        Log.e("XmlaFmSearchFragment", "onError() code = " + code);
        String errMsg = "读取节目表错误：" + code;
        Toast.makeText(fragment.context, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object o) {
        handleAlbums((SearchAlbumList) o);
    }
}
