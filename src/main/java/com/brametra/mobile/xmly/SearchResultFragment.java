/*
 * Lists search results as tracks or albums, with one ListView shared between a TrackAdapter and an
 * AlbumAdapter. Each kind has its own PageState holding paging, loading and saved scroll position.
 * search builds the request, the callbacks fill the adapter, and LoadMoreScrollListener asks for
 * further pages. onCreateView must run before search or switchType, since it creates the adapters,
 * page states and list they use.
 */
package com.brametra.mobile.xmly;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import java.util.HashMap;
import java.util.Map;

public class SearchResultFragment extends Fragment
{
    /**
     * Shown and hidden only through posts to handler, so callbacks may call hideProgress from any
     * thread.
     */
    View progressView;

    Context context;
    ListView listView;

    TrackAdapter trackAdapter;
    AlbumAdapter albumAdapter;

    PageState trackPage;
    PageState albumPage;

    String keyword;
    private Handler handler = new Handler(Looper.getMainLooper());

    // 2 = albums, otherwise tracks
    int searchType = 1;

    public static SearchResultFragment newInstance()
    {
        return new SearchResultFragment();
    }

    private void searchAlbums()
    {
        // The loading flag keeps scroll stops from sending a second request for the same page
        // before the callback answers.
        if (!albumPage.loading)
        {
            // The spinner covers only the first page; later pages load under the visible list.
            if (albumAdapter.getCount() == 0)
            {
                showProgress();
            }

            albumPage.loading = true;

            Map<String, String> map = new HashMap<>();
            map.put("q", keyword);
            map.put("calc_dimension", "4");
            // currentPage is advanced by the callback on a non-empty answer, so each request asks
            // for the next unfetched page, 20 at a time.
            map.put("page", String.valueOf(albumPage.currentPage));
            map.put("count", "20");
            CommonRequest.getSearchedAlbums(map, new AlbumSearchCallback(this));
        }
    }

    private void searchTracks()
    {
        if (!trackPage.loading)
        {
            if (trackAdapter.getCount() == 0)
            {
                showProgress();
            }

            trackPage.loading = true;

            Map<String, String> map = new HashMap<>();
            map.put("q", keyword);
            map.put("calc_dimension", "4");
            map.put("page", String.valueOf(trackPage.currentPage));
            map.put("count", "20");
            CommonRequest.getSearchedTracks(map, new TrackSearchCallback(this));
        }
    }

    private void showProgress()
    {
        handler.post(new ShowProgressRunnable(this));
    }

    final void hideProgress()
    {
        handler.post(new HideProgressRunnable2(this));
    }

    /**
     * Saves the first visible row and its pixel offset into the PageState of the kind being left,
     * in pageCount and lastCount, then restores the other kind's saved pair after swapping
     * adapters.
     */
    public void switchType(int searchType)
    {
        int pos;
        int top;

        // remember the scroll position of the list being left
        pos = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        top = (v == null) ? 0 : v.getTop();

        if (this.searchType  == 2)
        {
            albumPage.pageCount = pos;
            albumPage.lastCount = top;
        }
        else
        {
            trackPage.pageCount = pos;
            trackPage.lastCount = top;
        }

        this.searchType = searchType;
        listView.setAdapter((this.searchType == 2) ? albumAdapter : trackAdapter);
        int count = listView.getAdapter().getCount();

        if (this.searchType == 2)
        {
            pos = albumPage.pageCount;
            top = albumPage.lastCount;
        }
        else
        {
            pos = trackPage.pageCount;
            top = trackPage.lastCount;
        }

        listView.setSelectionFromTop(pos, top);

        // An empty list for a set keyword triggers a fresh search, for example for the kind
        // cleared by a new keyword.
        if ((count == 0) && (!TextUtils.isEmpty(keyword)))
        {
            search(keyword, true);
        }
    }

    /**
     * With reset, the current kind's results are cleared and paging restarts at 1 in a new page
     * state, so a page still loading for the earlier search is dropped; a new keyword clears the
     * other kind too. Without it, the page after those shown is fetched.
     */
    public void search(String keyword, boolean reset)
    {
        if (reset && !TextUtils.equals(keyword, this.keyword))
        {
            // A new keyword empties both kinds, so the one not shown searches again when shown.
            albumAdapter.clear();
            albumPage = new PageState(this);
            trackAdapter.clear();
            trackPage = new PageState(this);
        }
        // Stored before the request because searchAlbums and searchTracks read keyword for the q
        // parameter.
        this.keyword = keyword;

        if (searchType == 2)
        {
            if (reset)
            {
                albumAdapter.clear();
                // Replacing the PageState is what makes the old request's callback ignore its
                // answer, since it compares against the one it captured.
                albumPage = new PageState(this);
            }
            searchAlbums();
        }
        else
        {
            if (reset)
            {
                trackAdapter.clear();
                trackPage = new PageState(this);
            }
            searchTracks();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        context = getActivity();
        // Adapters and page states are made fresh with each view, so results do not survive view
        // recreation.
        trackAdapter = new TrackAdapter(this, context);
        albumAdapter = new AlbumAdapter(this, context);

        albumPage = new PageState(this);
        trackPage = new PageState(this);

        View view = inflater.inflate(R.layout.v_listview, null);
        listView = (ListView) view.findViewById(R.id.v_listview);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));

        // Tracks first, matching the default searchType of 1.
        listView.setAdapter(trackAdapter);
        progressView = (RelativeLayout) view.findViewById(R.id.progress);

        return view;
    }

}
