/*
 * Merges one page of album search results from CommonRequest into a SearchResultFragment. The
 * PageState captured at request time lets handleAlbums drop answers to a replaced search, and both
 * outcomes clear the loading flag that searchAlbums set.
 */
package com.brametra.mobile.xmly;

import android.util.Log;
import android.widget.Toast;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;

import java.util.List;

class AlbumSearchCallback implements IDataCallBack
{

    final SearchResultFragment fragment;
    // the page state of the search this answers; a new search replaces the fragment's
    final PageState page;

    AlbumSearchCallback(SearchResultFragment fragment)
    {
        this.fragment = fragment;
        this.page = fragment.albumPage;
    }

    public void handleAlbums(SearchAlbumList list)
    {
        // A reset search installs a new albumPage, so a stale answer leaves progress, adapter and
        // paging untouched.
        if (page != fragment.albumPage) return;
        fragment.hideProgress();

        if (list != null) fragment.albumPage.totalCount = list.getTotalCount();
        if (list == null || list.getAlbums() == null || list.getAlbums().size() == 0)
        {
            fragment.albumPage.loading = false;
            return;
        }

        // Advanced only for a non-empty page, so an empty result is requested again on the next
        // scroll.
        fragment.albumPage.currentPage++;
        List<Album> albumList = list.getAlbums();
        // The first page replaces the list; later pages are appended.
        if (fragment.albumAdapter.getCount() == 0)
        {
            fragment.albumAdapter.setItems(albumList);
        } else
        {
            fragment.albumAdapter.addItems(albumList);
        }

        fragment.albumPage.loading = false;
    }

    @Override
    public void onSuccess(Object o)
    {
        // Anything but a SearchAlbumList throws ClassCastException here.
        this.handleAlbums((SearchAlbumList) o);
    }

    @Override
    public void onError(int i, String s)
    {
        fragment.hideProgress();
        fragment.albumPage.loading = false;
        Log.e("XmlaFmSearchFragment", "onError() code = " + i );
        Toast.makeText(fragment.context, "读取节目表错误：" +  i,  Toast.LENGTH_SHORT).show();
    }
}
