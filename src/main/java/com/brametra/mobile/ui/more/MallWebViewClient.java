/*
 * Hides the fragment's progress view whenever the web view finishes a page. This ends the spinner
 * started by a load or a refresh.
 */
package com.brametra.mobile.ui.more;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brametra.sdk.util.ViewUtil;

class MallWebViewClient extends WebViewClient{
    final MallFragment fragment;
    MallWebViewClient(MallFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ViewUtil.setVisibilityIfChanged(fragment.progressView, View.GONE);
    }
}
