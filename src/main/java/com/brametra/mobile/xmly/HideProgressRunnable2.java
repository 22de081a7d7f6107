/*
 * Posted by SearchResultFragment.hideProgress to the main looper, where it sets the fragment's
 * progress view to GONE through ViewUtil.
 */
package com.brametra.mobile.xmly;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideProgressRunnable2 implements Runnable
{
    final SearchResultFragment fragment;

    HideProgressRunnable2(SearchResultFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        ViewUtil.setVisibilityIfChanged(fragment.progressView, View.GONE);
    }
}
