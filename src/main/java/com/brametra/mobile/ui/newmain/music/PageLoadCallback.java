/*
 * Takes the result of a paged song search for SearchFragment and applies it on the fragment's
 * handler. A new search replaces the list and a further page is appended, then the page counter
 * advances and the loading flag drops so that another page may be requested. An error clears the
 * flag and shows the message as a toast.
 */
package com.brametra.mobile.ui.newmain.music;

import com.brametra.mobile.music3.SongListResult;
import com.brametra.mobile.music3.TaskCallback;
import com.brametra.mobile.util.ToastUtil;

/**
 * One page of a Xiami song search. A new search replaces the list, a further page is appended;
 * either way the next request asks for the following page.
 */
class PageLoadCallback implements TaskCallback<SongListResult> {
    final SearchFragment fragment;
    final boolean clear;

    PageLoadCallback(SearchFragment fragment, boolean clear) {
        this.fragment = fragment;
        this.clear = clear;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int errCode, final String errMsg) {
        // Cleared at once so that a further page can be requested again after a failure.
        fragment.loading = false;
        fragment.hideProgress();
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(errMsg);
            }
        });
    }

    @Override
    public void onSuccess(final SongListResult result) {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null && fragment.adapter != null) {
                    if (clear) {
                        fragment.adapter.setItems(result.getSongs());
                    } else {
                        fragment.adapter.addItems(result.getSongs());
                    }
                }
                // The counter advances on every success, even when result is null or the adapter
                // is gone, so the next request asks for the following page.
                fragment.page++;
                fragment.loading = false;
            }
        });
        fragment.hideProgress();
    }
}
