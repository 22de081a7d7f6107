/*
 * Pull-to-refresh callback for the home screen: a refresh starts weather data loading through
 * HomeWeatherBiz, and a load-more request does nothing.
 */
package com.brametra.mobile.ui.newmain;

import com.brametra.mobile.ui.newmain.biz.HomeWeatherBiz;
import com.brametra.sdk.ui.RefreshCallback;

class HomeRefreshListener implements RefreshCallback
    {
        final HomeViewProvider viewProvider;

        HomeRefreshListener(HomeViewProvider viewProvider) {
            this.viewProvider = viewProvider;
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
