/*
 * Handles the pull-down gesture of the fragment's refresh layout; pulling up is disabled.
 */
package com.brametra.mobile.ui.more;

import android.text.TextUtils;
import android.view.View;

import com.brametra.sdk.ui.RefreshCallback;

class RefreshListener implements RefreshCallback{
    final MallFragment fragment;
    RefreshListener(MallFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
        // A refresh while the progress view is already showing is ignored, so a load in progress
        // is not restarted.
        if(fragment.progressView.getVisibility() != View.VISIBLE){
            fragment.progressView.setVisibility(View.VISIBLE);
            // An empty URL means no page has loaded yet, for example because the query failed, so
            // the address is fetched again. Otherwise the current page is reloaded.
            if(TextUtils.isEmpty(fragment.webView.getUrl())){
                fragment.loadMallUrl();
            }else {
                fragment.webView.loadUrl(fragment.webView.getUrl());
            }
        }
    }

    @Override
    public void onLoadMore() {

    }
}
