/*
 * Shows one category's albums in a paged list. newInstance stores the category id and name as
 * arguments, which onCreateView reads, so the fragment must be made through newInstance.
 * loadAlbums asks for page `page` with 20 items. AlbumListCallback then fills the adapter, raises
 * page, records total and clears loading. AlbumListScrollListener calls loadAlbums again near the
 * end of the list while fewer than total albums are loaded.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import java.util.HashMap;
import java.util.Map;

public class AlbumListFragment extends Fragment {
    AlbumListAdapter adapter;
    Context context;
    View progressView;

    /**
     * Bound to the main looper, so show and hide tasks run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String categoryId = "0";
    String categoryName = "";
    int page = 1;
    /**
     * Stays zero until the first response, which keeps the scroll listener from paging before
     * then.
     */
    int total;
    boolean loading = false;

    public static AlbumListFragment newInstance(String categoryId, String categoryName) {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle args = new Bundle();
        args.putString("categoryID", categoryId);
        args.putString("categoryName", categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    final void loadAlbums() {
        // Allows only one request at a time; AlbumListCallback clears the flag on success and on
        // error.
        if (loading) {
            return;
        }

        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("category_id", categoryId + "");
        params.put("calc_dimension", "1");
        params.put("page", page + "");
        params.put("count", "20");
        CommonRequest.getAlbumList(params, new AlbumListCallback(this));
    }

    private void showProgress() {
        handler.post(new ShowAlbumListProgressTask(this));
    }

    final void hideProgress() {
        handler.post(new HideAlbumListProgressTask(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        Bundle args = getArguments();
        categoryId = args.getString("categoryID");
        categoryName = args.getString("categoryName");

        View v = inflater.inflate(R.layout.v_listview, container, false);
        ListView listView = (ListView) v.findViewById(R.id.v_listview);

        // The adapter is kept when the view is recreated, so loaded albums and the page count
        // survive and no reload is made.
        if (adapter == null) {
            adapter = new AlbumListAdapter(this, context);
        }
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AlbumListScrollListener(this));

        progressView = (RelativeLayout) v.findViewById(R.id.progress);

        // The spinner covers a load into an empty list; AlbumListCallback hides it on both success
        // and error.
        if (adapter.getCount() == 0) {
            showProgress();
            loadAlbums();
        } else if (!loading) {
            // With albums already shown and nothing loading, the new view's spinner is hidden at
            // once.
            hideProgress();
        }
        return v;
    }
}
