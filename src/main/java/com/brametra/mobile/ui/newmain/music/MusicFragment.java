/*
 * Hosts the music screen, made of a ViewPager with one page per TAB_TITLES entry filled by
 * MusicPagerAdapter, a TabPageIndicator bound to that pager, and a search icon handled by
 * SearchClickListener3. onCreateView must run first, because it stores the activity and inflates
 * rootView. onActivityCreated then looks up the pager, indicator and icon in rootView. The pager
 * and activity fields are package-visible so the search listener can read the current page.
 */
package com.brametra.mobile.ui.newmain.music;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy_life.mobile.R;
import com.brametra.mobile.view.pageindicator.TabPageIndicator;

public class MusicFragment extends Fragment {
    Context activity;
    ViewPager pager;
    /**
     * Its length sets the page count in MusicPagerAdapter and its entries become the tab titles,
     * so it must stay in step with the positions handled in getItem.
     */
    final static String[] TAB_TITLES = new String[]{"喜马拉雅FM", "虾米音乐"};

    public MusicFragment() {}

    public static MusicFragment newInstance() {
        MusicFragment fragment = new MusicFragment();
        return fragment;
    }

    private View rootView;
    private View searchView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pager.setAdapter(new MusicPagerAdapter(this, getChildFragmentManager()));

        // 缓存两个 Fragment 位置
        pager.setOffscreenPageLimit(2);

        TabPageIndicator indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        searchView = rootView.findViewById(R.id.iv_search);
        searchView.setOnClickListener(new SearchClickListener3(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.activity = getActivity();
        this.rootView = inflater.inflate(R.layout.fragment_music, container, false);
        return rootView;
    }
}
