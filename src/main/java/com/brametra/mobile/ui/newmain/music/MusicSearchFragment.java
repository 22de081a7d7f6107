/*
 * Searches tracks and albums by keyword in two tabs that share one ListView: tab 1 is tracks and
 * tab 2 is albums. Each tab has its own adapter and a SearchPageState holding page, total, loading
 * flag and saved scroll. SearchButtonClickListener sets the keyword and calls search, which sends
 * one request for the current tab. SearchTrackCallback or SearchAlbumCallback then fill the
 * adapter and advance the state, and SearchScrollListener calls search(false) near the list's end.
 * The tab listeners call switchTab, which swaps adapters while keeping each tab's scroll position.
 */
package com.brametra.mobile.ui.newmain.music;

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import java.util.HashMap;
import java.util.Map;

public class MusicSearchFragment extends Fragment {
    TrackSearchAdapter trackAdapter;
    AlbumSearchAdapter albumAdapter;
    ListView resultList;
    EditText searchText;
    View albumTab;
    View trackTab;
    View progressView;
    Context context;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first search; switchTab searches only when it is non-empty.
     */
    String keyword;
    /**
     * 2 means albums; every other value is handled as tracks.
     */
    int currentTab = 1;
    SearchPageState albumState;
    SearchPageState trackState;

    public static MusicSearchFragment newInstance() {
        MusicSearchFragment fragment = new MusicSearchFragment();
        return fragment;
    }

    private void searchTracks() {
        if (trackState.loading) {
            return;
        }

        // The spinner covers only the first page; later pages load under the visible list.
        if (trackAdapter.getCount() == 0) {
            showProgress();
        }

        trackState.loading = true;
        Map<String, String> map = new HashMap<String, String>();
        // Asks for the next page of the current keyword, 20 results per page.
        map.put("q", keyword);
        map.put("calc_dimension", String.valueOf(4));
        map.put("page", String.valueOf(trackState.page));
        map.put("count", "20");

        CommonRequest.getSearchedTracks(map, new SearchTrackCallback(this));
    }

    private void searchAlbums() {
        if (albumState.loading) {
            return;
        }

        if (albumAdapter.getCount() == 0) {
            showProgress();
        }

        albumState.loading = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("q", keyword);
        map.put("calc_dimension", String.valueOf(4));
        map.put("page", String.valueOf(albumState.page));
        map.put("count", "20");

        CommonRequest.getSearchedAlbums(map, new SearchAlbumCallback(this));
    }

    final void showProgress() {
        handler.post(new ShowSearchProgressTask(this));
    }

    final void hideProgress() {
        handler.post(new HideSearchProgressTask(this));
    }

    public void switchTab(int tab) {
        // The first visible row and its top offset in pixels (0 when the list has no rows) are
        // read before setAdapter below, which resets the list's scroll.
        int listIndex = resultList.getFirstVisiblePosition();
        View itemView = resultList.getChildAt(0);
        int listTop = itemView == null ? 0 : itemView.getTop();

        // remember the scroll position of the tab being left
        if (currentTab == 2) {
            albumState.scrollPosition = listIndex;
            albumState.scrollTop = listTop;
        } else {
            trackState.scrollPosition = listIndex;
            trackState.scrollTop = listTop;
        }

        currentTab = tab;

        resultList.setAdapter(currentTab == 2 ? albumAdapter : trackAdapter);

        int targetListIndex;
        int targetListTop;
        if (currentTab == 2) {
            targetListIndex = albumState.scrollPosition;
            targetListTop = albumState.scrollTop;
        } else {
            targetListIndex = trackState.scrollPosition;
            targetListTop = trackState.scrollTop;
        }

        // Example: leaving albums with row 12 at top -8 stores 12 and -8, and opening albums again
        // puts row 12 back 8 pixels above the list top. Switching to the tab already shown stores
        // and restores the same values.
        resultList.setSelectionFromTop(targetListIndex, targetListTop);

        // An empty tab is filled when opened, for example after a new keyword emptied it; with no
        // keyword nothing is searched.
        if (resultList.getAdapter().getCount() == 0 && !TextUtils.isEmpty(keyword)) {
            search(true);
        }
    }

    /**
     * With newSearch the current tab's list is cleared and paging restarts at page 1 in a new page
     * state, so a page still loading for the earlier search is dropped; otherwise the next page is
     * appended. Only the current tab is searched; the other tab fills when
     * switchTab opens it (a new keyword has emptied it, see SearchButtonClickListener).
     */
    public void search(boolean newSearch) {
        if (currentTab == 2) {
            if (newSearch) {
                albumAdapter.clear();
                albumState = new SearchPageState(this);
            }
            searchAlbums();
        } else {
            if (newSearch) {
                trackAdapter.clear();
                trackState = new SearchPageState(this);
            }
            searchTracks();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        trackAdapter = new TrackSearchAdapter(this, context);
        albumAdapter = new AlbumSearchAdapter(this, context);

        // Fresh states mean page 1, total 0 and not loading. The adapters are new too, so results
        // do not survive a recreated view.
        albumState = new SearchPageState(this);
        trackState = new SearchPageState(this);

        View v = inflater.inflate(R.layout.frag_xiami_search, container, false);

        searchText = (EditText) v.findViewById(R.id.search_text);
        v.findViewById(R.id.llayout_search_btn).setOnClickListener(new SearchButtonClickListener(this));

        trackTab = v.findViewById(R.id.tv_track);
        // The track tab starts selected to match trackAdapter being shown first.
        trackTab.setSelected(true);
        trackTab.setOnClickListener(new TrackTabClickListener(this));

        albumTab = v.findViewById(R.id.tv_album);
        albumTab.setOnClickListener(new AlbumTabClickListener(this));

        resultList = (ListView) v.findViewById(R.id.v_listview);
        resultList.setOnScrollListener(new SearchScrollListener(this));
        resultList.setAdapter(trackAdapter);

        progressView = (RelativeLayout) v.findViewById(R.id.progress);

        AppRuntime.showKeyboardDelayed(context, 200);
        return v;
    }

}
