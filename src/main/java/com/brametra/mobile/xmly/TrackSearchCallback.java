/*
 * Merges one page of track search results from CommonRequest into a SearchResultFragment. The
 * PageState captured at request time lets handleTracks drop answers to a replaced search, and both
 * outcomes clear the loading flag that searchTracks set.
 */
package com.brametra.mobile.xmly;

import android.util.Log;
import android.widget.Toast;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

class TrackSearchCallback implements IDataCallBack
{
    final SearchResultFragment fragment;
    // the page state of the search this answers; a new search replaces the fragment's
    final PageState page;

    TrackSearchCallback(SearchResultFragment fragment)
    {
        this.fragment = fragment;
        this.page = fragment.trackPage;
    }

    public void handleTracks(SearchTrackList list)
    {
        // A reset search installs a new trackPage, so a stale answer leaves progress, adapter and
        // paging untouched.
        if (page != fragment.trackPage) return;
        fragment.hideProgress();

        if (list != null) fragment.trackPage.totalCount = list.getTotalCount();
        if (list == null || list.getTracks() == null || list.getTracks().size() == 0)
        {
            fragment.trackPage.loading = false;
            return;
        }

        // Advanced only for a non-empty page, so an empty result is requested again on the next
        // scroll.
        fragment.trackPage.currentPage++;

        List<Track> tracks = list.getTracks();
        // The first page replaces the list; later pages are appended.
        if (fragment.trackAdapter.getCount() == 0)
        {
            fragment.trackAdapter.setItems(tracks);
        }
        else
        {
            fragment.trackAdapter.addItems(tracks);
        }

        fragment.trackPage.loading = false;
    }

    @Override
    public void onError(int i, String s)
    {
        fragment.hideProgress();
        fragment.trackPage.loading = false;
        Log.e("XmlaFmSearchFragment", "onError() code = " + i);
        Toast.makeText(fragment.context, "读取专辑表错误：" +  i,  Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object o)
    {
        // Anything but a SearchTrackList throws ClassCastException here.
        this.handleTracks((SearchTrackList) o);
    }
}
