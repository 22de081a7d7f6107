/*
 * Runs on the main looper and applies the fragment's load results to its views. Message 0 hides
 * the progress view; message 1 loads the String in obj into the web view as a URL.
 */
package com.brametra.mobile.ui.more;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class MallHandler extends Handler{
    final MallFragment fragment;

    MallHandler(MallFragment fragment, Looper looper){
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what){
            // hide progress
            case 0:
                ViewUtil.setVisibilityIfChanged(fragment.progressView, View.GONE);
                break;
            // load url
            case 1:
                String url = (String)msg.obj;
                fragment.webView.loadUrl(url);
                break;
        }
    }
}
