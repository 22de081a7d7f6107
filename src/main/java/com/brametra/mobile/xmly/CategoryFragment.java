/*
 * Shows a tabbed pager with one album list per category, taken from a fixed title-and-id table.
 * CategoryPagerAdapter reads the table and caches each page's AlbumListFragment in the shared
 * fragments array, and a TabPageIndicator builds its tabs from the pager.
 */
package com.brametra.mobile.xmly;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.newmain.music.AlbumListFragment;
import com.brametra.mobile.view.pageindicator.TabPageIndicator;

public class CategoryFragment extends Fragment
{
    /**
     * Keyed by pager position and filled lazily by CategoryPagerAdapter.getItem, so each position
     * keeps one instance.
     */
    SparseArray<AlbumListFragment> fragments = new SparseArray<>();
    private ViewPager pager;

    // tab title and category id
    static final String[][] categories = new String[][]{
            {"推荐", "0"},
            {"相声评书", "12"},
            {"有声书", "3"},
            {"儿童", "6"},
            {"音乐", "2"},
            {"人文情感", "10"},
            {"历史", "9"},
            {"娱乐", "4"},
            {"养生健康", "7"},
            {"戏曲", "16"},
            {"脱口秀", "28"},
    };

    public static CategoryFragment newInstance()
    {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_xmla_typelist, null);
        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(new CategoryPagerAdapter(this, getChildFragmentManager()));
        // Keeps two pages on each side of the current one alive instead of destroying their views.
        pager.setOffscreenPageLimit(2);

        TabPageIndicator tpi = (TabPageIndicator) view.findViewById(R.id.indicator);
        // Bound after the adapter is set, so the indicator can read page titles from it.
        tpi.setViewPager(pager);

        return view;
    }

}
