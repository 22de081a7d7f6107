package com.brametra.mobile.ui.newmain;

import com.brametra.mobile.ui.newmain.biz.HomeWeatherBiz;
import com.brametra.sdk.ui.RefreshCallback;

class HomeRefreshListener implements RefreshCallback
    {
        final HomeFragment2 fragment;

        HomeRefreshListener(HomeFragment2 fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onRefresh()
        {
            HomeWeatherBiz.startDataLoading();
        }

        @Override
        public void onLoadMore()
        {
        }
    }
