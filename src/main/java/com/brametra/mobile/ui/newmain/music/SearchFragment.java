/*
 * Song search page. SearchClickListener stores a keyword and calls loadPage(true), and the result
 * list also gets a LoadMoreScrollListener. loadPage asks MusicTasks.searchSongs for 20 songs of
 * the current page and hands the result to a PageLoadCallback. The progress view is toggled by
 * tasks posted to a main-looper handler.
 */
package com.brametra.mobile.ui.newmain.music;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.music3.MusicTasks;

public class SearchFragment extends Fragment {
    Context activity;
    private ListView resultList;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whatever thread a callback
     * arrives on.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    EditText searchText;
    XiamiSongAdapter adapter;
    String keyword; // 搜索词
    /**
     * While true, loadPage returns at once. Whatever handles the page result must clear it, or no
     * further page can load.
     */
    boolean loading = false; // 加载中
    /**
     * Reset to 1 only by a clearing load; it is not advanced here.
     */
    int page = 1; // 点击搜索的时候从1开始
    long lastTime = 0;
    View progressView;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * Called only for clearing loads, so a load without clear does not show the progress view.
     */
    final void showProgress() {
        handler.post(new ShowLoadingTask(this));
    }

    final void hideProgress() {
        handler.post(new HideLoadingTask(this));
    }


    public void loadPage(boolean clear) {
        if (loading) {
            return;
        }
        // A new search made while on page 3 resets to page 1 and shows progress. A non-clearing
        // call requests the current page as it is.
        if (clear) {
            showProgress();
            page = 1;// 从1开始
        }
        loading = true;
        // Requests pages of 20 songs for the stored keyword (MusicTasks hands its third argument on
        // as the service's "limit" and its fourth as "page").
        MusicTasks.searchSongs(keyword, 20, page, new PageLoadCallback(this, clear));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated against the container with attachToRoot false.
        View view = inflater.inflate(R.layout.frag_xiami_search, container, false);
        searchText = (EditText) view.findViewById(R.id.search_text);
        searchText.setHint("输入音乐/歌手/专辑/名称");

        view.findViewById(R.id.llayout_search_btn).setOnClickListener(new SearchClickListener(this));

        // Hides the type-tag row of this layout on the search page.
        view.findViewById(R.id.ll_xmlay_type_tag).setVisibility(View.GONE);

        resultList = (ListView) view.findViewById(R.id.v_listview);
        // The adapter is kept in a field and also given to the list; it receives this fragment.
        resultList.setAdapter(adapter = new XiamiSongAdapter(this, activity));
        resultList.setOnScrollListener(new LoadMoreScrollListener(this));

        progressView = (RelativeLayout) view.findViewById(R.id.progress);
        return view;
    }
}
