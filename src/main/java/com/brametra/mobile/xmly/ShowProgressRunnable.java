/*
 * Posted by SearchResultFragment.showProgress to the main looper, where it makes the fragment's
 * progress view VISIBLE through ViewUtil.
 */
package com.brametra.mobile.xmly;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowProgressRunnable implements Runnable
{
    final SearchResultFragment fragment;

    ShowProgressRunnable(SearchResultFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        ViewUtil.setVisibilityIfChanged(fragment.progressView, View.VISIBLE);
    }
}
